/*
 * Stands in for the host platform: an app's metadata, its app row and its unit rows.
 */
package kd.bos.metadata.devportal;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class AppMetadata {
    private final DynamicObject app;
    private final List<DynamicObject> units;

    public AppMetadata(DynamicObject app, List<DynamicObject> units) {
        this.app = app;
        this.units = units;
    }

    public String getId() {
        return app.getString("id");
    }

    public String getNumber() {
        return app.getString("number");
    }

    public List<DynamicObject> getUnits() {
        return units;
    }
}
