// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference.format;

import com.luciad.model.ILcdModelReference;
import com.luciad.model.ILcdModelReferenceParser;
import com.luciad.reference.TLcdGeodeticReference;
import java.text.ParseException;

/** Knows a geographic WKT (GEOGCS) only; a projected or other text is not parsed. */
public class TLcdWKTReferenceParser implements ILcdModelReferenceParser {
    public ILcdModelReference parseModelReference(String source) throws ParseException {
        if (source != null && source.trim().startsWith("GEOGCS[")) {
            return new TLcdGeodeticReference();
        }
        throw new ParseException("Unsupported reference: " + source, 0);
    }
}
