// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import java.io.IOException;

public interface ILcdModelDecoder {
    boolean canDecodeSource(String a0);
    com.luciad.model.ILcdModel decode(String a0) throws IOException;
    String getDisplayName();
}
