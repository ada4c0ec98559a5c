// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.model.TLcdModelDescriptor;

public class TLcdMrSIDModelDescriptor extends TLcdModelDescriptor {
    public TLcdMrSIDModelDescriptor(String sourceName, String displayName, String typeName) { super(sourceName, displayName, typeName); }
}
