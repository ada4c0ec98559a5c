// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference.format;

import com.luciad.model.ILcdModelReference;
import com.luciad.model.ILcdModelReferenceParser;
import com.luciad.reference.TLcdGeodeticReference;
import java.text.ParseException;

/** Knows the geodetic WGS 84 code (EPSG:4326) only; any other code is not found. */
public class TLcdEPSGReferenceParser implements ILcdModelReferenceParser {
    public ILcdModelReference parseModelReference(String source) throws ParseException {
        if ("EPSG:4326".equals(source)) {
            return new TLcdGeodeticReference();
        }
        throw new ParseException("Unknown reference: " + source, 0);
    }
}
