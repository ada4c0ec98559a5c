/*
 * Maps each FireMissionStage constant, by ordinal, to a fixed number: ADJUST is 1, FFE1 2 and FFE2
 * 3. Any other constant stays 0, and a constant absent at run time is skipped by catching its
 * NoSuchFieldError.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionStage;

/**
 * Enumeration map for switching on FireMissionStage
 */
class FireMissionStageSwitchMap {
    static final int[] stageOrdinals = new int[FireMissionStage.values().length];
    static {
        try {
            stageOrdinals[FireMissionStage.ADJUST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // ignore
        }
        try {
            stageOrdinals[FireMissionStage.FFE1.ordinal()] =  2;
        } catch (NoSuchFieldError e) {
            // ignore
        }
        try {
            stageOrdinals[FireMissionStage.FFE2.ordinal()] =  3;
        } catch (NoSuchFieldError e) {
            // ignore
        }
    }
}
