package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe;

/**
 * The address that probe matches are sent to.
 */
public class ReplyTo {

    private String address;

    public ReplyTo() {
    }

    public ReplyTo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
