/*
 * Stands in for the host platform: localised texts. No resource bundles here, so the default text
 * is given back.
 */
package kd.bos.dataentity.resource;

public class ResManager {
    private ResManager() {
    }

    public static String loadKDString(String text, String key, String project, Object... args) {
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
