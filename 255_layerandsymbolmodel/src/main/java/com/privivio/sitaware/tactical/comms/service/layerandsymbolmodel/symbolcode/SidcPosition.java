/*
 * Names the one-based positions of a 15-character SIDC as constants, from POSITION_FIRST (1) to
 * POSITION_LAST (15), for identifiers to return as their start and end positions.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

/**
 * SIDC position interface. A SIDC has 15 positions.
 *
 */
public interface SidcPosition {
    
    public static final int POSITION_FIRST = 1;
    public static final int POSITION_2 = 2;
    public static final int POSITION_3 = 3;
    public static final int POSITION_4 = 4;
    public static final int POSITION_5 = 5;
    public static final int POSITION_6 = 6;
    public static final int POSITION_7 = 7;
    public static final int POSITION_8 = 8;
    public static final int POSITION_9 = 9;
    public static final int POSITION_10 = 10;
    public static final int POSITION_11 = 11;
    public static final int POSITION_12 = 12;
    public static final int POSITION_13 = 13;
    public static final int POSITION_14 = 14;
    /**
     * SidcOrderOfBattle uses this value as both its start and its end.
     */
    public static final int POSITION_LAST = 15;
    
}
