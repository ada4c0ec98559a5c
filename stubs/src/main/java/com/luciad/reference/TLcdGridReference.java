// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.projection.ILcdProjection;
import com.luciad.projection.TLcdEquidistantCylindrical;
import com.luciad.projection.TLcdMercator;
import com.luciad.view.ILcdXYWorldReference;

public class TLcdGridReference implements ILcdXYWorldReference {
    public TLcdGridReference() {}
    public TLcdGridReference(TLcdGeodeticDatum a0, TLcdEquidistantCylindrical a1, int a2, int a3, int a4, int a5, int a6) {}
    public TLcdGridReference(TLcdGeodeticDatum a0, TLcdMercator a1, int a2, int a3, int a4, int a5, int a6) {}
    public TLcdGridReference(TLcdGridReference a0) {}
    public TLcdGeodeticDatum getGeodeticDatum() { return null; }
    public void setGeodeticDatum(Object a0) {}
    public void setProjection(ILcdProjection a0) {}
    public void setRotation(double a0) {}
}
