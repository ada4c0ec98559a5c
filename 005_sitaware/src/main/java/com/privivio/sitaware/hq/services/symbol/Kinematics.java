/*
 * Wraps a single Point position that has only a setter; Jackson still serializes it because field
 * detection is enabled for any visibility.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * The position of a moving object.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Kinematics implements Serializable {

    private Point geometry;

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
    }
}
