package com.privivio.sitaware.bm.ccm.internal.view.dialogs;

import com.privivio.sitaware.tactical.comms.service.ccm.Filter;

/**
 * Listener for DataSelectionDialog, used to notify the callee when the data selection changed.
 */
public interface DataSelectionDialogListener {

    /**
     * Listener to the change of history type.
     */
    void onAllHistoryChanged(boolean allHistory);

    /**
     * Listener to the update of a Data Type Selection.
     *
     * @param dataTypeId ID of the data type to be updated.
     * @param isSelected Selection of data type to be updated.
     */
    void onDataSelectionChanged(int dataTypeId, boolean isSelected);

    /**
     * Listener to the update of a Filter
     *
     * @param filterName Name of the filter to update
     * @param filter The new filter
     */
    void onFilterAppliedChanged(String filterName, Filter filter);

    /**
     * Listener to the request to open Attachment Window
     */
    void openAttachmentWindow();

    /**
     * Listener to the request to open Contacts Window
     */
    void openContactsWindow();

    /**
     * Listener to the request to save dialog changed data.
     */
    void saveSelectedData();

    /**
     * Listener to the request to close the dialog.
     */
    void onDataSelectionDialogClose();
}
