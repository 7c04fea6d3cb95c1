/*
 * Writes one row through BusinessDataServiceHelper.save so that the helpers under test can query
 * it.
 */
package kd.bos.nocode;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 测试数据：把一行数据存入宿主平台替身的内存库
 */
public final class TestData {
    private TestData() {
    }

    /**
     * Saves a row of the entity with the id and the name-value pairs, and gives it back.
     */
    public static DynamicObject save(String entity, Object id, Object... properties) {
        // The row's DynamicObject is built directly. The returned object lets tests attach entry
        // rows after the save, as the org tests do with bos_user_entry.
        DynamicObject row = new DynamicObject(entity);
        row.set("id", id);
        for (int i = 0; i < properties.length; i += 2) {
            row.set((String) properties[i], properties[i + 1]);
        }
        BusinessDataServiceHelper.save(row);
        return row;
    }
}
