/*
 * Stands in for the host platform: queries, over the rows that BusinessDataServiceHelper holds.
 */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    private QueryServiceHelper() {
    }

    public static DynamicObjectCollection query(String entityName, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.addAll(Arrays.asList(BusinessDataServiceHelper.load(entityName, fields, filters)));
        return rows;
    }

    public static DynamicObject queryOne(String entityName, String fields, QFilter[] filters) {
        return BusinessDataServiceHelper.loadSingle(entityName, fields, filters);
    }

    public static boolean exists(String entityName, Object pk) {
        return BusinessDataServiceHelper.loadSingle(pk, entityName) != null;
    }

    public static List<Object> queryPrimaryKeys(String entityName, QFilter[] filters, String orderBy, int limit) {
        return BusinessDataServiceHelper.loadFromCache(entityName, "id", filters, orderBy).keySet().stream()
                .limit(limit)
                .collect(Collectors.toList());
    }
}
