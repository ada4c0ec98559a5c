package com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum;

/**
 * Checksum calculator to calculate CRC16 checksum.
 */
public class Crc16ChecksumCalculator extends ChecksumCalculator {

    /** Standard CRC-16 */
    public static final int STD_POLY = 0xa001;

    /** CRC-16 reflected */
    public static final int STD_POLY_R = 0xc002;

    /** CRC-16 CCITT */
    public static final int CCITT_POLY = 0x8408;

    /** CRC-16 CCITT reflected */
    public static final int CCITT_POLY_R = 0x8810;

    /** LRC Polynom, NOT CRC! */
    public static final int LRC_POLY = 0x8000;

    /**
     * One entry per byte value folded into the register. Built once per instance in the
     * constructor.
     */
    private short[] crcTable;
    /**
     * True selects the shift-left (MSB-first) table and update, false the shift-right (LSB-first)
     * ones.
     */
    private boolean bitOrder;
    private int initValue;
    private int crc;

    /**
     * Creates a new CRC16 checksum calculator, using the standard CRC 16 CCITT polynomium and
     * an initial value of 0.
     */
    public Crc16ChecksumCalculator() {
        this(CCITT_POLY, false, 0);
    }

    /**
     * Creates a new CRC16 checksum calculator with the specified polynomium and sets the
     * bit order of the CRC to MSB first when true.
     *
     * The bit order means that both the processing of the bits in the input string and subsequent
     * bits in the output string is the table or register is shifted. MSB first means the processing
     * is done from left to right.
     *
     * @param poly The polynomium to use.
     * @param bitOrder True to use MSB-first, false to use LSB-first.
     */
    public Crc16ChecksumCalculator(int poly, boolean bitOrder) {
        this(poly, bitOrder, 0);
    }

    /**
     * Creates a new CRC16 checksum calculator with the specified polynomium and sets the
     * bit order of the CRC to MSB first when true, and the specified initial value.
     *
     * @param poly The polynomium to use.
     * @param bitOrder True to use MSB-first, false to use LSB-first.
     * @param initValue The initial value for the register.
     */
    public Crc16ChecksumCalculator(int poly, boolean bitOrder, int initValue) {
        this(poly, bitOrder, initValue, UsageMode.DATA_ONLY);
    }

    /**
     * Creates a new CRC16 checksum calculator with the specified polynomium and sets the
     * bit order of the CRC to MSB first when true, and the specified initial value.
     *
     * @param poly The polynomium to use.
     * @param bitOrder True to use MSB-first, false to use LSB-first.
     * @param initValue The initial value for the register.
     * @param usageMode The CRC usage mode.
     */
    public Crc16ChecksumCalculator(int poly, boolean bitOrder, int initValue, UsageMode usageMode) {
        super(2);

        // Runs before any other field is set, so an LSB usage mode throws before the table is
        // built.
        setUsageMode(usageMode);
        this.bitOrder = bitOrder;

        // Reflected
        if (bitOrder) {
            // MSB first
            crcTable = genCrc16TableMsbFirst(reverseInt16(poly));
        } else {
            // LSB first
            crcTable = genCrc16TableLsbFirst(poly);
        }

        this.initValue = initValue;

        // Loads initValue into the register, so it must run after initValue is assigned.
        reset();
    }

    @Override
    public void setUsageMode(UsageMode mode) {
        if (mode == UsageMode.INCL_CHK_FIRST_LSB || mode == UsageMode.INCL_CHK_LAST_LSB) {
            throw new IllegalArgumentException("LSB usage modes not currently supported");
        }
        super.setUsageMode(mode);
    }

    @Override
    public void addByte(byte b) {
        if (bitOrder) {
            // The register's high byte XOR the input selects the entry. The low byte moves up, and
            // the 0xff00 mask keeps the register at 16 bits.
            int h = (crc >> 8) ^ ((int) b & 0xff);
            crc = ((crc << 8) & 0xff00) ^ (((int) crcTable[h]) & 0xffff);
        } else {
            // The register's low byte XOR the input selects the entry, and the high byte shifts
            // down.
            int h = (crc & 0xff) ^ ((int) b & 0xff);
            crc = (crc >> 8) ^ (((int) crcTable[h]) & 0xffff);
        }
    }

    @Override
    public int getChecksum() {
        return crc;
    }

    @Override
    public void reset() {
        crc = initValue;
    }

    @Override
    public boolean isChecksumValid() {
        switch (usageMode) {
            case DATA_ONLY:
                return true;
            case INCL_CHK_FIRST_MSB:
            case INCL_CHK_LAST_MSB:
                // With the received checksum fed in after the data, an intact frame leaves the
                // register at zero.
                return getChecksum() == 0;
            default:
                // Only the LSB modes reach here, and setUsageMode rejects them.
                throw new IllegalStateException("Unhandled usage mode set: " + usageMode);
        }
    }

    /**
     * Creates a CRC table with LSB first.
     */
    private static short[] genCrc16TableLsbFirst(int poly) {
        short[] table = new short[256];

        for (int x = 0; x < 256; x++) {
            // The byte is shifted right eight times, XORing in the polynomial whenever a 1 bit
            // falls out.
            int w = x;

            for (int i = 0; i < 8; i++) {
                if ((w & 0x01) != 0) {
                    w = (w >> 1) ^ poly;
                } else {
                    w >>= 1;
                }
            }

            // The cast keeps 16 bits; addByte masks with 0xffff to undo sign extension.
            table[x] = (short) w;
        }
        return table;
    }

    /**
     * Creates a CRC table with MSB first.
     */
    private static short[] genCrc16TableMsbFirst(int poly) {
        short[] table = new short[256];

        for (int x = 0; x < 256; x++) {
            // The byte starts in the high half of the 16-bit register.
            int w = x << 8;

            for (int i = 0; i < 8; i++) {
                if ((w & 0x8000) != 0) {
                    w = (w << 1) ^ poly;
                } else {
                    w <<= 1;
                }
            }

            // Left shifts push bits past bit 15. Only bit 15 is tested, and the cast drops the
            // rest.
            table[x] = (short) w;
        }
        return table;
    }

    /**
     * Reverses the low 16 bits by swapping adjacent bits, then pairs, nibbles and bytes. Higher
     * input bits are masked away in the first step.
     */
    private static int reverseInt16(int i) {
        i = ((i & 0x5555) << 1) | ((i >>> 1) & 0x5555);
        i = ((i & 0x3333) << 2) | ((i >>> 2) & 0x3333);
        i = ((i & 0x0F0F) << 4) | ((i >>> 4) & 0x0F0F);
        i = ((i & 0x00FF) << 8) | (i >>> 8);
        return i;
    }
}
