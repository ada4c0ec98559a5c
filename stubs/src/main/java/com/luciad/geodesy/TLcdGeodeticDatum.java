// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.geodesy;

public class TLcdGeodeticDatum {
    public ILcdEllipsoid getEllipsoid() { return null; }
}
