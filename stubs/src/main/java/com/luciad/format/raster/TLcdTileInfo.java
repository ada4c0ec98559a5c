// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.util.ILcdBufferSegment;
import java.awt.image.ColorModel;

public class TLcdTileInfo implements ILcdTileInfo {
    public TLcdTileInfo() {}
    public TLcdTileInfo(int a0, int a1, int a2, int a3, int a4, boolean a5, ColorModel a6, ILcdBufferSegment a7) {}
}
