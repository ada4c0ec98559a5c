// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.geospatialpdf;

import com.luciad.model.TLcdModelDescriptor;

public class TLcdGeospatialPDFModelDescriptor extends TLcdModelDescriptor {
    public TLcdGeospatialPDFModelDescriptor(String sourceName, String displayName, String typeName) { super(sourceName, displayName, typeName); }
}
