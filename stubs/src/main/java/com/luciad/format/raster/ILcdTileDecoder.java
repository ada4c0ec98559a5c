// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.util.ILcdBuffer;
import com.luciad.util.TLcdCodecException;
import java.net.URL;

public interface ILcdTileDecoder {
    Object readTile(String a0, int a1, int a2, int a3, int a4, int a5, ILcdBuffer a6) throws TLcdCodecException;
    Object readTile(URL a0, int a1, int a2, int a3, int a4, int a5, ILcdBuffer a6) throws TLcdCodecException;
}
