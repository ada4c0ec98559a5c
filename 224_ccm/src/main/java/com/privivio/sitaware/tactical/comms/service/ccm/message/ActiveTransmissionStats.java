package com.privivio.sitaware.tactical.comms.service.ccm.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Object containing statistical data about an active transmission.
 */
@XmlRootElement(name = "ActiveTransmissionStats")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActiveTransmissionStats {

    /**
     * With field access, JAXB binds these fields directly, so renaming one changes the XML element
     * name. Per the accessor docs, the two percent values are fractions from 0 to 1, not 0 to 100:
     * half the blocks sent is 0.5. Nothing in this class checks or clamps that range.
     */
    private float percentConfirmedReceived;
    private float percentSent;
    /**
     * byteSize and currentBandwidth are int, so neither can hold more than Integer.MAX_VALUE.
     * Bandwidth is in bytes per second.
     */
    private int byteSize;
    private int currentBandwidth;

    /**
     * Default constructor of this transmission stats object.
     */
    public ActiveTransmissionStats() {
    }

    /**
     * Constructor of this transmission stats object.
     *
     * @param percentConfirmedReceived percent of blocks of this transmission confirmed to be
     * received
     * @param percentSent percent of blocks of this transmission sent
     * @param byteSize current byte size
     * @param currentBandwidth current bandwidth used by this transmission in bytes per second
     */
    public ActiveTransmissionStats(float percentConfirmedReceived, float percentSent, int byteSize, int currentBandwidth) {
        // Values are stored exactly as passed, with no range check.
        this.percentConfirmedReceived = percentConfirmedReceived;
        this.percentSent = percentSent;
        this.byteSize = byteSize;
        this.currentBandwidth = currentBandwidth;
    }

    /**
     * Gets percent of blocks of this transmission that has been confirmed received by the recipient
     * as a number between 0 and 1.
     *
     * @return percent of blocks confirmed received as a number between 0 and 1
     */
    public float getPercentConfirmedReceived() {
        return percentConfirmedReceived;
    }

    /**
     * Sets percent of blocks of this transmission that has been confirmed received by the recipient
     * as a number between 0 and 1.
     *
     * @param percentConfirmedReceived percent of blocks confirmed received as a number between 0
     * and 1
     */
    public void setPercentConfirmedReceived(float percentConfirmedReceived) {
        this.percentConfirmedReceived = percentConfirmedReceived;
    }

    /**
     * Gets current percent of blocks of this transmission that has been sent as a number between 0
     * and 1.
     *
     * @return percent of blocks sent as a number between 0 and 1
     */
    public float getPercentSent() {
        return percentSent;
    }

    /**
     * Sets percent of blocks of this transmission that has been sent as a number between 0 and 1.
     *
     * @param percentSent percent of blocks sent as a number between 0 and 1
     */
    public void setPercentSent(float percentSent) {
        this.percentSent = percentSent;
    }

    /**
     * Gets the byte size of this transmission.
     *
     * @return byte size of this transmission
     */
    public int getByteSize() {
        return byteSize;
    }

    /**
     * Sets the byte size of this transmission.
     *
     * @param byteSize byte size of this transmission
     */
    public void setByteSize(int byteSize) {
        this.byteSize = byteSize;
    }

    /**
     * Gets current bandwidth used by this transmission in bytes per second.
     *
     * @return current bandwidth used by this transmission in bytes per second
     */
    public int getCurrentBandwidth() {
        return currentBandwidth;
    }

    /**
     * Sets current bandwidth used by this transmission in bytes per second.
     *
     * @param currentBandwidth current bandwidth used by this transmission in bytes per second
     */
    public void setCurrentBandwidth(int currentBandwidth) {
        this.currentBandwidth = currentBandwidth;
    }

    @Override
    public String toString() {
        return "ActiveTransmissionStats{"
                + ", percentConfirmedReceived=" + percentConfirmedReceived
                + ", percentSent=" + percentSent
                + ", byteSize=" + byteSize
                + ", currentBandwidth=" + currentBandwidth
                + '}';
    }
}
