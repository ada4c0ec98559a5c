// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.shp;

import com.luciad.model.ILcdModelDecoder;
import java.io.IOException;

public class TLcdSHPModelDecoder implements ILcdModelDecoder {
    public boolean canDecodeSource(String a0) { return false; }
    public com.luciad.model.ILcdModel decode(String a0) throws IOException { return null; }
    public String getDisplayName() { return null; }
}
