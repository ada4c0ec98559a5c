package com.privivio.sitaware.bm.ccm.internal.view.dialogs;

/**
 * Callback that receives the value whenever a data selection is saved.
 */
public interface DataSelectionChangeListener {

    /**
     * Called when a data selection is saved.
     *
     * @param value the saved value
     */
    void onDataSelectionSave(String value);

}
