/*
 * A static key-value store over Collections.synchronizedMap, so each single get or set is atomic;
 * a key set to null reads back like a missing key.
 */
package kd.sit.sitbp.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局参数，所有线程共享一份
 */
public class GlobalParam {

    private static final Map<String, Object> PARAMS = Collections.synchronizedMap(new HashMap<>(16));

    public static Object get(String key) {
        return PARAMS.get(key);
    }

    public static void set(String key, Object value) {
        PARAMS.put(key, value);
    }
}
