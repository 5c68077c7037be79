/*
 * Converts a fastjson JSONArray recursively. convert dispatches each value: toMap and toList build
 * new collections and recurse into their values. Strings, numbers, booleans and null come back
 * unchanged.
 */
package com.zalmetia.zllclient.utils;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns fastjson trees into plain collections: every object becomes a HashMap and every array an
 * ArrayList, at any depth, so callers may cast the results to those classes.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /**
     * An ArrayList holding one HashMap per object of the array; a null array gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Map<String, Object>> List<T> toMapList(JSONArray array) {
        // The raw List gets around the generic mismatch, but the cast is unchecked. A non-object
        // element such as a number only fails later, when the caller reads it as a map.
        List list = toList(array);
        return (List<T>) list;
    }

    private static ArrayList<Object> toList(List<?> array) {
        ArrayList<Object> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (Object item : array) {
            list.add(convert(item));
        }
        return list;
    }

    private static HashMap<String, Object> toMap(Map<?, ?> object) {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : object.entrySet()) {
            // Keys go through String.valueOf, so a null key becomes the text "null".
            map.put(String.valueOf(entry.getKey()), convert(entry.getValue()));
        }
        return map;
    }

    private static Object convert(Object value) {
        if (value instanceof Map) {
            return toMap((Map<?, ?>) value);
        }
        if (value instanceof List) {
            return toList((List<?>) value);
        }
        return value;
    }
}
