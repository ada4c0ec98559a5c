package com.privivio.sitaware.tactical.comms.service.fcs.firemission;

/**
 * Fields which changes in the fcs fire mission.
 * <p>
 * This enumerator lists the possible fields that can be changed in a fire mission.
 */
public enum FcsFireMissionChanges {

    /**
     * Ordinals and values() follow this declaration order, so inserting or reordering constants
     * changes any mapping built on ordinals.
     */
    FM_STATE,
    GFM_STATE,
    REPEAT,
    ADJUST_AMMUNITION,
    FIRST_FFE_AMMUNITION,
    SECOND_FFE_AMMUNITION,
    TRAJECTORY,
    PLANNED,
    CLEARANCE_OF_FIRE,
    TARGET_COORDINATE,
    AIMPOINT_COORDINATE,
    TARGET_ALTITUDE,
    AIMPOINT_ALTITUDE,
    METHOD_OF_CONTROL,
    FIRST_NUMBER_ROUNDS,
    SECOND_NUMBER_ROUNDS,
    IS_ADJUST_GUN,
    MIXED_FIRE,
    DETONATION_HEIGHT,
    PREPARED_FM
}
