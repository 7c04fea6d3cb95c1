/*
 * Builds a mutable HashMap from three pairs; a repeated key keeps its last value, so
 * of(a,1,b,2,a,3) has two entries with a mapped to 3.
 */
package kd.bos.nocode.restapi.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map工具类
 */
public final class Maps {
    private Maps() {
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3) {
        Map<K, V> map = new HashMap<>(4);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        return map;
    }
}
