package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * The geometry of a symbol. Its type names the concrete geometry ("point", "multipoint", "polyline",
 * "polygon", "rectangle", "circle", "ellipse", "arc", "arcband", "corridor", "arrow", "multipolyline", "route").
 * Coordinates are longitude, latitude pairs in degrees and distances are in metres.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class GeometryModel implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
