package com.zalmetia.zllclient.model2;

/**
 * Wraps one int, fixed at construction. Nothing here reads it back.
 */
public class IntValue {
    private int value;

    public IntValue(int value) {
        this.value = value;
    }
}
