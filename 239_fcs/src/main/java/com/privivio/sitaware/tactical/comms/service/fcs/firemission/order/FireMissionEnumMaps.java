/*
 * Builds three lookup tables, filled once when the class is loaded, that turn constants of
 * FireMissionState, FireMissionStage and FcsFireMissionChanges into fixed case numbers. Each table
 * is indexed by a constant's ordinal and sized from values().length, so it has one slot per
 * constant. Listed constants get numbers from 1 upward in the order written, and any constant not
 * listed keeps the int default 0. Because the number comes from the table rather than the ordinal,
 * reordering an enum leaves each constant's number unchanged.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FcsFireMissionChanges;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionStage;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;

/**
 * FireMissionEnumMaps provides ordinal maps for enums commonly used in switch statements in this package
 */
class FireMissionEnumMaps {
    /**
     * Twenty entries, from FM_STATE as 1 to PREPARED_FM as 20; allocated in the static block after
     * the stage table.
     */
    static final int[] fcsChangeOrdinals;
    /**
     * ADJUST, FFE1 and FFE2 map to 1, 2 and 3; for example, FFE2 reads 3 at index FFE2.ordinal().
     */
    static final int[] stageOrdinals;
    /**
     * Allocated in its declaration, which runs before the static block in textual order, so the
     * block can fill it straight away; INITIALIZED is 1 and END_OF_MISSION 11, eleven entries in
     * all.
     */
    static final int[] stateOrdinals = new int[FireMissionState.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError, thrown when a named constant is
        // absent from the enum class loaded at run time, skips only that entry and leaves its slot
        // at 0 while the rest are still filled.
        try {
            stateOrdinals[FireMissionState.INITIALIZED.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.REJECTED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.BEING_PREPARED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.CLEAR_TO_FIRE.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.CLEAR_TO_ADJUST.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.FIRE_FOR_ADJUST.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.CALCULATE_AIMPOINTS.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.FIRE_FOR_EFFECT.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.CEASE_LOADING.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.CHECK_FIRE.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[FireMissionState.END_OF_MISSION.ordinal()] = 11;
        }
        catch (NoSuchFieldError e) {
        }

        // As a blank static final, this array must be assigned exactly once in the static
        // initializer; it is sized from the current constant count, so a stage added later gets a
        // zero slot until a line is added below.
        stageOrdinals = new int[FireMissionStage.values().length];
        try {
            stageOrdinals[FireMissionStage.ADJUST.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stageOrdinals[FireMissionStage.FFE1.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            stageOrdinals[FireMissionStage.FFE2.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {
        }

        // Same pattern for the change kinds; a constant added to FcsFireMissionChanges without a
        // matching line here reads 0, a number no entry below uses.
        fcsChangeOrdinals = new int[FcsFireMissionChanges.values().length];
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.FM_STATE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.GFM_STATE.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.REPEAT.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.ADJUST_AMMUNITION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.FIRST_FFE_AMMUNITION.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.SECOND_FFE_AMMUNITION.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.TRAJECTORY.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.PLANNED.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.CLEARANCE_OF_FIRE.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.TARGET_COORDINATE.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.AIMPOINT_COORDINATE.ordinal()] = 11;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.TARGET_ALTITUDE.ordinal()] = 12;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.AIMPOINT_ALTITUDE.ordinal()] = 13;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.METHOD_OF_CONTROL.ordinal()] = 14;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.FIRST_NUMBER_ROUNDS.ordinal()] = 15;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.SECOND_NUMBER_ROUNDS.ordinal()] = 16;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.IS_ADJUST_GUN.ordinal()] = 17;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.MIXED_FIRE.ordinal()] = 18;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.DETONATION_HEIGHT.ordinal()] = 19;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            fcsChangeOrdinals[FcsFireMissionChanges.PREPARED_FM.ordinal()] = 20;
        }
        catch (NoSuchFieldError e) {
        }
    }
}
