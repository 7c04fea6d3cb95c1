/*
 * Stands in for the host platform: queries, over the rows that BusinessDataServiceHelper holds.
 */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Comparator;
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
        return Arrays.stream(BusinessDataServiceHelper.load(entityName, "id", filters))
                .sorted(Comparator.comparing(row -> row.getString(orderBy), Comparator.nullsFirst(Comparator.naturalOrder())))
                .limit(limit)
                .map(row -> row.get("id"))
                .collect(Collectors.toList());
    }
}
