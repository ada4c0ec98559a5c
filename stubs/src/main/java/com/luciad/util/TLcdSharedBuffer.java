// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdSharedBuffer {
    private static final ILcdBuffer INSTANCE = new TLcdBuffer();
    public static ILcdBuffer getBufferInstance() { return INSTANCE; }
}
