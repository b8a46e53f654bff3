/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): only the members this app
 * calls, written from its callers and doing the work on android.bluetooth.
 */
package com.clj.fastble.exception;

/**
 * Unlike FastBle's abstract BleException, this one has no error code and is built directly from a
 * description.
 */
public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { " + description + " }";
    }
}
