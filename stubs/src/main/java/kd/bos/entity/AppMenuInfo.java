/*
 * Stands in for the host platform: one menu of an app.
 */
package kd.bos.entity;

public class AppMenuInfo {
    private final String formId;
    private final String entityNumber;

    public AppMenuInfo(String formId, String entityNumber) {
        this.formId = formId;
        this.entityNumber = entityNumber;
    }

    public String getFormId() {
        return formId;
    }

    public String getEntityNumber() {
        return entityNumber;
    }
}
