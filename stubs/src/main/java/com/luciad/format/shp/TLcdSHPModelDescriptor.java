// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.shp;

import com.luciad.model.TLcdModelDescriptor;

public class TLcdSHPModelDescriptor extends TLcdModelDescriptor {
    public TLcdSHPModelDescriptor(String a0, String a1, String a2) { super(a0, a1, a2); }
}
