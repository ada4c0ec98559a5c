package com.privivio.sitaware.bm.organisation.internal.javafx;

import com.privivio.sitaware.bm.admin.unit.Unit;

/**
 * Defines the methods available to update the Current Organisation UI.
 */
public interface CurrentOrgUiUpdater {

    /**
     * Sets the own unit which will be shown in the UI.
     *
     * @param unit the unit to set in the UI, may be null.
     */
    void setOwnUnit(Unit unit);
}
