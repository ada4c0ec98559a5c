// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.transformation;

import com.luciad.reference.ILcdGeoReference;
import com.luciad.reference.ILcdGridReference;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;

/** Points go from the source reference to lon/lat and on to the destination through their grid projections; a geodetic reference is lon/lat itself. */
public class TLcdGeoReference2GeoReference {
    private Object source;
    private Object destination;
    public TLcdGeoReference2GeoReference() {}
    public TLcdGeoReference2GeoReference(TLcdGeodeticReference sourceReference, ILcdGridReference destinationReference) { source = sourceReference; destination = destinationReference; }
    public void setDestinationReference(ILcdGeoReference destinationReference) { destination = destinationReference; }
    public void setSourceReference(ILcdGeoReference sourceReference) { source = sourceReference; }
    public void sourceBounds2destinationSFCT(com.luciad.shape.shape2D.ILcd2DEditableBounds sourceBounds, com.luciad.shape.shape3D.TLcdLonLatHeightBounds destinationBoundsSFCT) throws com.luciad.util.TLcdNoBoundsException {}
    public void sourcePoint2destinationSFCT(ILcdPoint sourcePoint, ILcdPoint destinationPointSFCT) throws com.luciad.util.TLcdOutOfBoundsException {
        TLcdXYPoint lonLat = new TLcdXYPoint();
        new TLcdGeodetic2Grid(null, source).worldPoint2modelSFCT(sourcePoint, lonLat);
        new TLcdGeodetic2Grid(null, destination).modelPoint2worldSFCT(lonLat, destinationPointSFCT);
    }
}
