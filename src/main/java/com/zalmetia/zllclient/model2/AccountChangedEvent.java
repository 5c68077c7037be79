package com.zalmetia.zllclient.model2;

/**
 * Event without data: a withdraw account was changed.
 */
public class AccountChangedEvent {
}
