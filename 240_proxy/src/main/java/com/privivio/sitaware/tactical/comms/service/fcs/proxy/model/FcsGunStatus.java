/*
 * Mutable gun status snapshot holding four Boolean flags and a met data validity time.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

import java.time.ZonedDateTime;

/**
 * There is no constructor, so every field starts null. Null means not reported rather than false,
 * and callers unboxing a getter result must check for null first.
 */
public class FcsGunStatus {

    private Boolean glsStatus;
    private Boolean mvrStatus;
    private Boolean metDataLoaded;
    private ZonedDateTime metDataValidity;
    private Boolean powderTempKnown;

    public Boolean getGlsStatus() {
        return glsStatus;
    }

    public void setGlsStatus(Boolean glsStatus) {
        this.glsStatus = glsStatus;
    }

    public Boolean getMvrStatus() {
        return mvrStatus;
    }

    public void setMvrStatus(Boolean mvrStatus) {
        this.mvrStatus = mvrStatus;
    }

    public Boolean getMetDataLoaded() {
        return metDataLoaded;
    }

    public void setMetDataLoaded(Boolean metDataLoaded) {
        this.metDataLoaded = metDataLoaded;
    }

    public ZonedDateTime getMetDataValidity() {
        return metDataValidity;
    }

    /**
     * The time is stored as given; nothing compares it with the current time.
     */
    public void setMetDataValidity(ZonedDateTime metDataValidity) {
        this.metDataValidity = metDataValidity;
    }

    public Boolean getPowderTempKnown() {
        return powderTempKnown;
    }

    public void setPowderTempKnown(Boolean powderTempKnown) {
        this.powderTempKnown = powderTempKnown;
    }
}
