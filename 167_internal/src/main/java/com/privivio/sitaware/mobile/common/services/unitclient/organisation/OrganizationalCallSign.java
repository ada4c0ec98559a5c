package com.privivio.sitaware.mobile.common.services.unitclient.organisation;

import java.io.Serializable;

/**
 * A call sign in the task organisation (a staff member or a subordinate that is not a unit), and
 * its FFT id. Call signs sort by name.
 */
public class OrganizationalCallSign implements Serializable, Comparable<OrganizationalCallSign> {
    private String callSign;
    private Long fftId;

    public OrganizationalCallSign() {
    }

    public OrganizationalCallSign(String callSign, Long fftId) {
        this.callSign = callSign;
        this.fftId = fftId;
    }

    public String getCallSign() {
        return callSign;
    }

    public Long getFftId() {
        return fftId;
    }

    public void setFftId(Long fftId) {
        this.fftId = fftId;
    }

    @Override
    public int compareTo(OrganizationalCallSign other) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(callSign), String.valueOf(other.callSign));
    }
}
