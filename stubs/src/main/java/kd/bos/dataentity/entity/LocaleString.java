/*
 * Stands in for the host platform: a text per language, keyed by the Lang name.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.lang.Lang;

public class LocaleString extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public LocaleString() {
    }

    /**
     * The text of the default language, zh_CN.
     */
    public LocaleString(String text) {
        put(Lang.zh_CN.name(), text);
    }

    public static LocaleString fromMap(Map<String, String> texts) {
        LocaleString localeString = new LocaleString();
        localeString.putAll(texts);
        return localeString;
    }
}
