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
    public TLcdGridReference(TLcdGeodeticDatum a0, ILcdProjection a1, int a2, int a3, int a4, int a5, int a6) { geodeticDatum = a0; projection = a1; }
    public TLcdGridReference(TLcdGridReference a0) { this(a0.geodeticDatum, a0.projection, 0, 0, 1, 1, 0); }
    public TLcdGeodeticDatum getGeodeticDatum() { return geodeticDatum; }
    public void setGeodeticDatum(Object a0) { geodeticDatum = (TLcdGeodeticDatum) a0; }
    public ILcdProjection getProjection() { return projection; }
    public void setProjection(ILcdProjection a0) { projection = a0; }
    public void setRotation(double a0) {}
}
