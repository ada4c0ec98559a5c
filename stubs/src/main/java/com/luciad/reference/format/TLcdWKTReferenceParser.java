// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference.format;

import com.luciad.model.ILcdModelReference;

public class TLcdWKTReferenceParser {
    public ILcdModelReference parseModelReference(String a0) { return null; }
}
