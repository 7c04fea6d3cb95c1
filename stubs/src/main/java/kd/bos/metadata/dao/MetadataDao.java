/*
 * Stands in for the host platform: form numbers and ids, from the bos_formmeta rows.
 */
package kd.bos.metadata.dao;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class MetadataDao {
    private MetadataDao() {
    }

    public static String getNumberById(String id) {
        DynamicObject form = BusinessDataServiceHelper.loadSingle(id, "bos_formmeta");
        return form == null ? null : form.getString("number");
    }

    public static String getIdByNumber(String number, MetaCategory category) {
        DynamicObject form = BusinessDataServiceHelper.loadSingle("bos_formmeta", "id",
                new QFilter("number", "=", number).toArray());
        return form == null ? null : form.getString("id");
    }
}
