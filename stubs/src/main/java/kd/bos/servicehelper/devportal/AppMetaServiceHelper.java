/*
 * Stands in for the host platform: builds app metadata from rows.
 */
package kd.bos.servicehelper.devportal;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.metadata.devportal.AppMetadata;

public class AppMetaServiceHelper {
    private AppMetaServiceHelper() {
    }

    /**
     * The first row is the app, the others its units.
     */
    public static AppMetadata convertDynamicObjectsToAppMetadata(DynamicObject[] rows) {
        return new AppMetadata(rows[0], Arrays.asList(rows).subList(1, rows.length));
    }
}
