package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A control point of an airspace control measure.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class AcmControlPoint extends BeaconObject {

    private GeometryModel geometry;

    public void setGeometry(GeometryModel geometry) {
        this.geometry = geometry;
    }
}
