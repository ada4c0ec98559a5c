// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public interface ILcdBuffer {
    ILcdBufferSegment allocateBufferSegment(int a0);
    byte getByte();
    int getSize();
}
