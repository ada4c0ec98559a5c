// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference.format;

import com.luciad.model.ILcdModelReference;
import com.luciad.model.ILcdModelReferenceParser;
import com.luciad.reference.TLcdGeodeticReference;
import java.text.ParseException;

/** Knows a geographic WKT (GEOGCS) only; a projected or other text is not parsed. */
public class TLcdWKTReferenceParser implements ILcdModelReferenceParser {
    public ILcdModelReference parseModelReference(String a0) throws ParseException {
        if (a0 != null && a0.trim().startsWith("GEOGCS[")) {
            return new TLcdGeodeticReference();
        }
        throw new ParseException("Unsupported reference: " + a0, 0);
    }
}
