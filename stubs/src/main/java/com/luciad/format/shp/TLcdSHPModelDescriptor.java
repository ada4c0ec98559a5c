// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.shp;

import com.luciad.model.TLcdModelDescriptor;

public class TLcdSHPModelDescriptor extends TLcdModelDescriptor {
    public TLcdSHPModelDescriptor(String sourceName, String displayName, String typeName) { super(sourceName, displayName, typeName); }
}
