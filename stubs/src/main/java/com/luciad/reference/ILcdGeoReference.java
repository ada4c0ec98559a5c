// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.ILcdModelReference;

public interface ILcdGeoReference extends ILcdModelReference {
    TLcdGeodeticDatum getGeodeticDatum();
}
