// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.transformation;

import com.luciad.reference.ILcdGeoReference;
import com.luciad.reference.ILcdGridReference;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;

public class TLcdGeoReference2GeoReference {
    public TLcdGeoReference2GeoReference() {}
    public TLcdGeoReference2GeoReference(TLcdGeodeticReference a0, ILcdGridReference a1) {}
    public void setDestinationReference(ILcdGeoReference a0) {}
    public void setSourceReference(ILcdGeoReference a0) {}
    public void sourceBounds2destinationSFCT(com.luciad.shape.shape2D.ILcd2DEditableBounds a0, com.luciad.shape.shape3D.TLcdLonLatHeightBounds a1) throws com.luciad.util.TLcdNoBoundsException {}
    public void sourcePoint2destinationSFCT(ILcdPoint a0, ILcdPoint a1) throws com.luciad.util.TLcdOutOfBoundsException {}
}
