package org.jmisb.api.klv.st0601;

/**
 * Stand-in for jMISB's ST 0601 checksum (jMISB is not served by any registry): the 16-bit running
 * sum of ST 0601 over every byte of a message but the last two, which hold the checksum value.
 */
public final class Checksum {

    private Checksum() {
    }

    /**
     * @param fullMessage the whole message, from the universal key to the checksum value
     * @param setValue    true to write the computed checksum into the last two bytes
     * @return the two checksum bytes, big-endian
     */
    public static byte[] compute(byte[] fullMessage, boolean setValue) {
        int sum = 0;
        for (int i = 0; i < fullMessage.length - 2; i++) {
            sum += (fullMessage[i] & 0xFF) << (8 * ((i + 1) % 2));
        }
        byte[] checksum = {(byte) (sum >> 8), (byte) sum};
        if (setValue) {
            fullMessage[fullMessage.length - 2] = checksum[0];
            fullMessage[fullMessage.length - 1] = checksum[1];
        }
        return checksum;
    }
}
