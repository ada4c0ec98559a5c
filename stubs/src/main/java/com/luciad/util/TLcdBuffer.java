// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

/** A byte array; each segment gets fresh bytes of its own at offset 0. */
public class TLcdBuffer implements ILcdBuffer {
    private byte[] bytes;
    public TLcdBuffer() { this(0); }
    public TLcdBuffer(int size) { bytes = new byte[size]; }
    public ILcdBufferSegment allocateBufferSegment(int size) {
        TLcdBuffer segmentBuffer = new TLcdBuffer(size);
        return new ILcdBufferSegment() {
            public ILcdBuffer getBuffer() { return segmentBuffer; }
            public int getOffset() { return 0; }
        };
    }
    public byte[] getByte() { return bytes; }
    public int getSize() { return bytes.length; }
}
