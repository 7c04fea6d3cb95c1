/*
 * Static helpers for no-code form metadata. They map forms to app ids, convert between form ids
 * and numbers, build starter app metadata with a home page unit, enforce a form-count limit and
 * list an app's menus and entities. App lookups go through ThreadCache, keyed by form id or form
 * number. The count check reads one shared distributed-cache entry and falls back to a SQL count
 * on the metadata route. Menu helpers take an app's menus from AppMetadataCache and keep only
 * those whose form ids still exist in entity metadata.
 */
package kd.bos.nocode.utils;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeCacheHAPolicy;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.cache.ThreadCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.trace.EntityTraceSpan;
import kd.bos.dataentity.trace.EntityTracer;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.AppMenuInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.id.ID;
import kd.bos.lang.Lang;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.devportal.AppMetadata;
import kd.bos.nocode.restapi.common.exception.RestApiException;
import kd.bos.nocode.restapi.common.util.StringUtil;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.devportal.AppMetaServiceHelper;

public class FormMetaUtil {
	private static final String BOS_DEVP_METADATAUNIT = "bos_devp_metadataunit";
	private static final String PROP_NUMBER = "number";
	private static final String PROP_NAME = "name";
	private static final String BIZAPP = "bizapp";

	private static final String REGION_KEY = "nocode-formmetautil";
	/**
	 * Distributed cache region that is used here only for the cached menu count.
	 */
	private static final DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory()
			.getDistributeSessionlessCache(REGION_KEY, new DistributeCacheHAPolicy());
	/**
	 * Counts runtime menus that open a form (form id neither null nor a single space) in visible
	 * apps of one fixed business cloud; checkMenuCount compares the result with MAX_MENU_COUNT.
	 */
	private static final String SQL_MENU_COUNT_IN_NOCODE_CLOUD = " SELECT count(M.FID) FROM t_meta_menuruntime M INNER JOIN t_meta_bizapp A ON M.fappid = A.fid \n" +
			" WHERE A.FBIZCLOUDID='2HGKCE94QELW' AND A.fvisible = '1' AND M.fformid is not null AND M.fformid <> ' '";
	/**
	 * Same join and filters, but it lists form ids and does not exclude ' '; getAllFormIds drops
	 * blank values itself.
	 */
	private static final String SQL_ALL_FORMID_IN_NOCODE_CLOUD = " SELECT M.FFORMID FROM t_meta_menuruntime M INNER JOIN t_meta_bizapp A ON M.fappid = A.fid \n" +
			" WHERE A.FBIZCLOUDID='2HGKCE94QELW' AND A.fvisible = '1' AND M.fformid is not null";
	/**
	 * With 9999 counted menus creation still passes; with 10000 checkMenuCount returns the limit
	 * message.
	 */
	private static final int MAX_MENU_COUNT = 10000;
	private static final String CACHE_KEY_MENUS_COUNT = "NoCode-Menus-Count";
	/**
	 * Lifetime passed to cache.put for the count, so forms created within that window may not be
	 * reflected in the cached value yet.
	 */
	private static final int CACHE_KEY_MENUS_TIMEOUT = 60;
	
	private static final String BAS_APPSTARTED = "bas_appstarted";
	private static final String ENTITY_META = "bos_entitymeta";

	private static final String PROP_ID = "id";
	/**
	 * App id returned by both app-id lookups for user and organization reference bills.
	 */
	private static final String baseService_bizAppID = "83bfebc8000037ac";

	private FormMetaUtil() {
	}

	public static String getAppIdByFormId(String formId) {
		// Resolves through ThreadCache under a key built from the form id. Reference bills of user
		// or org map to baseService_bizAppID, and ids with the bos_nocode_ or bos_nc_ prefix map
		// to a fixed app id. Any other id is first mapped to its real bill entity id and then read
		// from bos_formmeta. An empty string is returned when no form meta row is found.
		return (String) ThreadCache.get("nc.AppIdByFormId." + formId,
				() -> {
					if (NcEntityTypeUtil.isRefBillOfUser(formId) || NcEntityTypeUtil.isRefBillOfOrg(formId)) {
						return baseService_bizAppID;
					} else if (formId.startsWith("bos_nocode_")
							|| formId.startsWith("bos_nc_")) {
						return "2HGKTA7HH43C";
                    }

					String realBillEntityId = NcEntityTypeUtil.getRealBillEntityId(formId);
					Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache("bos_formmeta", "id,bizappid", new QFilter("id", "=", realBillEntityId).toArray());
					if (Objects.isNull(map) || map.isEmpty()) {
						return "";
					}
					// Only the first loaded value is read.
					DynamicObject tplInfo = new ArrayList<>(map.values()).get(0);
					return tplInfo.getString("bizappid");
				});
	}


	public static String getAppIdByFormNumber(String entityNumber) {
		// Same reference-bill and prefix rules as getAppIdByFormId, but keyed and queried by form
		// number without the real-bill-entity mapping; a missing form raises RestApiException
		// instead of returning an empty string.
		return (String) ThreadCache.get("nc.AppIdByFormNumber." + entityNumber,
				() -> {
					if (NcEntityTypeUtil.isRefBillOfUser(entityNumber) || NcEntityTypeUtil.isRefBillOfOrg(entityNumber)) {
						return baseService_bizAppID;
					} else if (entityNumber.startsWith("bos_nocode_")
							|| entityNumber.startsWith("bos_nc_")) {
						return "2HGKTA7HH43C";
                    }

					DynamicObject formMeta = BusinessDataServiceHelper.loadSingle("bos_formmeta",
							PROP_ID + "," + "bizappid",
							new QFilter(PROP_NUMBER, "=", entityNumber).toArray());
					if (Objects.isNull(formMeta)) {
						throw new RestApiException(ResManager
								.loadKDString("表单不存在，可能已经被删除。", "FormMetaUtil_0",
										"bos-nocode-common"));
					}
					return formMeta.getString("bizappid");
				});

	}

	public static String getFormNumberById(String formId) {
		return MetadataDao.getNumberById(formId);
	}

	public static String getFormIdByNumber(String formNumber) {
		return MetadataDao.getIdByNumber(formNumber, MetaCategory.Form);
	}

	public static String genIdUrlFriendly() {
		// Decimal text of a newly generated long id, so it needs no escaping in a URL.
		return Long.toString(ID.genLongId());
	}

	/**
	 * Builds the app's first metadata unit, a home page numbered MainPage with zh_CN, zh_TW and
	 * en_US names, and converts it with the app object into AppMetadata. The unit's bizapp is
	 * taken from the app object's id, so appObject must already carry an id.
	 */
	public static AppMetadata createNewAppMeta(DynamicObject appObject) {
		Map<String, String> nameLocals = new HashMap<>();
		nameLocals.put(Lang.zh_CN.name(), ResManager
				.loadKDString("首页", "FormMetaUtil_1", "bos-nocode-common"));
		nameLocals.put(Lang.zh_TW.name(), ResManager
				.loadKDString("首頁", "FormMetaUtil_2", "bos-nocode-common"));
		nameLocals.put(Lang.en_US.name(), "Home");
		LocaleString name = LocaleString.fromMap(nameLocals);
		DynamicObject unitObject = BusinessDataServiceHelper
				.newDynamicObject(BOS_DEVP_METADATAUNIT);
		unitObject.set("seq", 1);
		unitObject.set(PROP_NUMBER, "MainPage");
		unitObject.set(PROP_NAME, name);
		unitObject.set("isleaf", 0);
		unitObject.set(BIZAPP, appObject.get("id"));
		unitObject.set("parentunit", " ");
		unitObject.set("parentunitid", " ");
		unitObject.set("type", "1");
		DynamicObject[] objects = new DynamicObject[] { appObject, unitObject };
		return AppMetaServiceHelper.convertDynamicObjectsToAppMetadata(objects);
	}


	
	/**
	 * Returns null when a form may be created, or the localized limit message otherwise.
	 */
	public static String checkMenuCount() {
		// When env.type.ncp is true the limit is never checked.
		String ncp = System.getProperty("env.type.ncp", "false");
		if (Boolean.parseBoolean(ncp)) {
			return null;
		}
		String sMenusCount = (String) cache.get(CACHE_KEY_MENUS_COUNT);
		int menuCountInNoCodeCloud = 0;
		// A cached value such as "10000" is parsed and used without a database query; a blank
		// entry triggers a fresh count, which is stored for CACHE_KEY_MENUS_TIMEOUT.
		if (StringUtils.isNotBlank(sMenusCount)) {
			menuCountInNoCodeCloud = Integer.parseInt(sMenusCount);
		} else {
			menuCountInNoCodeCloud = getMenuCountInNoCodeCloud();
			cache.put(CACHE_KEY_MENUS_COUNT, String.valueOf(menuCountInNoCodeCloud), CACHE_KEY_MENUS_TIMEOUT); 	// 缓存60秒
		}
			
		if (menuCountInNoCodeCloud >= MAX_MENU_COUNT) {
			return ResManager
					.loadKDString("表单数量已达到上限，无法创建。", "FormMetaUtil_3",
							"bos-nocode-common");
		} 
		return null;
	}
	
	public static int getMenuCountInNoCodeCloud() {
		try (EntityTraceSpan span = EntityTracer.create("span-nocode", "getMenuCountInNoCodeCloud")) {
			// Runs the count on the metadata route inside a trace span; a result with no row
			// yields 0.
			return DB.query(DBRoute.meta, SQL_MENU_COUNT_IN_NOCODE_CLOUD, null, (ResultSet rs) -> {
				if (rs.next()) {
					return rs.getInt(1);
				}
				return 0;
			});
		}
	}

	public static List<String> getAllFormIds() {
		// Filled by the query callback and returned directly, so the callback's return value is
		// not used; duplicate form ids across menus are kept.
		List<String> formIds = new ArrayList<>(1024);
		try (EntityTraceSpan span = EntityTracer.create("span-nocode", "getMenuCountInNoCodeCloud")) {
			DB.query(DBRoute.meta, SQL_ALL_FORMID_IN_NOCODE_CLOUD, null, (ResultSet rs) -> {
				while (rs.next()) {
					String formId = rs.getString(1);
					// Drops null and whitespace-only ids, including the single-space value the SQL
					// lets through.
					if (org.apache.commons.lang3.StringUtils.isNotBlank(formId)) {
						formIds.add(formId);
					}
				}
				return formIds;
			});
		}
		return formIds;
	}

	/**
	 * FormId可能是"应用ID,FormId"的形式，此时取逗号后的部分
	 */
	public static String getRealFormIdExcludeAppId(String formId) {
		// Example: "app1,form9" gives "form9"; an id without a comma is returned unchanged.
		return formId.contains(",") ? formId.split(",")[1] : formId;
	}

	public static Set<String> getAllEntityNumbersByAppId(String appId) {
		// Numbers of all entity metadata whose bizapp equals appId; the set removes duplicates.
		DynamicObjectCollection dynamicObjects = QueryServiceHelper.query("bos_entitymeta", PROP_NUMBER, new QFilter(BIZAPP, "=", appId).toArray());
		return dynamicObjects.stream().map(e -> e.getString(PROP_NUMBER)).collect(Collectors.toSet());
	}

	public static Set<String> getMenuFormIdsByAppId(String appId) {
		// Form ids of valid menus only, with blank ids dropped; several menus opening the same
		// form give one id.
		return getValidMenusByAppId(appId).stream()
				.map(AppMenuInfo::getFormId)
				.filter(StringUtils::isNotBlank)
				.collect(Collectors.toSet());
	}

	/**
	 * 过滤掉menu表 runtime里formid为脏数据（实体元数据中不存在）的菜单
	 * @param appId 应用id
	 * @return 有效的菜单列表
	 */
	public static List<AppMenuInfo> getValidMenusByAppId(String appId) {
		// Menus of the bas_appstarted entity are left out both when collecting form ids and in the
		// result.
		List<AppMenuInfo> appMenus = AppMetadataCache.getAppMenusInfoByAppId(appId);
		Set<String> menuFormIds = appMenus.stream().filter(menu -> !BAS_APPSTARTED.equalsIgnoreCase(menu.getEntityNumber()))
				.map(AppMenuInfo::getFormId)
				.filter(StringUtils::isNotBlank)
				.collect(Collectors.toSet());

		// Checks which collected form ids still exist in bos_entitymeta; a limit of size + 1 lets
		// every id come back.
		List<Object> pkIds = QueryServiceHelper.queryPrimaryKeys(ENTITY_META, new QFilter(PROP_ID, "in", menuFormIds).toArray(), PROP_ID, menuFormIds.size() + 1);
		Set<String> validFormIds = pkIds.stream().filter(Objects::nonNull).map(String::valueOf).collect(Collectors.toSet());
		// Menus with a blank form id are kept; the others stay only if their form id was found.
		// Example: menus for A and B where only A exists keep the A menu and any blank-id menu,
		// and drop B.
		return appMenus.stream().filter(menu -> !BAS_APPSTARTED.equalsIgnoreCase(menu.getEntityNumber()))
				.filter(menu -> StringUtils.isBlank(menu.getFormId()) || validFormIds.contains(menu.getFormId()))
				.collect(Collectors.toList());
	}

	public static String getValidFormName(String name) {
		// Strips XSS content first, then caps the length at 50: a 60-character name becomes its
		// first 47 characters plus "...", 50 in total.
		name = StringUtil.cleanXSSParam(name);
		return name.length() > 50 ? name.substring(0, 47) + "..." : name;
	}
}
