/*
 * Stands in for the host platform: the app metadata cache, read from t_meta_menuruntime.
 */
package kd.bos.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class AppMetadataCache {
    private AppMetadataCache() {
    }

    public static List<AppMenuInfo> getAppMenusInfoByAppId(String appId) {
        return DB.query(DBRoute.meta, "SELECT fformid, fentitynumber FROM t_meta_menuruntime WHERE fappid = ? ORDER BY fid",
                new Object[] { appId }, rs -> {
                    List<AppMenuInfo> menus = new ArrayList<>();
                    while (rs.next()) {
                        menus.add(new AppMenuInfo(rs.getString(1), rs.getString(2)));
                    }
                    return menus;
                });
    }
}
