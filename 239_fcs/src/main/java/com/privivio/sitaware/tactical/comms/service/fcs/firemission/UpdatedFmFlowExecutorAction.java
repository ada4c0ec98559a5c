package com.privivio.sitaware.tactical.comms.service.fcs.firemission;

/**
 * Types of action that handles a fire mission (FM) update.
 * NO_OP means that no action is taken.
 */
public enum UpdatedFmFlowExecutorAction {
    /**
     * Ordinals follow this order, with NO_OP at 0; reordering changes them.
     */
    NO_OP, SEND_GUN_COMMAND, SEND_UPDATED_FM, INCREMENT_SUB_FM_ID
}
