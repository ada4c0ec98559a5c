// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.util.ILcdBuffer;
import com.luciad.util.TLcdCodecException;
import java.net.URL;

public interface ILcdTileDecoder {
    Object readTile(String fileName, int imageIndex, int subTileWidth, int subTileHeight, int rowIndex, int columnIndex, ILcdBuffer buffer) throws TLcdCodecException;
    Object readTile(URL url, int imageIndex, int subTileWidth, int subTileHeight, int rowIndex, int columnIndex, ILcdBuffer buffer) throws TLcdCodecException;
}
