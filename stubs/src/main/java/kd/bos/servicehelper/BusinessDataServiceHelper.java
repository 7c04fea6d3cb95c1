/*
 * Stands in for the host platform: business data, rows held in memory per entity. save() is how
 * the example and the tests give it rows. The field lists are ignored: whole rows come back.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private static final Map<String, Map<String, DynamicObject>> store = new ConcurrentHashMap<>();

    private BusinessDataServiceHelper() {
    }

    /**
     * Keeps the rows; a row without an id gets a new one, a row with a stored row's id replaces it.
     */
    public static void save(DynamicObject... rows) {
        for (DynamicObject row : rows) {
            if (row.get("id") == null) {
                row.set("id", ID.genLongId());
            }
            store.computeIfAbsent(row.getEntityName(), e -> new LinkedHashMap<>())
                    .put(String.valueOf(row.get("id")), row);
        }
    }

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(entityName);
    }

    public static DynamicObject[] load(String entityName, String fields, QFilter[] filters) {
        List<DynamicObject> rows = new ArrayList<>(store.getOrDefault(entityName, new LinkedHashMap<>()).values());
        rows.removeIf(row -> filters != null && !Arrays.stream(filters).filter(Objects::nonNull).allMatch(f -> f.test(row)));
        return rows.toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingle(String entityName, String fields, QFilter[] filters) {
        DynamicObject[] rows = load(entityName, fields, filters);
        return rows.length == 0 ? null : rows[0];
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        return store.getOrDefault(entityName, new LinkedHashMap<>()).get(String.valueOf(pk));
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String fields, QFilter[] filters) {
        return loadFromCache(entityName, fields, filters, null);
    }

    /**
     * A map from id to row, in the order of the named property when one is given.
     */
    public static Map<Object, DynamicObject> loadFromCache(String entityName, String fields, QFilter[] filters,
            String orderBy) {
        List<DynamicObject> rows = Arrays.asList(load(entityName, fields, filters));
        if (orderBy != null) {
            rows.sort(Comparator.comparing(row -> row.getString(orderBy), Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        Map<Object, DynamicObject> map = new LinkedHashMap<>();
        rows.forEach(row -> map.put(row.get("id"), row));
        return map;
    }
}
