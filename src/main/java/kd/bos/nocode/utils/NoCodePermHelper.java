/*
 * Gates no-code REST operations on the current user's permissions and on share codes. The verify
 * methods wrap boolean checks and throw a RestApiException carrying the localized message key
 * NoCodePermHelper_0 when a check fails. Most checks read the user from RequestContext and
 * delegate to NoCodePermissionServiceHelper, wrapping its exceptions as RestApiException with
 * RestApiErrorCode.ERROR. Share helpers treat the text before the first underscore of a share code
 * as the id of a bos_svc_share record and parse that record's sharecontext_tag JSON, cutting it at
 * the first '?'. Form-level checks first go through isNoCodeForm, so other entities bypass no-code
 * rules, and a three-thread pool serves both the parallel manage/use query and background role
 * deletion.
 */
package kd.bos.nocode.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.trace.EntityTraceSpan;
import kd.bos.dataentity.trace.EntityTracer;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.nocode.restapi.common.constant.RestApiErrorCode;
import kd.bos.nocode.restapi.common.exception.RestApiException;
import kd.bos.nocode.restapi.common.util.Maps;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.nocode.model.AppManageTypeEnum;
import kd.bos.permission.nocode.model.AppUseTypeEnum;
import kd.bos.permission.nocode.model.PermItemEnum;
import kd.bos.permission.nocode.model.Role;
import kd.bos.permission.nocode.model.RolePerm;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.permission.nocode.NoCodePermissionServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.bos.util.StringUtils;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.jetbrains.annotations.NotNull;

public class NoCodePermHelper {

    /**
     * Regex form of the separator: String.split takes a regex, where a bare "$" would match end of
     * input instead of the character. getRoleName splits with this, while setRoleName appends the
     * literal ROLE_NAME_SPLIT.
     */
    private static final String ROLE_NAME_SPLIT_REG = "\\$";

    private static final String ROLE_NAME_SPLIT = "$";

    private static final String ID = "id";

    /**
     * Shared by queryManagePerm, which runs two checks on it at once, and delAppRoles, which
     * queues deletions on it; it is a mutable static, so reassigning it affects both.
     */
    protected static ExecutorService pool = ThreadPools.newExecutorService("NoCode-Perm-Query-Thread", 3);

    /**
     * Table and field read by isCrossApp to find which app owns a form.
     */
    private static final String BOS_DEVPN_FORMMETA = "bos_devpn_formmeta";

    private static final String BIZ_APPID = "bizappid";


    /**
     * Throwing here keeps the class from being instantiated, even by reflection.
     */
    private NoCodePermHelper() {
        throw new IllegalStateException("NoCodePermHelper class");
    }

    private static final Log logger = LogFactory.getLog(NoCodePermHelper.class);

    /**
     * Admins return before any app-permission query; everyone else must hold manage permission on
     * the fixed app id passed to verifyManage.
     */
    public static void verifyPlatManage() {
        // 管理员直接通过
        long uid = RequestContext.get().getCurrUserId();
        boolean admin = PermissionServiceHelper.isAdminUser(uid);
        if (admin) return;
        // 否则校验平台应用管理权限
        verifyManage(uid, "2HGKTA7HH43C");
    }

    public static void verifyManage(String appid) {
        verifyManage(RequestContext.get().getCurrUserId(), appid);
    }

    /**
     * Passes only when appid is in the user's manageable app ids; otherwise throws with the
     * localized insufficient-permission message.
     */
    public static void verifyManage(Long user, String appid) {
        boolean check = checkUserAppManageInNoCode(user, appid);
        if (!check) {
            throw new RestApiException(ResManager.loadKDString("权限不足。", "NoCodePermHelper_0", "bos-nocode-common", (new Object[0])));
        }
    }

    /**
     * Apps listed by queryTemplateAppIds need no use permission; the list is queried on every
     * call.
     */
    public static void verifyUsePermPassTemp(String appid) {
        if (NcEntityTypeUtil.queryTemplateAppIds().contains(appid)) {
            return;
        }
        verifyUsePerm(appid);
    }

    public static void verifyUsePerm(String appid) {
        verifyUsePerm(RequestContext.get().getCurrUserId(), appid);
    }

    /**
     * Passes only when appid is in the user's usable app ids.
     */
    public static void verifyUsePerm(Long user, String appid) {
        boolean check = checkUserAppUseInNoCode(user, appid);
        if (!check) {
            throw new RestApiException(ResManager.loadKDString("权限不足。", "NoCodePermHelper_0", "bos-nocode-common", (new Object[0])));
        }
    }

    /**
     * 根据分享码、应用id和表单id  判断当前 分享是否有效
     */
    public static boolean isShare(String appid, String formId, String shareId) {
        // Try-with-resources closes the trace span on every exit, including the early false
        // returns below.
        try (EntityTraceSpan span = EntityTracer.create(NoCodePermHelper.class.getSimpleName(), "isShare")) {
            span.addLocaleTag("appid=", appid);
            span.addLocaleTag("formId=", formId);
            span.addLocaleTag("shareId=", shareId);
            // 解析分享码

            if (!StringUtils.isNotEmpty(shareId)) {
                return false;
            }
            // Only the part before the first underscore names the share record: "123_abc" loads
            // record 123, and a code without an underscore is used whole.
            String s = shareId.split("_")[0];

            DynamicObject dy = BusinessDataServiceHelper.loadSingle(s, "bos_svc_share");

            // 判断当前分享码
            if (dy == null) {
                return false;// 不存在分享码
            }

            // 判断是否过期
            Date expiretime = dy.getDate("expiretime");
            // The share stays valid up to and including its expiry instant, because only a
            // strictly later current time rejects it.
            if (System.currentTimeMillis() > expiretime.getTime()) {
                return false;
            }

            // 判断分享码配置
            String context = dy.getString("sharecontext_tag");

            if (StringUtils.isEmpty(context)) {
                return false;
            }

            // Anything from the first '?' on is dropped before JSON parsing, so
            // '{"appId":"a"}?x=1' parses as '{"appId":"a"}'.
            if (context.contains("?")) {
                context = context.substring(0, context.indexOf('?'));
            }
            JSONObject json = JSONObject.parseObject(context);
            span.addLocaleTag("json=", json);
            // 是否匹配应用
            if (StringUtils.isNotEmpty(appid) && json.containsKey("appId") && !appid.equals(json.getString("appId"))) {
                return false;
            }
            // 是否匹配表单
            if (StringUtils.isNotEmpty(formId) && json.containsKey("formId") && !formId.equals(json.getString("formId"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only that the share record exists; unlike isShare it ignores expiry, app and form.
     */
    public static boolean isValidShareId(String shareId) {
        if (StringUtils.isNotEmpty(shareId)){
            String s = shareId.split("_")[0];
            return QueryServiceHelper.exists("bos_svc_share", s);
        }
        return false;
    }

    /**
     * 判断分享码是否为浏览类型的分享
     */
    public static boolean isViewShare(String shareId) {
        if (StringUtils.isNotEmpty(shareId)) {
            String s = shareId.split("_")[0];
            DynamicObject dy = BusinessDataServiceHelper.loadSingle(s, "bos_svc_share");
            if (dy != null) {
                String context = dy.getString("sharecontext_tag");
                if (context.contains("?")) {
                    context = context.substring(0, context.indexOf('?'));
                }
                JSONObject json = JSONObject.parseObject(context);
                return json.containsKey("type") && json.getString("type").equals("view");
            }
        }
        return false;
    }

    /**
     * Same lookup as isViewShare, but matches type "addNew".
     */
    public static boolean isAddShare(String shareId) {
        if (StringUtils.isNotEmpty(shareId)) {
            String s = shareId.split("_")[0];
            DynamicObject dy = BusinessDataServiceHelper.loadSingle(s, "bos_svc_share");
            if (dy != null) {
                String context = dy.getString("sharecontext_tag");
                if (context.contains("?")) {
                    context = context.substring(0, context.indexOf('?'));
                }
                JSONObject json = JSONObject.parseObject(context);
                return json.containsKey("type") && json.getString("type").equals("addNew");
            }
        }
        return false;
    }

    /**
     * Falls back to ALWAYS when the code is empty, the record is missing, or the config has no
     * inputMode; any other string is resolved by ShareInputMode.find.
     */
    public static ShareInputMode getAddShareMode(String shareId) {
        if (StringUtils.isNotEmpty(shareId)) {
            String s = shareId.split("_")[0];
            DynamicObject dy = BusinessDataServiceHelper.loadSingle(s, "bos_svc_share");
            if (dy != null) {
                String context = dy.getString("sharecontext_tag");
                if (context.contains("?")) {
                    context = context.substring(0, context.indexOf('?'));
                }
                JSONObject json = JSONObject.parseObject(context);
                String mode = json.getString("inputMode");
                return StringUtils.isEmpty(mode) ? ShareInputMode.ALWAYS : ShareInputMode.find(mode);
            }
        }
        return ShareInputMode.ALWAYS;
    }

    public static int getUserDefineInput(String shareId) {
        if (StringUtils.isNotEmpty(shareId)) {
            String s = shareId.split("_")[0];
            DynamicObject dy = BusinessDataServiceHelper.loadSingle(s, "bos_svc_share");
            if (dy != null) {
                String context = dy.getString("sharecontext_tag");
                if (context.contains("?")) {
                    context = context.substring(0, context.indexOf('?'));
                }
                JSONObject json = JSONObject.parseObject(context);
                String inputLimit = json.getString("inputLimit");
                // A share without an input limit has no user-defined limit, as a missing share.
                if (StringUtils.isEmpty(inputLimit)) {
                    return 0;
                }
                // Keeping at most 8 characters bounds a digit string to 99,999,999, below
                // Integer.MAX_VALUE, so "1234567890" parses as 12345678 instead of overflowing.
                if (inputLimit.length() > 8) {
                    inputLimit = inputLimit.substring(0, 8);
                }
                return Integer.parseInt(inputLimit);
            }
        }
        return 0;
    }

    /**
     * Returns the whole parsed config, or null for an empty code or unknown record; phoneInput and
     * getFormIdByShareId both handle the null.
     */
    public static Map<String, Object> getShareConfig(String shareId) {
        if(StringUtils.isNotEmpty(shareId)){
            String s = shareId.split("_")[0];
            DynamicObject dy = BusinessDataServiceHelper.loadSingle(s, "bos_svc_share");
            if (dy != null) {
                String context = dy.getString("sharecontext_tag");
                if (context.contains("?")) {
                    context = context.substring(0, context.indexOf('?'));
                }
                return JSONObject.parseObject(context, Map.class);
            }
        }

        return null;
    }

    /**
     * 判断当前，填写是否需要进行手机验证
     */
    public static boolean phoneInput(String shareId){
        Map<String, Object> shareConfig = getShareConfig(shareId);
        if(shareConfig == null){
            return false;
        }
        // The comparison starts from the literal, so a missing validType gives false rather than
        // failing.
        return "phone".equals(shareConfig.get("validType"));
    }


    /**
     * 获取通过当前分享码 填写的记录
     */
    public static Set<Long> inputRecords(String entityNumber, QFilter f1) {
        // f1 selects the share-record rows; each row pairs a shareid with the recordid of a
        // filled-in record.
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("bos_nocode_share_record", "shareid,recordid", new QFilter[]{f1});
        Set<Long> records = new HashSet<>();
        for (DynamicObject dynamicObject : dynamicObjects) {
            // This loads the share config once for every record row. A share that cannot be found,
            // or whose config has no formId, yields "", so its records are dropped rather than
            // causing a failure.
            String shareFormId = getFormIdByShareId(dynamicObject.getString("shareid"));
            if(entityNumber.equals(shareFormId)){
                // recordid is stored as a string and parsed to long; repeated ids collapse in the
                // set.
                String pkId = (String)dynamicObject.get("recordid");
                records.add(Long.parseLong(pkId));
            }

        }
        return records;
    }

    public static String getFormIdByShareId(String shareId) {
        Map<String, Object> shareConfig = getShareConfig(shareId);

        if(shareConfig == null){
            return "";
        }

        // Missing formId becomes "", so callers comparing against an entity number get a plain
        // mismatch.
        return Objects.toString(shareConfig.get("formId"), "");
    }

    /**
     * The three wrappers below differ only in the permission item passed on: view, edit or delete.
     */
    public static boolean checkDataPermInNoCode(String formId, Object pkId) {
        return checkDataPermInNoCode(formId, pkId,  PermItemEnum.of(FuncPermItemEnum.view.getId()));
    }

    public static boolean checkDataEditPermInNoCode(String formId, Object pkId) {
        return checkDataPermInNoCode(formId, pkId,  PermItemEnum.of(FuncPermItemEnum.edit.getId()));
    }

    public static boolean checkDataDelPermInNoCode(String formId, Object pkId) {
        return checkDataPermInNoCode(formId, pkId,  PermItemEnum.of(FuncPermItemEnum.delete.getId()));
    }

    /**
     * A null pkId is denied and non-no-code forms are allowed without a query. Otherwise, a null
     * rule filter means no data rule applies and the record is allowed; else the record is loaded
     * by id together with the rule filter, and access holds only if it still matches. For example,
     * a rule allowing only rows the user created returns no row for another user's record, giving
     * false.
     */
    public static boolean checkDataPermInNoCode(String formId, Object pkId, PermItemEnum itemEnum) {
        if (pkId == null) return false;
        if (!isNoCodeForm(formId)) return true;
        long uid = RequestContext.get().getCurrUserId();
        try {
            QFilter filter = NoCodePermissionServiceHelper.getDataRuleFilter(uid, formId, itemEnum);
            if (filter == null) return true;
            QFilter idFilter = new QFilter(ID, "=", Long.parseLong(pkId.toString()));
            DynamicObject[] ids = BusinessDataServiceHelper.load(formId, "id", new QFilter[]{idFilter, filter});
            return ids.length > 0;
        } catch (Exception e) {
            // Any failure, including a pkId whose text is not a long, surfaces as a
            // RestApiException with the original as cause.
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    /**
     * Keys are the view, edit and delete item ids. A null pkId returns an empty map, so callers
     * see no keys rather than false values, and non-no-code forms get true for all three. One
     * service call fetches all three filters, then one load runs per item that has a filter.
     */
    public static Map<String, Boolean> checkAllDataPermInNoCode(String formId, Object pkId) {
        if (pkId == null) return Collections.emptyMap();
        if (!isNoCodeForm(formId)) return Maps.of(FuncPermItemEnum.view.getId(), true, FuncPermItemEnum.edit.getId(), true, FuncPermItemEnum.delete.getId(), true);
        long uid = RequestContext.get().getCurrUserId();
        ArrayList<String> list = Lists.newArrayList(FuncPermItemEnum.view.getId(), FuncPermItemEnum.edit.getId(), FuncPermItemEnum.delete.getId());
        try {
            Map<String, QFilter> filters = NoCodePermissionServiceHelper.getDataRuleFilters(uid, formId, list);
            HashMap<String, Boolean> ret = new HashMap<>();
            // Built once and reused by each of the up to three per-item queries.
            QFilter idFilter = new QFilter(ID, "=", Long.parseLong(pkId.toString()));
            for (String item : list) {
                QFilter filter = filters.get(item);
                if (filter == null) {
                    ret.put(item, true);
                    continue;
                }
                DynamicObject[] ids = BusinessDataServiceHelper.load(formId, "id", new QFilter[]{idFilter, filter});
                ret.put(item, ids.length > 0);
            }
            return ret;
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    /**
     * getNoPermProperties maps permission item ids to field sets; this and the next two methods
     * read the view, edit and input entries respectively, returning an empty set when the entry is
     * missing or the form is not a no-code form.
     */
    public static Set<String> getNoViewFieldPermSet(String formId) {
        if (!isNoCodeForm(formId)) {
            return Collections.emptySet();
        }
        long uid = RequestContext.get().getCurrUserId();
        try {
            Map<String, Set<String>> fieldPermMap = NoCodePermissionServiceHelper.getNoPermProperties(uid, formId);
            return fieldPermMap.getOrDefault(FuncPermItemEnum.view.getId(), Collections.emptySet());
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    public static Set<String> getNoEditFieldPermSet(String formId) {
        if (!isNoCodeForm(formId)) {
            return Collections.emptySet();
        }
        long uid = RequestContext.get().getCurrUserId();
        try {
            Map<String, Set<String>> fieldPermMap = NoCodePermissionServiceHelper.getNoPermProperties(uid, formId);
            return fieldPermMap.getOrDefault(FuncPermItemEnum.edit.getId(), Collections.emptySet());
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    public static Set<String> getNoInputFieldPermSet(String formId) {
        if (!isNoCodeForm(formId)) {
            return Collections.emptySet();
        }
        long uid = RequestContext.get().getCurrUserId();
        try {
            Map<String, Set<String>> fieldPermMap = NoCodePermissionServiceHelper.getNoPermProperties(uid, formId);
            return fieldPermMap.getOrDefault(FuncPermItemEnum.input.getId(), Collections.emptySet());
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    /**
     * Same result as checkFuncPerm for the current user.
     */
    public static boolean checkFuncPermInNoCode(FuncPermItemEnum item, String formid) {
        return checkFuncPerm(item, formid);
    }

    public static boolean checkFuncPerm(FuncPermItemEnum item, String formid) {
        return checkFuncPerm(item, formid, RequestContext.get().getCurrUserId());
    }

    /**
     * Non-no-code forms pass; otherwise the item's id must be among the user's permission items
     * for the form.
     */
    public static boolean checkFuncPerm(FuncPermItemEnum item, String formid, long uid) {
        if (!isNoCodeForm(formid)) return true;
        try {
            return NoCodePermissionServiceHelper.getPermItems(uid, formid).contains(item.getId());
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    /**
     * Same check, but the permission items are looked up within the given app.
     */
    public static boolean checkFuncPerm(FuncPermItemEnum item, String formid, long uid, String appId) {
        if (!isNoCodeForm(formid)) return true;
        try {
            return NoCodePermissionServiceHelper.getPermItems(uid, appId, formid).contains(item.getId());
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    /**
     * The four listed entity numbers are excluded explicitly; any other entity counts as a no-code
     * form only when StringUtils.isNumeric accepts its number.
     */
    private static boolean isNoCodeForm(String entityNumber) {
        if("bos_user".equals(entityNumber)
                || "68bde9ca00000eac".equals(entityNumber)
                || "bos_adminorg".equals(entityNumber)
                || "PKJP6FA0=V1".equals(entityNumber)) {
            return false;
        }
        return StringUtils.isNumeric(entityNumber);
    }

    /**
     * Order matters: a non-no-code entity is checked by the platform's checkPermission with a null
     * second argument and returns, so the template-app exemption below applies only to no-code
     * forms.
     */
    public static void verifyFuncPermPassTemp(FuncPermItemEnum item, String appid, String entityNumber) {
        if (!isNoCodeForm(entityNumber)) {
            boolean check = PermissionServiceHelper.checkPermission(RequestContext.get().getCurrUserId(), null,
                    entityNumber, item.getId());
            if (!check) {
                throw new RestApiException(ResManager.loadKDString("权限不足。", "NoCodePermHelper_0", "bos-nocode-common", (new Object[0])));
            }
            return;
        }
        // 模板里的 对象 无权限限制
        if (NcEntityTypeUtil.queryTemplateAppIds().contains(appid)) {
            return;
        }
        verifyFuncPerm(RequestContext.get().getCurrUserId(), item, entityNumber);
    }

    public static void verifyFuncPerm(FuncPermItemEnum item, String formid) {
        verifyFuncPerm(RequestContext.get().getCurrUserId(), item, formid);
    }

    /**
     * Throws the localized insufficient-permission message when checkFuncPerm denies.
     */
    public static void verifyFuncPerm(Long user, FuncPermItemEnum item, String formid) {
        boolean check = checkFuncPerm(item, formid, user);
        if (!check) {
            throw new RestApiException(ResManager.loadKDString("权限不足。", "NoCodePermHelper_0", "bos-nocode-common", (new Object[0])));
        }
    }

    /**
     * Returns an empty list for non-no-code forms; otherwise the list holds the single view-rule
     * filter the service returns for the current user.
     */
    @NotNull
    public static List<QFilter> getDataPermFilters(String formId) {
        List<QFilter> filters = new ArrayList<>();
        if (!isNoCodeForm(formId)) {
            return filters;
        }
        long userId = RequestContext.get().getCurrUserId();
        try {
            logger.info("调用数据权限之前filters={}", filters);
            filters.add(NoCodePermissionServiceHelper.getDataRuleFilter(userId, formId, PermItemEnum.of(FuncPermItemEnum.view.getId())));
            logger.info("调用数据权限之后filters={}", filters);
            return filters;
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    /**
     * The user id is read once on the calling thread and captured by both tasks, which then run
     * concurrently on pool. join waits for both, so the get calls below return at once; an
     * exception thrown by join itself is outside the try and propagates unwrapped.
     */
    public static Map<String, Object> queryManagePerm(String appId) {
        Map<String, Object> result = new HashMap<>(2);
        long uid = RequestContext.get().getCurrUserId();
        CompletableFuture<Boolean> manage = CompletableFuture.supplyAsync(() -> checkUserAppManageInNoCode(uid, appId), pool);
        CompletableFuture<Boolean> use = CompletableFuture.supplyAsync(() -> checkUserAppUseInNoCode(uid, appId), pool);
        CompletableFuture.allOf(manage, use).join();
        try {
            result.put("manage", manage.get());
            result.put("use", use.get());
            return result;
        } catch (Exception e) {
            throw new RestApiException(e);
        }
    }

    /**
     * Creating apps is allowed for platform managers or for users with use permission on the fixed
     * platform app id.
     */
    public static boolean checkUserAppCreateInNoCode() {
        long uid = RequestContext.get().getCurrUserId();
        return checkUserPlatManageInNoCode() || checkUserAppUseInNoCode(uid, "2HGKTA7HH43C");
    }

    /**
     * Admin users pass before the manage-permission query runs.
     */
    public static boolean checkUserPlatManageInNoCode() {
        long uid = RequestContext.get().getCurrUserId();
        return PermissionServiceHelper.isAdminUser(uid) || checkUserAppManageInNoCode(uid, "2HGKTA7HH43C");
    }

    /**
     * Fetches the user's full set of manageable app ids on each call and tests membership.
     */
    public static boolean checkUserAppManageInNoCode(Long uid, String appId) {
        try {
            return NoCodePermissionServiceHelper.getManageAppIds(uid).contains(appId);
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    public static boolean checkUserAppUseInNoCode(Long uid, String appId) {
        try {
            return NoCodePermissionServiceHelper.getUsableAppIds(uid).contains(appId);
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    /**
     * Fills ret keyed by enum number, not id: first true for every permission item id that maps to
     * a FuncPermItemEnum, skipping unknown ids, then false for each enum value still absent. For
     * example, items {view-id} leave the view number true and all other numbers false. Keys
     * already in ret before the call keep their values, and isNoCodeForm is not consulted here.
     */
    public static void queryFuncPermItems(String formId, HashMap<String, Object> ret) {
        long uid = RequestContext.get().getCurrUserId();
        try {
            NoCodePermissionServiceHelper.getPermItems(uid, formId).stream()
                    .filter(i -> Objects.nonNull(FuncPermItemEnum.getById(i)))
                    .forEach(i -> ret.put(FuncPermItemEnum.getById(i).getNumber(), true));
            Arrays.stream(FuncPermItemEnum.values())
                    .filter(i -> !ret.containsKey(i.getNumber()))
                    .forEach(i -> ret.put(i.getNumber(), false));
        } catch (Exception e) {
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
    }

    /**
     * The app must already have a system role, because this method does not create one. The old
     * user is removed before the new one is added, and the save happens only when removing
     * oldUserId or adding userId changes the assigned set.
     */
    public static void changeAdminRole(String appId, long userId, long oldUserId) {
        List<Role> roles = NoCodePermissionServiceHelper.getRoleByAppId(appId);
        // The first system role of the app is taken as its admin role.
        Optional<Role> admin = roles.stream().filter(Role::isSystem).findFirst();
        Role role = admin.get();
        RolePerm rolePerm = NoCodePermissionServiceHelper.getRolePerm(role.getId());
        // Remove then add: when userId equals oldUserId and is assigned, both calls report a
        // change and the unchanged set is saved.
        boolean removed = rolePerm.getAssignUserIds().remove(oldUserId);
        if (rolePerm.getAssignUserIds().add(userId) || removed) {
            NoCodePermissionServiceHelper.saveRolePerm(rolePerm);
            // saveRolePerm reports problems through getErrors instead of throwing, so the errors
            // are checked here and rethrown as JSON in the message.
            if (!rolePerm.getErrors().isEmpty()) {
                logger.debug("生成应用管理员失败:\n" + JSONObject.toJSONString(rolePerm.getErrors()));
                throw new RestApiException(ResManager.loadKDString("生成应用管理员失败:", "NoCodePermHelper_1", "bos-nocode-common", (new Object[0])) + JSONObject.toJSONString(rolePerm.getErrors()));
            }
        }
    }

    /**
     * If the app has no system role, one is created holding only the current user; otherwise the
     * user is added to it and the role is saved only if the user was newly assigned.
     */
    public static void genAdminRole(String appid) {
        List<Role> roles = NoCodePermissionServiceHelper.getRoleByAppId(appid);
        Optional<Role> admin = roles.stream().filter(Role::isSystem).findFirst();
        long uid = RequestContext.get().getCurrUserId();
        if (!admin.isPresent()) {
            genAdminRole(uid, appid);
        } else {
            Role role = admin.get();
            RolePerm rolePerm = NoCodePermissionServiceHelper.getRolePerm(role.getId());
            if (rolePerm.getAssignUserIds().add(uid)) {
                NoCodePermissionServiceHelper.saveRolePerm(rolePerm);
                if (!rolePerm.getErrors().isEmpty()) {
                    logger.debug("生成应用管理员失败:\n" + JSONObject.toJSONString(rolePerm.getErrors()));
                    throw new RestApiException(ResManager.loadKDString("生成应用管理员失败:", "NoCodePermHelper_1", "bos-nocode-common", (new Object[0])) + JSONObject.toJSONString(rolePerm.getErrors()));
                }
            }
        }
    }

    /**
     * Builds a new system role for appid with sort code 0, ALL use and manage types and a
     * localized name, assigned to uid alone, then saves it and converts any save errors into a
     * RestApiException.
     */
    public static void genAdminRole(Long uid, String appid) {
        RolePerm role = new RolePerm();
        role.setAppId(appid);
        role.setSortCode(0);
        role.setSystem(true);
        role.setAppUseType(AppUseTypeEnum.ALL);
        role.setAppManageType(AppManageTypeEnum.ALL);
        role.setName(ResManager.loadKDString("管理员", "NoCodePermHelper_2", "bos-nocode-common", (new Object[0])));
        role.setAssignUserIds(Collections.singleton(uid));
        NoCodePermissionServiceHelper.saveRolePerm(role);
        if (!role.getErrors().isEmpty()) {
            logger.debug("生成应用管理员失败:\n" + JSONObject.toJSONString(role.getErrors()));
            throw new RestApiException(ResManager.loadKDString("生成应用管理员失败:", "NoCodePermHelper_1", "bos-nocode-common", (new Object[0])) + JSONObject.toJSONString(role.getErrors()));
        }
    }

    /**
     * Deletion runs on pool, so this returns before roles are removed and any failure in the task
     * is not reported to the caller.
     */
    public static void delAppRoles(String appId) {
        pool.execute(() -> NoCodePermissionServiceHelper.getRoleByAppId(appId).forEach(NoCodePermissionServiceHelper::deleteRole));
    }

    /**
     * Returns the text before the first "$": "Sales$42" gives "Sales", and a name that already
     * contains "$", as in "a$b$42", gives "a".
     */
    public static String getRoleName(String origin) {
        return origin.split(ROLE_NAME_SPLIT_REG)[0];
    }

    /**
     * Inverse of getRoleName: "Sales" and "42" give "Sales$42".
     */
    public static String setRoleName(String origin, String id) {
        return origin + ROLE_NAME_SPLIT + id;
    }

    /**
     * Forms in the same app, or with no form metadata, pass; a form from another app passes only
     * when it is among the forms applied for appId.
     */
    public static boolean checkPublishEnt(String appId, String formId) {
        if (!isCrossApp(appId, formId)) {
            return true;
        }
        Map<String, Set<String>> appliedAppPerm = NoCodePermissionServiceHelper.getAppliedAppPerm(Collections.singletonList(appId));
        Set<String> formids = appliedAppPerm.getOrDefault(appId, Collections.emptySet());
        return formids.contains(formId);
    }

    /**
     * A form counts as cross-app only when its metadata exists and its bizappid differs from
     * appId, ignoring case.
     */
    private static boolean isCrossApp(String appId, String formId) {
        QFilter idFilter = new QFilter(ID, "=", formId);
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(BOS_DEVPN_FORMMETA, BIZ_APPID, new QFilter[]{idFilter});
        return Objects.nonNull(dynamicObject) && !appId.equalsIgnoreCase(dynamicObject.getString(BIZ_APPID));
    }

    /**
     * Template apps get filters back unchanged; for others the view data-rule filters are appended
     * into a new array via ArrayUtils.addAll, and an empty permission list leaves filters as
     * passed.
     */
    public static QFilter[] combinePermFilter(String appId, String formId, QFilter[] filters) {
        try {
            if (!NcEntityTypeUtil.queryTemplateAppIds().contains(appId)) {
                List<QFilter> permFilters = getDataPermFilters(formId);
                if (CollectionUtils.isNotEmpty(permFilters)) {
                    filters = ArrayUtils.addAll(filters, permFilters.toArray(new QFilter[0]));
                    logger.debug("权限过滤器filter={}", Arrays.toString(permFilters.toArray()));
                }
            }
        } catch (Exception e) {
            logger.debug("combine perm filter error: {}", e.getMessage(), e);
            throw new RestApiException(RestApiErrorCode.ERROR, e.getMessage(), e);
        }
        return filters;
    }

}
