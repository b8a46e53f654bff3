/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): only the members this app
 * calls, written from its callers and doing the work on android.bluetooth.
 */
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE, STATE_SCANNING
}
