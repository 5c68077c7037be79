/*
 * Holds one static helper that tells whether a reference is null.
 */
package com.zalmetia.zllclient.utils;

/**
 * Null check used by the reply listeners.
 */
public class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
