package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * A point shown on the map as a preview while an object is being drawn, with the id of the preview
 * object that shows it.
 */
public class GhostPoint {

    private final GisPoint point;
    private final Id id;

    public GhostPoint(GisPoint point, Id id) {
        this.point = point;
        this.id = id;
    }

    public GisPoint getPoint() {
        return point;
    }

    public Id getId() {
        return id;
    }
}
