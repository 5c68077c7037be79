/*
 * Sends registration and posting through the library's default bus, so every caller shares one
 * bus. Both register and unregister check isRegistered first, which makes repeated or unmatched
 * calls do nothing instead of reaching the bus.
 */
package com.zalmetia.zllclient.utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Thin wrapper over the default EventBus. Registering twice is skipped, and an object without any
 * subscriber method is simply left unregistered, since the base classes register every screen.
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // This check stops a second register from reaching the bus, which throws for a subscriber
        // it already holds.
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe method: nothing to deliver to this object
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
