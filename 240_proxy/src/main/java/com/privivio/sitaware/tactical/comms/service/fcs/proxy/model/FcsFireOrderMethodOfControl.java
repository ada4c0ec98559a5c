/*
 * Fire order methods of control, each with a readable display name.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

public enum FcsFireOrderMethodOfControl {
    WR("When Ready"),
    AMC("At My Command"),
    TOT("Time on Target"),
    TTF("Time to Fire");

    String methodOfControlName;
    FcsFireOrderMethodOfControl(String methodOfControlName) {
        this.methodOfControlName = methodOfControlName;
    }

    /**
     * TOT prints Time on Target; valueOf needs name(), not this text.
     */
    @Override
    public String toString() {
        return this.methodOfControlName;
    }
}
