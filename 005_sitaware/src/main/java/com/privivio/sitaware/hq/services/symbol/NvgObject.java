package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A beacon object received from another system, shown at its geometry.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class NvgObject extends BeaconObject {

    private GeometryModel geometry;

    public void setGeometry(GeometryModel geometry) {
        this.geometry = geometry;
    }
}
