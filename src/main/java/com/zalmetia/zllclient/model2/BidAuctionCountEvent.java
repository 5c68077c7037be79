/*
 * Immutable once built: value is assigned only in the constructor and has no setter.
 */
package com.zalmetia.zllclient.model2;

/**
 * Wraps one int, fixed at construction. Nothing here reads it back.
 */
public class BidAuctionCountEvent {
    private int value;

    public BidAuctionCountEvent(int value) {
        this.value = value;
    }
}
