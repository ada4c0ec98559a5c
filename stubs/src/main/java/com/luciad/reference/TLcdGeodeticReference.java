// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;

/** Lon/lat/height model coordinates on a datum. */
public class TLcdGeodeticReference implements ILcdGeoReference {
    private final TLcdGeodeticDatum datum;
    public TLcdGeodeticReference() { this(new TLcdGeodeticDatum()); }
    public TLcdGeodeticReference(TLcdGeodeticDatum geodeticDatum) { datum = geodeticDatum; }
    public TLcdGeodeticDatum getGeodeticDatum() { return datum; }
    public ILcdPoint makeModelPoint() { return new TLcdLonLatHeightPoint(); }
}
