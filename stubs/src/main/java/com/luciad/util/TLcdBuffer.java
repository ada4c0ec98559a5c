// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdBuffer implements ILcdBuffer {
    public TLcdBuffer() {}
    public TLcdBuffer(int a0) {}
    public ILcdBufferSegment allocateBufferSegment(int a0) { return null; }
    public byte getByte() { return (byte) 0; }
    public int getSize() { return 0; }
}
