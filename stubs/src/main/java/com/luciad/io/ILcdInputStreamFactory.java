// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.io;

import java.io.IOException;

public interface ILcdInputStreamFactory {
    Object createInputStream(String sourceName) throws IOException;
}
