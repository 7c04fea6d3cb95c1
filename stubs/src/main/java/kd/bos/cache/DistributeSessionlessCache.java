/*
 * Stands in for the host platform: the distributed cache, held in memory; entries expire.
 */
package kd.bos.cache;

import java.util.AbstractMap.SimpleEntry;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DistributeSessionlessCache {
    private final Map<String, SimpleEntry<String, Long>> entries = new ConcurrentHashMap<>();

    public String get(String key) {
        SimpleEntry<String, Long> entry = entries.get(key);
        return entry == null || entry.getValue() <= System.currentTimeMillis() ? null : entry.getKey();
    }

    public void put(String key, String value, int timeoutSeconds) {
        entries.put(key, new SimpleEntry<>(value, System.currentTimeMillis() + timeoutSeconds * 1000L));
    }
}
