package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

/**
 * Represents the different types of storages that can be selected for storing the data in DCS.
 */
public enum DcsStorageType {

    /**
     * Declaration order fixes ordinal(), so reordering changes those values.
     */
    MEMORY, DATABASE
}
