/*
 * Holds four static int tables that turn the ordinal of a fire mission stage, fire mission state,
 * gun command and fire order reject reason into a small positive index. Each table's length comes
 * from values() of its enum, and all four are filled once in static initializers when the class
 * loads. A table is read by indexing it with a constant's ordinal(). A slot that no block assigns
 * keeps Java's int default of 0, so 0 means the constant has no mapped index.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionStage;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FireOrderRejectRejectReason;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;

/**
 * Lookup tables translating enum ordinals to switch indices. Constants missing at runtime are skipped.
 */
class EnumOrdinalMaps {

    // Indexed by fire mission stage ordinal
    static final int[] stageMap = new int[FireMissionStage.values().length];

    static {
        // Every assignment has its own try, so a NoSuchFieldError thrown for one stage constant
        // leaves only that slot at 0 and the later blocks still run. For example, ADJUST gets 1,
        // FFE1 gets 2 and FFE2 gets 3, whatever their actual ordinals are.
        try {
            stageMap[FireMissionStage.ADJUST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            stageMap[FireMissionStage.FFE1.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            stageMap[FireMissionStage.FFE2.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }

    // Indexed by fire mission state ordinal
    static final int[] stateMap = new int[FireMissionState.values().length];

    static {
        // States get indices 1 to 11 in the order listed here, which need not match
        // FireMissionState's declaration order; a state not listed reads as 0.
        try {
            stateMap[FireMissionState.INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.REJECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.BEING_PREPARED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.CLEAR_TO_FIRE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.CLEAR_TO_ADJUST.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.FIRE_FOR_ADJUST.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.CALCULATE_AIMPOINTS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.FIRE_FOR_EFFECT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.CEASE_LOADING.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.CHECK_FIRE.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            stateMap[FireMissionState.END_OF_MISSION.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
    }

    // Indexed by gun command ordinal
    static final int[] gunCommandMap = new int[FcsGunCommand.values().length];

    static {
        // Gun commands get indices 1 to 6. Because the array is sized from values(), a command
        // that exists in the enum but is not listed here still has a slot, and that slot holds 0.
        try {
            gunCommandMap[FcsGunCommand.FFE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            gunCommandMap[FcsGunCommand.CTF.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            gunCommandMap[FcsGunCommand.CLD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            gunCommandMap[FcsGunCommand.CHK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            gunCommandMap[FcsGunCommand.EOM.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            gunCommandMap[FcsGunCommand.GETRDY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
    }

    // Indexed by fire order reject reason ordinal
    static final int[] rejectReasonMap = new int[FireOrderRejectRejectReason.values().length];

    static {
        // Reject reasons get indices 1 to 7 in listed order; any other reason keeps 0.
        try {
            rejectReasonMap[FireOrderRejectRejectReason.NOS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            rejectReasonMap[FireOrderRejectRejectReason.INA.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            rejectReasonMap[FireOrderRejectRejectReason.INT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            rejectReasonMap[FireOrderRejectRejectReason.OOR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            rejectReasonMap[FireOrderRejectRejectReason.OOO.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            rejectReasonMap[FireOrderRejectRejectReason.CRV.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            rejectReasonMap[FireOrderRejectRejectReason.OTH.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
    }

}
