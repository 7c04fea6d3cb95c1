/*
 * Null-tolerant emptiness check and HTML escaping for text that the no-code helpers pass on.
 */
package kd.bos.nocode.restapi.common.util;

/**
 * 字符串工具类
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * HTML-escapes the characters that open markup or attribute values, "&" first.
     */
    public static String cleanXSSParam(String text) {
        if (text == null) {
            return null;
        }
        // & is replaced first so the entities added after it are not escaped again: "<" becomes
        // "&lt;", not "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
