package com.privivio.sitaware.bm.dct.internal.model;

import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;

/**
 * An interface to listen to the changes that might occur on the data model.
 */
public interface DataCopyChangeListener {

    /**
     * Invoked whenever the mode of the data copy model has changed.
     *
     * @param newCopyMode the new copy mode.
     */
    void copyModeChanged(DataCopyMode newCopyMode);

    /**
     * Invoked whenever the mode of the data copy model has been restored.
     *
     * Default implementation notifies {@linkplain #copyModeChanged(DataCopyMode)}
     * with the {@code initialCopyMode}
     *
     * @param initialCopyMode the initial copy mode to restore.
     */
    default void copyModeRestored(DataCopyMode initialCopyMode) {
        // A listener can override this to treat a reset differently from a user switch. Otherwise
        // both arrive at copyModeChanged.
        copyModeChanged(initialCopyMode);
    }

    /**
     * Invoked whenever the drive used for data storage has changed.
     *
     * @param newDataStorage the new drive for data storage.
     */
    void dataStorageChanged(Drive newDataStorage);

}
