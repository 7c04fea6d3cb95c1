/*
 * Stands in for the host platform: configuration whose changes are published to listeners.
 */
package kd.bos.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class ConfigurationUtil {
    private static final Map<String, List<BiConsumer<String, String>>> listeners = new ConcurrentHashMap<>();

    private ConfigurationUtil() {
    }

    public static void observeChange(String key, BiConsumer<String, String> listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /**
     * Sets the system property, then tells the key's listeners.
     */
    public static void publishChange(String key, String value) {
        System.setProperty(key, value);
        listeners.getOrDefault(key, new CopyOnWriteArrayList<>()).forEach(l -> l.accept(key, value));
    }
}
