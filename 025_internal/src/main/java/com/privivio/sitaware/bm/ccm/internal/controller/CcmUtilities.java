package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.model.SelectedData;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Filter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Utility functions to be shared between application and UI.
 */
public class CcmUtilities {

    private static final int BYTES_IN_KB = 1024;

    /**
     * Get KB string from a total size double in bytes.
     * @param totalSize size in bytes.
     * @return size string.
     */
    public static String getSizeInKbString(double totalSize) {
        // "#.##" gives at most two decimals and drops trailing zeros. For example, 1536 bytes
        // gives "1.5" and 2048 gives "2", followed by the KB label.
        return String.format("%s %s", new DecimalFormat("#.##").format(totalSize / BYTES_IN_KB),
                CcmResourceManager.getRM().getString("Size.KB"));
    }

    /**
     * Create the string for attachments to download.
     * @param numberOfAttachmentsNotDownloaded number of attachments not downloaded.
     * @return caption string.
     */
    public static String createAttachmentsToDownloadString(int numberOfAttachmentsNotDownloaded) {
        // Only a count of exactly 1 uses the singular caption, which takes no number. Zero and
        // negative counts use the plural format.
        if (numberOfAttachmentsNotDownloaded == 1) {
            return CcmResourceManager.getRM().getString("CCM.Attachment.Link.Attachment.Caption");
        } else {
            return String.format(CcmResourceManager.getRM().
                        getString("CCM.Attachment.Link.Attachments.Caption"),
                        numberOfAttachmentsNotDownloaded);
        }
    }

    /**
     * Conversion of GUI selected filters/data to a CCM service data selection.
     * @param selectedData selection in GUI.
     * @return CCM service data selection.
     */
    static DataSelection convertToDataSelection(SelectedData selectedData) {
        List<Integer> selectedDataTypes = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> typeIdEnabledPair : selectedData.getDataTypeSelection().entrySet()) {
            //If data type enabled, add to select types.
            if ((typeIdEnabledPair.getValue() != null) && typeIdEnabledPair.getValue()) {
                selectedDataTypes.add(typeIdEnabledPair.getKey());
            }
        }

        DataSelection dataSelection = new DataSelection(selectedDataTypes, null, selectedData.isAllHistory());

        // The filter order follows the order in which the map iterates its values.
        Filter[] filters = new Filter[selectedData.getAppliedFilters().size()];
        filters = selectedData.getAppliedFilters().values().toArray(filters);
        dataSelection.setFilters(filters);

        return dataSelection;
    }
}
