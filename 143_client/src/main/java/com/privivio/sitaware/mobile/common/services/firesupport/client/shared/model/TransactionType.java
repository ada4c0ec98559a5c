package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model;

/**
 * Enum for identifying the different fire support transaction types.
 */
public enum TransactionType {
    /**
     * Reordering changes ordinal() and the order of values(); append new constants at the end.
     */
    CREATE,
    UPDATE,
    DELETE,
    STATE_UPDATE,
    MTO
}
