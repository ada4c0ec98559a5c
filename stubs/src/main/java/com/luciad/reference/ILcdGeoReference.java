// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference;

import com.luciad.geodesy.TLcdGeodeticDatum;

public interface ILcdGeoReference {
    TLcdGeodeticDatum getGeodeticDatum();
}
