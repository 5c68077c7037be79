/*
 * count is set only by the constructor, so each event keeps the count it was created with.
 */
package com.zalmetia.zllclient.model2;

/**
 * Wraps one int count, fixed at construction. Nothing here reads it back.
 */
public class CartCountEvent {
    private int count;

    public CartCountEvent(int count) {
        this.count = count;
    }
}
