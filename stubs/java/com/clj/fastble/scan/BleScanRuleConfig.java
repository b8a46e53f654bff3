/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): only the members this app
 * calls, written from its callers and doing the work on android.bluetooth.
 */
package com.clj.fastble.scan;

/**
 * Which devices a scan reports, by name, and how long it runs.
 */
public class BleScanRuleConfig {
    private String[] mDeviceNames;
    private boolean mFuzzy;
    private long mScanTimeOut = 10000;

    /**
     * A device is accepted when no names are set, or its name equals one of them (contains one,
     * when fuzzy).
     */
    public boolean accepts(String name) {
        if (mDeviceNames == null || mDeviceNames.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String wanted : mDeviceNames) {
            if (mFuzzy ? name.contains(wanted) : name.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.mFuzzy = fuzzy;
            config.mDeviceNames = names;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.mScanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
