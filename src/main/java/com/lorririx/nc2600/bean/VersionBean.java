package com.lorririx.nc2600.bean;

/**
 * One firmware version the server offers for a device.
 */
public class VersionBean {
    /**
     * Named to match the JSON key, since Gson maps fields by their names when no annotation is
     * given.
     */
    public String download_url;
}
