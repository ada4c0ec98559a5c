package com.privivio.sitaware.tactical.comms.service.fcs.firemission;

/**
 * The 3 fire mission stages (ADJUST, FFE1, FFE2).
 */
public enum FireMissionStage {
    ADJUST, FFE1, FFE2;

    /**
     * Not final and starts at 0; it does not follow the number of constants on its own.
     */
    public static int stageCount;

}
