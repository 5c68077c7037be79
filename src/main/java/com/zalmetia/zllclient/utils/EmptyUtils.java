/*
 * isEmpty tests types in a fixed order: null, CharSequence, Collection, Map, then arrays through
 * reflection. Anything that matches none of these, such as a Date or any other object, counts as
 * not empty.
 */
package com.zalmetia.zllclient.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks. Only length is looked at: text is not trimmed, so " " and "null" are not empty.
 */
public class EmptyUtils {

    private EmptyUtils() {
    }

    /**
     * True for null, zero-length text, an empty collection or map, or a zero-length array.
     * Numbers and booleans are never empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength handles primitive and object arrays alike, so new int[0] and new
        // String[0] are both empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /**
     * Only null counts here. Unlike isEmpty, "" and empty collections return false.
     */
    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
