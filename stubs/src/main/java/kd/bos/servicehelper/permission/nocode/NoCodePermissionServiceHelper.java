/*
 * Stands in for the host platform: the no-code permission service. Roles are kept in memory, and
 * each grant that no role carries is set by one plain static method (grantPermItems, setDataRule,
 * setNoPermProperties, setSystemRole, setAppliedAppPerm).
 */
package kd.bos.servicehelper.permission.nocode;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.nocode.model.AppManageTypeEnum;
import kd.bos.permission.nocode.model.AppUseTypeEnum;
import kd.bos.permission.nocode.model.PermItemEnum;
import kd.bos.permission.nocode.model.Role;
import kd.bos.permission.nocode.model.RolePerm;
import kd.bos.util.StringUtils;

public class NoCodePermissionServiceHelper {
    private static final Map<String, RolePerm> roles = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> permItems = new ConcurrentHashMap<>();
    private static final Map<String, QFilter> dataRules = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Set<String>>> noPermProperties = new ConcurrentHashMap<>();
    private static final Map<Long, Set<Long>> systemRoleOrgIds = new ConcurrentHashMap<>();
    private static final Map<Long, Set<Long>> systemRoleUserIds = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> appliedAppPerm = new ConcurrentHashMap<>();

    private NoCodePermissionServiceHelper() {
    }

    public static void grantPermItems(long userId, String formId, String... itemIds) {
        permItems.computeIfAbsent(userId + "/" + formId, k -> ConcurrentHashMap.newKeySet())
                .addAll(Arrays.asList(itemIds));
    }

    public static void setDataRule(long userId, String formId, String itemId, QFilter rule) {
        dataRules.put(userId + "/" + formId + "/" + itemId, rule);
    }

    public static void setNoPermProperties(long userId, String formId, String itemId, Set<String> fields) {
        noPermProperties.computeIfAbsent(userId + "/" + formId, k -> new ConcurrentHashMap<>()).put(itemId, fields);
    }

    public static void setSystemRole(long userId, Set<Long> orgIds, Set<Long> userIds) {
        systemRoleOrgIds.put(userId, orgIds);
        systemRoleUserIds.put(userId, userIds);
    }

    public static void setAppliedAppPerm(String appId, Set<String> formIds) {
        appliedAppPerm.put(appId, formIds);
    }

    /**
     * A new role gets an id; a role without a name or an app id gets errors and is not kept.
     */
    public static void saveRolePerm(RolePerm rolePerm) {
        if (StringUtils.isEmpty(rolePerm.getName())) {
            rolePerm.getErrors().add("The role has no name.");
        }
        if (StringUtils.isEmpty(rolePerm.getAppId())) {
            rolePerm.getErrors().add("The role has no app.");
        }
        if (!rolePerm.getErrors().isEmpty()) {
            return;
        }
        if (rolePerm.getId() == null) {
            rolePerm.setId(String.valueOf(ID.genLongId()));
        }
        roles.put(rolePerm.getId(), copy(rolePerm));
    }

    /**
     * A copy: what is changed on it is kept only when it is saved.
     */
    public static RolePerm getRolePerm(String roleId) {
        RolePerm rolePerm = roles.get(roleId);
        return rolePerm == null ? null : copy(rolePerm);
    }

    public static List<Role> getRoleByAppId(String appId) {
        return roles.values().stream().filter(r -> appId.equals(r.getAppId()))
                .map(r -> new Role(r.getId(), r.isSystem())).collect(Collectors.toList());
    }

    public static void deleteRole(Role role) {
        roles.remove(role.getId());
    }

    public static Set<String> getManageAppIds(Long userId) {
        return appIdsOf(userId, r -> r.getAppManageType() == AppManageTypeEnum.ALL);
    }

    public static Set<String> getUsableAppIds(Long userId) {
        return appIdsOf(userId, r -> r.getAppUseType() == AppUseTypeEnum.ALL);
    }

    private static Set<String> appIdsOf(Long userId, Predicate<RolePerm> right) {
        return roles.values().stream().filter(r -> r.getAssignUserIds().contains(userId)).filter(right)
                .map(RolePerm::getAppId).collect(Collectors.toSet());
    }

    public static Set<String> getPermItems(long userId, String formId) {
        return permItems.getOrDefault(userId + "/" + formId, Collections.emptySet());
    }

    /**
     * The items of the form, whichever app asks.
     */
    public static Set<String> getPermItems(long userId, String appId, String formId) {
        return getPermItems(userId, formId);
    }

    /**
     * The rule's filter on the form's rows, or null where there is none.
     */
    public static QFilter getDataRuleFilter(long userId, String formId, PermItemEnum item) {
        return dataRules.get(userId + "/" + formId + "/" + item.getId());
    }

    public static Map<String, QFilter> getDataRuleFilters(long userId, String formId, Collection<String> itemIds) {
        Map<String, QFilter> filters = new HashMap<>();
        itemIds.forEach(item -> {
            QFilter rule = getDataRuleFilter(userId, formId, PermItemEnum.of(item));
            if (rule != null) {
                filters.put(item, rule);
            }
        });
        return filters;
    }

    public static Map<String, Set<String>> getNoPermProperties(long userId, String formId) {
        return noPermProperties.getOrDefault(userId + "/" + formId, Collections.emptyMap());
    }

    public static Set<Long> getSystemRoleOrgIds(long userId, boolean includeSub) {
        return systemRoleOrgIds.get(userId);
    }

    public static QFilter getSystemRoleUserFilter(long userId, boolean includeSub) {
        return new QFilter("id", "in", systemRoleUserIds.getOrDefault(userId, Collections.emptySet()));
    }

    public static Map<String, Set<String>> getAppliedAppPerm(List<String> appIds) {
        Map<String, Set<String>> applied = new HashMap<>();
        appIds.stream().filter(appliedAppPerm::containsKey).forEach(a -> applied.put(a, appliedAppPerm.get(a)));
        return applied;
    }

    private static RolePerm copy(RolePerm source) {
        RolePerm copy = new RolePerm();
        copy.setId(source.getId());
        copy.setAppId(source.getAppId());
        copy.setSortCode(source.getSortCode());
        copy.setSystem(source.isSystem());
        copy.setAppUseType(source.getAppUseType());
        copy.setAppManageType(source.getAppManageType());
        copy.setName(source.getName());
        copy.setAssignUserIds(source.getAssignUserIds());
        return copy;
    }
}
