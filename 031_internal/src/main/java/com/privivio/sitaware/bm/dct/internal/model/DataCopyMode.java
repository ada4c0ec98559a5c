package com.privivio.sitaware.bm.dct.internal.model;

import com.privivio.sitaware.commons.dct.DataContentProvider;

/**
 * Lists the modes a data copier can have.
 */
public enum DataCopyMode {

    /**
     * Exports a set of data from the application local storage, to an external storage (for example a USB flash drive).
     */
    EXPORT(DataContentProvider.Source.LOCAL),

    /**
     * Imports a set of data from an external storage (for example a USB flash drive) to the application local storage.
     */
    IMPORT(DataContentProvider.Source.REMOTE);

    /**
     * The side whose data is copied: EXPORT copies from LOCAL and IMPORT from REMOTE.
     * DataCopyModel passes this value to the copier.
     */
    private final DataContentProvider.Source copySource;

    private DataCopyMode(DataContentProvider.Source copySource) {
        this.copySource = copySource;
    }

    /**
     * Gets the {@linkplain DataContentProvider.Source} of the copy mode.
     *
     * @return the source of the copy mode.
     */
    public DataContentProvider.Source getSource() {
        return copySource;
    }
}
