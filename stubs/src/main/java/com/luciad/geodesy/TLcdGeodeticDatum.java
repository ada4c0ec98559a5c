// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

/** A datum on the default ellipsoid. */
public class TLcdGeodeticDatum {
    public ILcdEllipsoid getEllipsoid() { return TLcdEllipsoid.DEFAULT; }
}
