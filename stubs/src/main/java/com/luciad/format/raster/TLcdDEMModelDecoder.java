// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.model.ILcdModelDecoder;
import com.luciad.model.TLcdVectorModel;
import com.luciad.reference.TLcdGeodeticReference;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** A file that exists decodes to an empty lon/lat model with a DMED descriptor named after it; no data is read. */
public class TLcdDEMModelDecoder implements ILcdModelDecoder {
    public TLcdDEMModelDecoder() {}
    public TLcdDEMModelDecoder(Object buffer) {}
    public boolean canDecodeSource(String sourceName) { return false; }
    public com.luciad.model.ILcdModel decode(String sourceName) throws IOException {
        if (!new File(sourceName).exists()) { throw new FileNotFoundException(sourceName); }
        return new TLcdVectorModel(new TLcdGeodeticReference(), new TLcdDMEDModelDescriptor(sourceName, new File(sourceName).getName(), null));
    }
    public String getDisplayName() { return null; }
}
