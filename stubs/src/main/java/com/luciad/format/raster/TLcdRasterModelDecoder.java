// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.model.ILcdModelDecoder;
import com.luciad.model.TLcdVectorModel;
import com.luciad.reference.TLcdGeodeticReference;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** A file that exists decodes to an empty lon/lat model with a raster descriptor named after it; no data is read. */
public class TLcdRasterModelDecoder implements ILcdModelDecoder {
    public TLcdRasterModelDecoder() {}
    public TLcdRasterModelDecoder(Object a0) {}
    public boolean canDecodeSource(String a0) { return false; }
    public com.luciad.model.ILcdModel decode(String a0) throws IOException {
        if (!new File(a0).exists()) { throw new FileNotFoundException(a0); }
        return new TLcdVectorModel(new TLcdGeodeticReference(), new TLcdRasterModelDescriptor(a0, new File(a0).getName(), null));
    }
    public String getDisplayName() { return null; }
}
