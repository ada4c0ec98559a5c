// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import java.io.IOException;

public interface ILcdModelDecoder {
    boolean canDecodeSource(String sourceName);
    com.luciad.model.ILcdModel decode(String sourceName) throws IOException;
    String getDisplayName();
}
