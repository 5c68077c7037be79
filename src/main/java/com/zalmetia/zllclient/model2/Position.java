package com.zalmetia.zllclient.model2;

/**
 * Wraps one int index, fixed at construction. Nothing here reads it back.
 */
public class Position {
    private int index;

    public Position(int index) {
        this.index = index;
    }
}
