/*
 * Stands in for the host platform: string helpers.
 */
package kd.bos.util;

public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * One or more digits only.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
