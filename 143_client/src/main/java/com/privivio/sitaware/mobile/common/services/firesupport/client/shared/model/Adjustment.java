/*
 * Holds a correction expressed as three optional whole-metre offsets: add/drop, right/left and
 * up/down. Each value is null until a setter or the three-argument constructor gives it one. copy
 * produces a separate instance carrying the same values.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model;

import java.io.Serializable;

public class Adjustment implements Serializable {
    /**
     * Null means no offset was given on this axis; the no-argument constructor leaves all three
     * axes null.
     */
    private Integer addDropMeters = null;
    private Integer rightLeftMeters = null;
    private Integer upDownMeters = null;

    public Adjustment() {}

    public Adjustment(Integer addDropMeters, Integer rightLeftMeters, Integer upDownMeters) {
        this.addDropMeters = addDropMeters;
        this.rightLeftMeters = rightLeftMeters;
        this.upDownMeters = upDownMeters;
    }

    public Integer getAddDropMeters() {
        return addDropMeters;
    }

    public void setAddDropMeters(Integer addDropMeters) {
        this.addDropMeters = addDropMeters;
    }

    public Integer getRightLeftMeters() {
        return rightLeftMeters;
    }

    public void setRightLeftMeters(Integer rightLeftMeters) {
        this.rightLeftMeters = rightLeftMeters;
    }

    public Integer getUpDownMeters() {
        return upDownMeters;
    }

    public void setUpDownMeters(Integer upDownMeters) {
        this.upDownMeters = upDownMeters;
    }

    /**
     * Integer values cannot change, so reusing them is enough. Setters called on the returned copy
     * leave this instance unchanged, and null axes stay null.
     */
    public Adjustment copy() {
        return new Adjustment(
                addDropMeters == null ? null : addDropMeters,
                rightLeftMeters == null ? null : rightLeftMeters,
                upDownMeters == null ? null : upDownMeters
        );
    }
}
