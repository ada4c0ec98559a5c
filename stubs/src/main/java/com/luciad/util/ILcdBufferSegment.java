// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

/** A part of a buffer: its bytes start at the offset. */
public interface ILcdBufferSegment {
    ILcdBuffer getBuffer();
    int getOffset();
}
