package com.zalmetia.zllclient.event;

/**
 * Event without data; posted on the EventBus.
 */
public class MarginRechargeEvent {
}
