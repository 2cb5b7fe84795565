/*
 * Gson fills sn by field name, since the class has no setter, and Serializable lets it travel in a
 * Bundle.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

/**
 * What a device's QR code carries, as JSON: the device's serial number.
 */
public class DeviceRelateEncryptInfo implements Serializable {

    private String sn;

    public String getSn() {
        return sn;
    }
}
