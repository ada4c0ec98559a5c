/*
 * Serves frames that carry no checksum: its length is zero, added bytes are ignored, the checksum
 * is always 0 and every frame counts as valid.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum;

/** Default checksum calculator if no checksum is used. */
public class NoChecksumCalculator extends ChecksumCalculator {


    public NoChecksumCalculator() {
        super(0);
    }

    @Override
    public void reset() {
    }

    @Override
    public void addByte(byte b) {
    }

    @Override
    public int getChecksum() {
        return 0;
    }

    @Override
    public boolean isChecksumValid() {
        return true;
    }
}
