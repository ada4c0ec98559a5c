// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

public class TLcdMultilevelRasterModelDescriptor {
    public TLcdMultilevelRasterModelDescriptor() {}
    public TLcdMultilevelRasterModelDescriptor(String a0, String a1, String a2) {}
}
