/*
 * Serializable holder for one nullable speed value; a null speed means none was set.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models;

import java.io.Serializable;

public class ExtensionType implements Serializable {

    private Double speed;

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Double getSpeed() {
        return speed;
    }
}
