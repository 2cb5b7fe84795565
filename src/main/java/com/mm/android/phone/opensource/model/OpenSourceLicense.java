/*
 * One entry of the open-source licences list. Its four strings are fixed by the constructor and
 * only read through getters.
 */
package com.mm.android.phone.opensource.model;

/**
 * A third-party component: its name, its licence and where each can be read.
 */
public class OpenSourceLicense {

    private final String name;
    private final String licence;
    private final String licenceUrl;
    private final String url;
    /**
     * 1 when the component was modified for this app.
     */
    private int modify;

    public OpenSourceLicense(String name, String licence, String licenceUrl, String url) {
        this.name = name;
        this.licence = licence;
        this.licenceUrl = licenceUrl;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getLicence() {
        return licence;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * modify is an int, so this is 0 until a value is given to it.
     */
    public int getModify() {
        return modify;
    }
}
