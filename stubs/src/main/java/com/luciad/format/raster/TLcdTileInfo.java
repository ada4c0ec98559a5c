// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.util.ILcdBufferSegment;
import java.awt.image.ColorModel;

public class TLcdTileInfo implements ILcdTileInfo {
    public TLcdTileInfo() {}
    public TLcdTileInfo(int width, int height, int bandCount, int bitsPerPixel, int value, boolean flag, ColorModel colorModel, ILcdBufferSegment bufferSegment) {}
}
