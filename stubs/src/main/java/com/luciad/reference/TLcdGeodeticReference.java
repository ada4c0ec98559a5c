// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference;

import com.luciad.geodesy.TLcdGeodeticDatum;

public class TLcdGeodeticReference implements ILcdGeoReference {
    public TLcdGeodeticReference() {}
    public TLcdGeodeticReference(TLcdGeodeticDatum a0) {}
    public TLcdGeodeticDatum getGeodeticDatum() { return null; }
}
