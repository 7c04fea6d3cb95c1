/*
 * Checks NoCodePermHelper's app, record, field and function permission checks, and the admin-role
 * lifecycle, against rights set up through the host permission helpers. Users are plain ids, and
 * each test calls as before any check that reads the current user. denied expects RestApiException
 * with the insufficient-rights message. The class-wide data are two rows of form 300001 owned by
 * u1 and u2, a template app TAPP and a non-template OLDAPP, data rules for 610, and view and edit
 * grants for 620.
 */
package kd.bos.nocode.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.nocode.TestData;
import kd.bos.nocode.restapi.common.exception.RestApiException;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.nocode.model.Role;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.permission.nocode.NoCodePermissionServiceHelper;

class NoCodePermHelperTest {
    private static final String FORM = "300001";
    private static final String VIEW = FuncPermItemEnum.view.getId();
    private static final String EDIT = FuncPermItemEnum.edit.getId();
    private static final String DELETE = FuncPermItemEnum.delete.getId();
    /**
     * View filter for user 610: only rows owned by u1.
     */
    private static final QFilter OWN_ROWS = new QFilter("owner", "=", "u1");

    @BeforeAll
    static void data() {
        TestData.save(FORM, 1L, "owner", "u1");
        TestData.save(FORM, 2L, "owner", "u2");
        // Both config rows are saved with a null id; TAPP is flagged as template and OLDAPP is
        // not.
        TestData.save("bos_nocode_templateconfig", null, "appid", "TAPP", "template", true);
        TestData.save("bos_nocode_templateconfig", null, "appid", "OLDAPP", "template", false);
        NoCodePermissionServiceHelper.setDataRule(610L, FORM, VIEW, OWN_ROWS);
        // 610's delete rule matches no saved row, so every delete check fails for that user, while
        // edit has no rule and is not limited.
        NoCodePermissionServiceHelper.setDataRule(610L, FORM, DELETE, new QFilter("owner", "=", "nobody"));
        NoCodePermissionServiceHelper.grantPermItems(620L, FORM, VIEW, EDIT);
        // 620 gets view and edit on the form, and view alone on bos_adminorg; delete and input are
        // never granted to 620.
        NoCodePermissionServiceHelper.grantPermItems(620L, "bos_adminorg", VIEW);
    }

    private static void as(long userId) {
        RequestContext.get().setCurrUserId(userId);
    }

    private static void denied(Runnable check) {
        // The message must match exactly, and an exception of any other type fails the
        // assertThrows.
        assertEquals("权限不足。", assertThrows(RestApiException.class, check::run).getMessage());
    }

    @Test
    void appManageAndUseRights() {
        // 601 is a platform admin and 602 administers PAPP. 604 administers the fixed app whose
        // admins also pass the platform check, and 603 has no rights.
        PermissionServiceHelper.setAdminUser(601L);
        NoCodePermHelper.genAdminRole(602L, "PAPP");
        NoCodePermHelper.genAdminRole(604L, "2HGKTA7HH43C");

        as(601L);
        NoCodePermHelper.verifyPlatManage();
        assertTrue(NoCodePermHelper.checkUserAppCreateInNoCode());
        as(604L);
        NoCodePermHelper.verifyPlatManage();
        as(602L);
        // Managing one app is not platform management, and of these users only 601 may create
        // apps.
        denied(NoCodePermHelper::verifyPlatManage);
        NoCodePermHelper.verifyManage("PAPP");
        NoCodePermHelper.verifyUsePerm("PAPP");
        assertFalse(NoCodePermHelper.checkUserAppCreateInNoCode());
        // queryManagePerm reports both manage and use flags for the current user.
        Map<String, Object> rights = NoCodePermHelper.queryManagePerm("PAPP");
        assertEquals(true, rights.get("manage"));
        assertEquals(true, rights.get("use"));

        as(603L);
        denied(() -> NoCodePermHelper.verifyManage("PAPP"));
        denied(() -> NoCodePermHelper.verifyUsePerm(603L, "PAPP"));
        assertEquals(false, NoCodePermHelper.queryManagePerm("PAPP").get("use"));
        // 603 still passes the use check on TAPP, a template app, but not on OLDAPP, whose
        // template flag is false.
        NoCodePermHelper.verifyUsePermPassTemp("TAPP");
        denied(() -> NoCodePermHelper.verifyUsePermPassTemp("OLDAPP"));
    }

    @Test
    void recordPermissions() {
        as(610L);
        // Row 1 is owned by u1, so the view rule passes, while row 2 fails; the id may be a Long
        // or a numeric string.
        assertTrue(NoCodePermHelper.checkDataPermInNoCode(FORM, 1L));
        assertFalse(NoCodePermHelper.checkDataPermInNoCode(FORM, "2"));
        // Edit on row 2 passes because 610 has no edit rule, and delete fails because no row is
        // owned by nobody.
        assertTrue(NoCodePermHelper.checkDataEditPermInNoCode(FORM, 2L));
        assertFalse(NoCodePermHelper.checkDataDelPermInNoCode(FORM, 1L));
        // The map is keyed by permission item id and holds one result per item for the given row.
        Map<String, Boolean> all = NoCodePermHelper.checkAllDataPermInNoCode(FORM, 1L);
        assertEquals(true, all.get(VIEW));
        assertEquals(true, all.get(EDIT));
        assertEquals(false, all.get(DELETE));

        // A null id gives false or an empty map, and a non-numeric id throws. bos_user rows pass
        // every check without any rules.
        assertFalse(NoCodePermHelper.checkDataPermInNoCode(FORM, null));
        assertTrue(NoCodePermHelper.checkAllDataPermInNoCode(FORM, null).isEmpty());
        assertThrows(RestApiException.class, () -> NoCodePermHelper.checkDataPermInNoCode(FORM, "abc"));
        assertThrows(RestApiException.class, () -> NoCodePermHelper.checkAllDataPermInNoCode(FORM, "abc"));
        assertTrue(NoCodePermHelper.checkDataDelPermInNoCode("bos_user", 1L));
        assertFalse(NoCodePermHelper.checkAllDataPermInNoCode("bos_user", 1L).containsValue(false));

        QFilter given = new QFilter("owner", "=", "u2");
        // Only the view rule's filter comes back, not the delete one.
        assertEquals(Collections.singletonList(OWN_ROWS), NoCodePermHelper.getDataPermFilters(FORM));
        // For a non-template app the rights filter is appended after the caller's filters; for the
        // template app TAPP the caller's filters come back alone.
        assertArrayEquals(new QFilter[] { given, OWN_ROWS },
                NoCodePermHelper.combinePermFilter("PAPP", FORM, new QFilter[] { given }));
        assertArrayEquals(new QFilter[] { given }, NoCodePermHelper.combinePermFilter("TAPP", FORM, new QFilter[] { given }));
        // bos_user gets no rights filters.
        assertTrue(NoCodePermHelper.getDataPermFilters("bos_user").isEmpty());
    }

    @Test
    void fieldPermissions() {
        // Field sets are kept per permission item: salary is hidden for view, code is hidden for
        // input, and edit has none.
        NoCodePermissionServiceHelper.setNoPermProperties(611L, FORM, VIEW, Collections.singleton("salary"));
        NoCodePermissionServiceHelper.setNoPermProperties(611L, FORM, FuncPermItemEnum.input.getId(), Collections.singleton("code"));
        as(611L);
        assertEquals(Collections.singleton("salary"), NoCodePermHelper.getNoViewFieldPermSet(FORM));
        assertTrue(NoCodePermHelper.getNoEditFieldPermSet(FORM).isEmpty());
        assertEquals(Collections.singleton("code"), NoCodePermHelper.getNoInputFieldPermSet(FORM));
        // bos_user ignores field rules and gives an empty set even with phone configured.
        NoCodePermissionServiceHelper.setNoPermProperties(611L, "bos_user", VIEW, Collections.singleton("phone"));
        assertTrue(NoCodePermHelper.getNoViewFieldPermSet("bos_user").isEmpty());
    }

    @Test
    void functionPermissions() {
        as(620L);
        // Without a user id the check uses the current user, 620; with a user id it checks that
        // user, so 621 lacks edit while bos_user allows even delete.
        assertTrue(NoCodePermHelper.checkFuncPermInNoCode(FuncPermItemEnum.view, FORM));
        assertFalse(NoCodePermHelper.checkFuncPerm(FuncPermItemEnum.delete, FORM));
        assertTrue(NoCodePermHelper.checkFuncPerm(FuncPermItemEnum.edit, FORM, 620L, "PAPP"));
        assertFalse(NoCodePermHelper.checkFuncPerm(FuncPermItemEnum.edit, FORM, 621L));
        assertTrue(NoCodePermHelper.checkFuncPerm(FuncPermItemEnum.delete, "bos_user", 621L));
        // verifyFuncPerm throws only when the check fails, so it passes for 620's edit and is
        // denied for 621's view.
        NoCodePermHelper.verifyFuncPerm(FuncPermItemEnum.edit, FORM);
        denied(() -> NoCodePermHelper.verifyFuncPerm(621L, FuncPermItemEnum.view, FORM));

        // A template app passes the function check on the form but not on bos_adminorg, where
        // delete is denied even for TAPP, while 620's own view grant passes on PAPP.
        NoCodePermHelper.verifyFuncPermPassTemp(FuncPermItemEnum.delete, "TAPP", FORM);
        denied(() -> NoCodePermHelper.verifyFuncPermPassTemp(FuncPermItemEnum.delete, "PAPP", FORM));
        NoCodePermHelper.verifyFuncPermPassTemp(FuncPermItemEnum.view, "PAPP", "bos_adminorg");
        denied(() -> NoCodePermHelper.verifyFuncPermPassTemp(FuncPermItemEnum.delete, "TAPP", "bos_adminorg"));

        // The map gets one key per FuncPermItemEnum number holding the current user's right on the
        // form.
        HashMap<String, Object> items = new HashMap<>();
        NoCodePermHelper.queryFuncPermItems(FORM, items);
        Map<String, Object> expected = new HashMap<>();
        expected.put("view", true);
        expected.put("edit", true);
        expected.put("delete", false);
        expected.put("input", false);
        assertEquals(expected, items);
    }

    @Test
    void adminRoleOfAnApp() throws InterruptedException {
        // Each one-argument call adds the current user as admin. After calls by 630 and 631, with
        // 631's call repeated, the app still has a single role, and it is a system role.
        as(630L);
        NoCodePermHelper.genAdminRole("RAPP");
        as(631L);
        NoCodePermHelper.genAdminRole("RAPP");
        NoCodePermHelper.genAdminRole("RAPP");
        List<Role> roles = NoCodePermissionServiceHelper.getRoleByAppId("RAPP");
        assertEquals(1, roles.size());
        assertTrue(roles.get(0).isSystem());
        assertTrue(NoCodePermHelper.checkUserAppManageInNoCode(630L, "RAPP"));
        assertTrue(NoCodePermHelper.checkUserAppManageInNoCode(631L, "RAPP"));

        // changeAdminRole takes the app, the new admin and the admin being replaced: 632 takes
        // 630's place, and the second call removes 632.
        NoCodePermHelper.changeAdminRole("RAPP", 632L, 630L);
        assertFalse(NoCodePermHelper.checkUserAppManageInNoCode(630L, "RAPP"));
        assertTrue(NoCodePermHelper.checkUserAppManageInNoCode(632L, "RAPP"));
        NoCodePermHelper.changeAdminRole("RAPP", 631L, 632L);
        assertFalse(NoCodePermHelper.checkUserAppManageInNoCode(632L, "RAPP"));

        NoCodePermHelper.delAppRoles("RAPP");
        // Roles may still be present right after delAppRoles, so the test polls up to 50 times at
        // 100 ms, about five seconds, before asserting they are gone.
        for (int i = 0; i < 50 && !NoCodePermissionServiceHelper.getRoleByAppId("RAPP").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(NoCodePermissionServiceHelper.getRoleByAppId("RAPP").isEmpty());

        // An empty app id makes role generation fail with a message that starts with the prefix
        // shown.
        RestApiException refused = assertThrows(RestApiException.class, () -> NoCodePermHelper.genAdminRole(633L, ""));
        assertTrue(refused.getMessage().startsWith("生成应用管理员失败:["));
        // Role names carry a suffix after $, and getRoleName gives back the part before it.
        assertEquals("Sales$42", NoCodePermHelper.setRoleName("Sales", "42"));
        assertEquals("Sales", NoCodePermHelper.getRoleName("Sales$42"));
    }

    @Test
    void publishingAnotherAppsForm() {
        // Each form meta row links a form to its app.
        TestData.save("bos_devpn_formmeta", "F-A", "bizappid", "APPA");
        TestData.save("bos_devpn_formmeta", "F-B", "bizappid", "APPB");
        // The app id matches whatever its case, and a form with no meta row passes. A form of
        // another app fails until setAppliedAppPerm grants that form to the app.
        assertTrue(NoCodePermHelper.checkPublishEnt("appa", "F-A"));
        assertTrue(NoCodePermHelper.checkPublishEnt("APPA", "F-UNKNOWN"));
        assertFalse(NoCodePermHelper.checkPublishEnt("APPA", "F-B"));
        NoCodePermissionServiceHelper.setAppliedAppPerm("APPA", Collections.singleton("F-B"));
        assertTrue(NoCodePermHelper.checkPublishEnt("APPA", "F-B"));
    }
}
