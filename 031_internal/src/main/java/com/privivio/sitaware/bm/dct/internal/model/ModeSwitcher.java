package com.privivio.sitaware.bm.dct.internal.model;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Component responsible for switching between the available data copier modes.
 */
class ModeSwitcher {

    /**
     * Gets the next data copy mode.
     *
     * @param currentMode current copy mode.
     * @return next data copy mode of the data copier.
     */
    DataCopyMode getNextModeFor(DataCopyMode currentMode) {
        // Rejects null up front, because a switch on a null enum would throw a
        // NullPointerException.
        ArgumentValidation.assertNotNull("DataCopyMode", currentMode);

        DataCopyMode nextMode;
        switch(currentMode) {
            case EXPORT:
                nextMode = DataCopyMode.IMPORT;
                break;
            case IMPORT:
                nextMode = DataCopyMode.EXPORT;
                break;
            // Reached only if a mode is added to DataCopyMode without a matching case here.
            default:
                throw new IllegalArgumentException("Undefined mode: " + currentMode);
        }
        return nextMode;
    }
}
