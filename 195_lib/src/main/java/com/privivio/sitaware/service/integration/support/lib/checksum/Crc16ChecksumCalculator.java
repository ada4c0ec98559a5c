package com.privivio.sitaware.service.integration.support.lib.checksum;

/**
 * Implements a CRC16 checksum algorithm supporting both polynomial
 * bit orders and a configurable initial value.
 * <p>
 * Note that this implementation is based on a table driven algorithm.
 * Its table of (256 * 16-bit) integers consumes 512B RAM, thus Java heap
 * impact should be considered for maintaining a pool of many instances.
 * </p>
 */
public class Crc16ChecksumCalculator extends ChecksumCalculator {
    
    
    public static final int STD_POLY = 0xA001;
    
    public static final int STD_POLY_R = 0xC002;
    
    public static final int CCITT_POLY = 0x8408;
    
    public static final int CCITT_POLY_R = 0x8810;
    
    public static final int LRC_POLY = 0x8000;
    
    private short[] crcTable;
    private boolean bitOrder; // true = MSB first
    private int initValue;
    private int crc;

    /**
     * Creates a CRC16 calculator with the CCITT poly and which 
     * is suitable for use cases where the checksum is not appended
     * to the data.
     */
    public Crc16ChecksumCalculator() {
        this(CCITT_POLY, false, 0);
    }
    
    public Crc16ChecksumCalculator(int poly, boolean bitOrder) {
        this(poly, bitOrder, 0);
    }

    public Crc16ChecksumCalculator(int poly, boolean bitOrder,
            int initValue) {
        this(poly, bitOrder, initValue, UsageMode.DATA_ONLY);
    }
    
    public Crc16ChecksumCalculator(int poly, boolean bitOrder,
            int initValue, UsageMode usageMode) {
        super(2);
        setUsageMode(usageMode);
        this.bitOrder = bitOrder;
        if(bitOrder) { // MSB first
            // Polynomials are given in reflected form for both orders; the MSB-first table gets
            // the reversed value, so CCITT_POLY 0x8408 becomes 0x1021.
            crcTable = genCrc16TableMsbFirst(reverseInt16(poly));
        } else {
            crcTable = genCrc16TableLsbFirst(poly);
        }
        this.initValue = initValue;
        reset();
    }
    
    @Override
    public void setUsageMode(UsageMode mode) {
        if(mode == UsageMode.INCL_CHK_FIRST_LSB || 
                mode == UsageMode.INCL_CHK_LAST_LSB) {
            throw new IllegalArgumentException("LSB usage modes not currently supported");
        }
        super.setUsageMode(mode);
    }

    @Override
    public void addByte(byte b) {
        if(bitOrder) { // MSB first
            // The high byte xored with the data byte indexes the table, and & 0xFF00 keeps crc to
            // 16 bits; an initValue outside 0..0xFFFF gives an out-of-range index.
            crc = ((crc << 8) & 0xFF00) ^ (crcTable[((crc >> 8) ^ (b & 0xFF))] & 0xFFFF);
        } else {
            // Reflected update: the low byte indexes the table, and & 0xFFFF drops the sign
            // extension of the short entry.
            crc = (crc >> 8) ^ (crcTable[((crc & 0xFF) ^ (b & 0xFF))] & 0xFFFF);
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
        switch(usageMode) {
            case DATA_ONLY:
                // Currently it's not possible to know if the calculated checksum
                // matches the one supplied by the sender
                return true;
            case INCL_CHK_LAST_MSB:
            case INCL_CHK_FIRST_MSB:
                // Valid when running the CRC over the data and the included checksum bytes ends at
                // 0.
                return (getChecksum() == 0); 
            default:
                // Only support MSB variants at this point
                throw new IllegalStateException("Unhandled usage mode set: " + usageMode);
        }
    }
    
    /**
     * Entry x is x run through eight reflected shift steps, xoring in poly whenever a 1 bit shifts
     * out.
     */
    private static short[] genCrc16TableLsbFirst(int poly) {
        short[] table = new short[256];
        int w;
        for(int x = 0; x < 256; x++) {
            w = x;
            for(int i = 0; i < 8; i++) {
                if((w & 1) != 0) {
                    w = (w >> 1) ^ poly;
                } else {
                    w = (w >> 1);
                }
            }
            table[x] = (short)w;
        }
        return table;
    }
    
    private static short[] genCrc16TableMsbFirst(int poly) {
        short[] table = new short[256];
        int w;
        for(int x = 0; x < 256; x++) {
            // w may exceed 16 bits; only bit 15 is tested, and the short cast drops the rest.
            w = (x << 8);
            for(int i = 0; i < 8; i++) {
                if((w & 0x8000) != 0) {
                    w = (w << 1) ^ poly;
                } else {
                    w = w << 1;
                }
            }
            table[x] = (short)w;
        }
        return table;
    }
    
    /**
     * Reverses the low 16 bits by swapping single bits, pairs, nibbles, then bytes.
     */
    private static int reverseInt16(int i) {
        i = ((i & 0x5555) << 1) | (i >>> 1 & 0x5555);
        i = ((i & 0x3333) << 2) | (i >>> 2 & 0x3333);
        i = ((i & 0x0F0F) << 4) | (i >>> 4 & 0x0F0F);
        i = ((i & 0x00FF) << 8) | (i >>> 8);
        return i;
    }
}
