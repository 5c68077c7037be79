// Stand-in for the Android platform interface com.android.internal.util.Predicate, which Fresco 0.10.0
// (served) uses and which SDK 35 no longer ships; without it Fresco.initialize fails on this host.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
