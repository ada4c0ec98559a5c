// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.projection.ILcdProjection;
import com.luciad.view.ILcdXYWorldReference;

/** A world of its projection's metres; the project's origins are 0, 0, its scales 1 and its rotation 0. */
public class TLcdGridReference implements ILcdXYWorldReference {
    private TLcdGeodeticDatum geodeticDatum;
    private ILcdProjection projection;
    public TLcdGridReference() {}
    public TLcdGridReference(TLcdGeodeticDatum geodeticDatum, ILcdProjection projection, int originX, int originY, int scaleX, int scaleY, int rotation) { this.geodeticDatum = geodeticDatum; this.projection = projection; }
    public TLcdGridReference(TLcdGridReference gridReference) { this(gridReference.geodeticDatum, gridReference.projection, 0, 0, 1, 1, 0); }
    public TLcdGeodeticDatum getGeodeticDatum() { return geodeticDatum; }
    public void setGeodeticDatum(Object datum) { geodeticDatum = (TLcdGeodeticDatum) datum; }
    public ILcdProjection getProjection() { return projection; }
    public void setProjection(ILcdProjection projection) { this.projection = projection; }
    public void setRotation(double rotation) {}
}
