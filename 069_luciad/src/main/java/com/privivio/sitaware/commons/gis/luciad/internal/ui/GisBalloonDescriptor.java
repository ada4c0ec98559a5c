/*
 * Anchors a balloon at a WGS84 longitude/latitude point. The point is re-read from the supplier on
 * every getAnchorPoint call, so the anchor follows whatever position the supplier currently
 * returns. The type is "panel", so BalloonContentProvider hands back the content component as it
 * is.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.view.swing.TLcdGeoAnchoredBalloonDescriptor;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.util.function.Supplier;

import javax.swing.JComponent;

class GisBalloonDescriptor extends TLcdGeoAnchoredBalloonDescriptor {

    private final Supplier<GisPoint> pointSupplier;

    GisBalloonDescriptor(JComponent balloonContent, Supplier<GisPoint> pointSupplier) {
       // The supplier is already called once here for the initial anchor, before the field is
       // assigned, so it must be ready to return a point at construction.
       super(balloonContent, BalloonContentProvider.BALLOON_TYPE_PANEL, retrievePoint(pointSupplier), ConversionUtil.WGS84_REFERENCE);
       
       this.pointSupplier = pointSupplier;
    }
    
    @Override
    public ILcdPoint getAnchorPoint() {
        return retrievePoint(pointSupplier);
    }

    private static ILcdPoint retrievePoint(Supplier<GisPoint> pointSupplier) {
        GisPoint gisPoint = pointSupplier.get();
        // TLcdLonLatPoint takes longitude first and latitude second.
        return new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
    }
    
}
