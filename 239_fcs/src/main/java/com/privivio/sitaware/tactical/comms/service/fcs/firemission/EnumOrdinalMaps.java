/*
 * Builds three lookup tables, each indexed by an enum constant's ordinal, that turn a constant of
 * UpdatedFmFlowExecutorAction, FireMissionStage or FcsGunReportCommand into a small 1-based case
 * number. The static initializer fills all three tables once, when the class is first loaded. A
 * constant that is not assigned below keeps the array default of 0, so 0 means "no mapped case".
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunReportCommand;

class EnumOrdinalMaps {
    static final int[] gunReportCommandMap;
    static final int[] fireMissionStageMap;
    static final int[] flowActionMap;

    static {
        // Sized from values() so every constant has a slot. The numbers below follow the listing
        // order here, not the enum's declaration order: NO_OP maps to 1 whatever its ordinal is.
        flowActionMap = new int[UpdatedFmFlowExecutorAction.values().length];

        // Each assignment has its own try. If the enum on the classpath no longer has that
        // constant, only that entry stays 0 and the rest of the table is still filled.
        try {
            flowActionMap[UpdatedFmFlowExecutorAction.NO_OP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            flowActionMap[UpdatedFmFlowExecutorAction.SEND_GUN_COMMAND.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            flowActionMap[UpdatedFmFlowExecutorAction.SEND_UPDATED_FM.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            flowActionMap[UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        // Only FFE1, FFE2 and ADJUST get numbers, 1 to 3 in that order; any other stage constant
        // maps to 0.
        fireMissionStageMap = new int[FireMissionStage.values().length];

        try {
            fireMissionStageMap[FireMissionStage.FFE1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            fireMissionStageMap[FireMissionStage.FFE2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            fireMissionStageMap[FireMissionStage.ADJUST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        // Ten gun report commands get the numbers 1 to 10; any further constant in
        // FcsGunReportCommand maps to 0.
        gunReportCommandMap = new int[FcsGunReportCommand.values().length];

        try {
            gunReportCommandMap[FcsGunReportCommand.SHOT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            gunReportCommandMap[FcsGunReportCommand.RCPLT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            gunReportCommandMap[FcsGunReportCommand.RDY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            gunReportCommandMap[FcsGunReportCommand.CANTCO.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            gunReportCommandMap[FcsGunReportCommand.ACKFFE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            gunReportCommandMap[FcsGunReportCommand.ACKCTF.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            gunReportCommandMap[FcsGunReportCommand.ACKCLD.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            gunReportCommandMap[FcsGunReportCommand.ACKCHK.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            gunReportCommandMap[FcsGunReportCommand.ACKEOM.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            gunReportCommandMap[FcsGunReportCommand.ACKGETRDY.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
            ;
        }

    }
}
