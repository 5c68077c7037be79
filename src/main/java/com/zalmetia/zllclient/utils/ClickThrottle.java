/*
 * Every caller shares one static timestamp, so a click on one screen blocks a click on another
 * within the interval. synchronized makes the check and the update one step across threads.
 */
package com.zalmetia.zllclient.utils;

/**
 * Double-tap guard shared by all screens.
 */
public class ClickThrottle {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    private ClickThrottle() {
    }

    /**
     * True when called again within MIN_INTERVAL ms of the last accepted click; such a call is not
     * remembered, so the interval counts from the click that went through.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call passes. For example, clicks at 1000, 1300
        // and 1600 ms: the first passes, 1300 is blocked, and 1600 passes since 600 is at least
        // 500.
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
