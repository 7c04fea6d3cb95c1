/*
 * Checks FormMetaUtil against rows saved through TestData and rows written straight into
 * t_meta_bizapp and t_meta_menuruntime. Those two tables are emptied before each test, so counts
 * start at zero. app and menu write their values in column order: app id, cloud id and visible
 * flag, then menu id, app id, form id and entity number. The cases cover form and app id lookups,
 * name shortening, menu filtering, the cloud-wide form count with its cache, and new app metadata.
 */
package kd.bos.nocode.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeCacheHAPolicy;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.AppMenuInfo;
import kd.bos.metadata.devportal.AppMetadata;
import kd.bos.nocode.TestData;
import kd.bos.nocode.restapi.common.exception.RestApiException;

class FormMetaUtilTest {
    /**
     * Cloud id that the form count filters on; apps stored under any other cloud id are not
     * counted.
     */
    private static final String CLOUD = "2HGKCE94QELW";

    @BeforeEach
    void clearTables() {
        // Runs before every test. The bos_formmeta and bos_entitymeta rows saved through TestData
        // are not removed by it.
        DB.execute(DBRoute.meta, "DELETE FROM t_meta_menuruntime", null);
        DB.execute(DBRoute.meta, "DELETE FROM t_meta_bizapp", null);
    }

    private static void app(String id, String cloud, String visible) {
        DB.execute(DBRoute.meta, "INSERT INTO t_meta_bizapp VALUES (?, ?, ?)", new Object[] { id, cloud, visible });
    }

    private static void menu(String id, String appId, String formId, String entityNumber) {
        DB.execute(DBRoute.meta, "INSERT INTO t_meta_menuruntime VALUES (?, ?, ?, ?)",
                new Object[] { id, appId, formId, entityNumber });
    }

    @Test
    void appAndIdsOfAForm() {
        TestData.save("bos_formmeta", "F100", "number", "200001", "bizappid", "APP1");
        // A form id written as app id, comma, form id still resolves to APP1, and
        // getRealFormIdExcludeAppId gives back F100 alone.
        assertEquals("APP1", FormMetaUtil.getAppIdByFormId("APP1,F100"));
        assertEquals("APP1", FormMetaUtil.getAppIdByFormNumber("200001"));
        assertEquals("200001", FormMetaUtil.getFormNumberById("F100"));
        assertEquals("F100", FormMetaUtil.getFormIdByNumber("200001"));
        assertEquals("F100", FormMetaUtil.getRealFormIdExcludeAppId("APP1,F100"));

        // Only entity rows whose bizapp is APP1 are counted, so 200002 under APP2 is left out.
        TestData.save("bos_entitymeta", "E1", "number", "200001", "bizapp", "APP1");
        TestData.save("bos_entitymeta", "E2", "number", "200002", "bizapp", "APP2");
        assertEquals(Collections.singleton("200001"), FormMetaUtil.getAllEntityNumbersByAppId("APP1"));
    }

    @Test
    void appIdShortcutsAndMissingForms() {
        // These resolve with no saved rows at all: the ids that NcEntityTypeUtil pairs with
        // bos_user and bos_adminorg share one fixed app id, and both sheet keys share another.
        assertEquals("83bfebc8000037ac", FormMetaUtil.getAppIdByFormId("68bde9ca00000eac"));
        assertEquals("83bfebc8000037ac", FormMetaUtil.getAppIdByFormId("PKJP6FA0=V1"));
        assertEquals("83bfebc8000037ac", FormMetaUtil.getAppIdByFormNumber("bos_user"));
        assertEquals("2HGKTA7HH43C", FormMetaUtil.getAppIdByFormId("bos_nc_sheet"));
        assertEquals("2HGKTA7HH43C", FormMetaUtil.getAppIdByFormNumber("bos_nocode_sheet"));
        // A missing form id yields an empty string, but a missing form number throws
        // RestApiException.
        assertEquals("", FormMetaUtil.getAppIdByFormId("F-MISSING"));
        assertThrows(RestApiException.class, () -> FormMetaUtil.getAppIdByFormNumber("299999"));
    }

    @Test
    void validFormName() {
        // Names are HTML-escaped before any length check.
        assertEquals("&lt;b&gt;", FormMetaUtil.getValidFormName("<b>"));
        String fifty = String.join("", Collections.nCopies(50, "x"));
        assertEquals(fifty, FormMetaUtil.getValidFormName(fifty));
        // 51 characters exceed the limit of 50, so the name becomes 47 characters plus "...", 50
        // in all; a name of exactly 50 is kept whole.
        String cut = FormMetaUtil.getValidFormName(fifty + "y");
        assertEquals(50, cut.length());
        assertTrue(cut.endsWith("xx..."));
    }

    @Test
    void menusOfAnApp() {
        // M1's form F10 has an entity row and is kept, while M2's F11 has none and is dropped. M3
        // has no form and is kept with a null form id. M4 is dropped even though F12 has an entity
        // row, so the number bas_appstarted itself excludes it.
        TestData.save("bos_entitymeta", "F10", "number", "210010", "bizapp", "MAPP");
        TestData.save("bos_entitymeta", "F12", "number", "bas_appstarted", "bizapp", "MAPP");
        menu("M1", "MAPP", "F10", "210010");
        menu("M2", "MAPP", "F11", "210011");
        menu("M3", "MAPP", null, null);
        menu("M4", "MAPP", "F12", "bas_appstarted");
        List<AppMenuInfo> menus = FormMetaUtil.getValidMenusByAppId("MAPP");
        assertEquals(Arrays.asList("F10", null), menus.stream().map(AppMenuInfo::getFormId).collect(Collectors.toList()));
        // The form id set leaves out M3's null.
        assertEquals(Collections.singleton("F10"), FormMetaUtil.getMenuFormIdsByAppId("MAPP"));
    }

    @Test
    void formsOfTheNoCodeCloud() {
        // Only CAPP counts, being visible and in the cloud. Its menus F1 and F2 give 2, and M3's
        // blank form id " " is not counted. HAPP (flag 0) and OAPP (other cloud) add nothing.
        app("CAPP", CLOUD, "1");
        app("HAPP", CLOUD, "0");
        app("OAPP", "OTHER", "1");
        menu("M1", "CAPP", "F1", "1");
        menu("M2", "CAPP", "F2", "2");
        menu("M3", "CAPP", " ", null);
        menu("M4", "HAPP", "F4", "4");
        menu("M5", "OAPP", "F5", "5");
        assertEquals(2, FormMetaUtil.getMenuCountInNoCodeCloud());
        assertEquals(new HashSet<>(Arrays.asList("F1", "F2")), new HashSet<>(FormMetaUtil.getAllFormIds()));
    }

    @Test
    void formCountLimitIsCachedForAMinute() {
        DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory()
                .getDistributeSessionlessCache("nocode-formmetautil", new DistributeCacheHAPolicy());
        app("CAPP", CLOUD, "1");
        // SYSTEM_RANGE(1, ?) yields X from 1 to 10000, so one statement inserts menus M1 to M10000
        // with forms F1 to F10000 and a null number for CAPP.
        DB.execute(DBRoute.meta, "INSERT INTO t_meta_menuruntime SELECT CONCAT(?, X), ?, CONCAT(?, X), NULL "
                + "FROM SYSTEM_RANGE(1, ?)", new Object[] { "M", "CAPP", "F", 10000 });
        cache.put("NoCode-Menus-Count", "", 60);
        assertEquals("表单数量已达到上限，无法创建。", FormMetaUtil.checkMenuCount());
        // After the check, the count it read, 10000, is stored under NoCode-Menus-Count for 60
        // seconds.
        assertEquals("10000", cache.get("NoCode-Menus-Count"));

        DB.execute(DBRoute.meta, "DELETE FROM t_meta_menuruntime WHERE fid = ?", new Object[] { "M1" });
        // With 9999 rows left the limit message still comes back, because the stored 10000 is what
        // gets checked.
        assertEquals("表单数量已达到上限，无法创建。", FormMetaUtil.checkMenuCount());
        cache.put("NoCode-Menus-Count", "", 60);
        // Once the cached entry is overwritten again, the check gives null, so 9999 forms are
        // under the limit while 10000 reach it.
        assertNull(FormMetaUtil.checkMenuCount());
    }

    @Test
    void newAppMetadata() {
        DynamicObject app = new DynamicObject("bos_devportal_bizapp");
        app.set("id", "NEWAPP");
        // The new app gets exactly one home unit: number MainPage, seq 1, type 1, bizapp set to
        // the app id, a single space as parent unit, and the names Home and 首页.
        AppMetadata meta = FormMetaUtil.createNewAppMeta(app);
        assertEquals("NEWAPP", meta.getId());
        assertEquals(1, meta.getUnits().size());
        DynamicObject unit = meta.getUnits().get(0);
        assertEquals("MainPage", unit.getString("number"));
        assertEquals(1L, unit.getLong("seq"));
        assertEquals("1", unit.getString("type"));
        assertEquals("NEWAPP", unit.getString("bizapp"));
        assertEquals(" ", unit.getString("parentunitid"));
        assertEquals("Home", ((LocaleString) unit.get("name")).get("en_US"));
        assertEquals("首页", ((LocaleString) unit.get("name")).get("zh_CN"));

        // Ids are digits only, and two calls in a row give different ids.
        String id = FormMetaUtil.genIdUrlFriendly();
        assertTrue(id.matches("[0-9]+"));
        assertNotEquals(id, FormMetaUtil.genIdUrlFriendly());
    }
}
