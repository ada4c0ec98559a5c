package com.privivio.sitaware.bm.ccm.internal.view.dialogs;

/**
 * Listener to callee so that when selected data info is removed it is notified.
 */
public interface RemoveSelectedDataInfoListener {

    /**
     * Called when the selected data info is removed.
     */
    void onSelectedDataInfoRemove();
}
