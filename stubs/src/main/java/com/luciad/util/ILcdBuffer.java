// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

/** Bytes that tiles decode into, handed out in segments. */
public interface ILcdBuffer {
    ILcdBufferSegment allocateBufferSegment(int size);
    byte[] getByte();
    int getSize();
}
