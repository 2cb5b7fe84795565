/*
 * An immutable list row made by DeviceCheckPresenter for each device the platform returns, with sn
 * from deviceId and state from status.
 */
package com.mm.android.mobilecommon.entity;

/**
 * A device related to the platform: its serial number and its state on the platform ("1": bound).
 */
public class RelateDeviceInfo {

    private final String sn;
    private final String state;

    public RelateDeviceInfo(String sn, String state) {
        this.sn = sn;
        this.state = state;
    }

    public String getSn() {
        return sn;
    }

    public String getState() {
        return state;
    }
}
