/*
 * Stands in for the host platform: the general permission service. setAdminUser() is how the
 * example and the tests make a user an admin.
 */
package kd.bos.servicehelper.permission;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.servicehelper.permission.nocode.NoCodePermissionServiceHelper;

public class PermissionServiceHelper {
    private static final Set<Long> adminUsers = ConcurrentHashMap.newKeySet();

    private PermissionServiceHelper() {
    }

    public static void setAdminUser(long userId) {
        adminUsers.add(userId);
    }

    public static boolean isAdminUser(long userId) {
        return adminUsers.contains(userId);
    }

    /**
     * True when the user holds the item on the form (the grants of NoCodePermissionServiceHelper).
     */
    public static boolean checkPermission(long userId, Long orgId, String entityNumber, String permItemId) {
        return NoCodePermissionServiceHelper.getPermItems(userId, entityNumber).contains(permItemId);
    }
}
