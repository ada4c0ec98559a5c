/*
 * Holds the four mode-specific texts for a data copy screen: a cancel-dialog header, a
 * copy-direction label, a copy-action label and the copy button text. One instance per mode is
 * built once, when the class loads, from resource keys. getConfigForMode hands out that shared
 * instance, so every call with the same mode returns the same object, and its final fields cannot
 * be reassigned.
 */
package com.privivio.sitaware.bm.dct.internal.ui;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyMode;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Configuration class for the data copy user interface. Class holds UI labels that
 * are mode specific.
 */
class DataCopyUiConfig {

    private static final ResourceManager RM = new ResourceManager(DataCopyUiConfig.class);

    /**
     * Static fields initialize in textual order, so RM must stay declared above these two lines;
     * otherwise the factory methods would call getString on a null RM.
     */
    private static final DataCopyUiConfig exportLabels = createExportUiConfig();
    private static final DataCopyUiConfig importLabels = createImportUiConfig();

    final String cancelCopyDialogHeader;
    final String copyDirectionText;
    final String copyActionText;
    final String copyDataText;

    /**
     * Switching on a null mode throws NullPointerException before any case runs. Any enum constant
     * other than EXPORT or IMPORT reaches the default branch and throws IllegalArgumentException.
     */
    static DataCopyUiConfig getConfigForMode(DataCopyMode mode) {
        switch (mode) {
            case EXPORT:
                return exportLabels;
            case IMPORT:
                return importLabels;
            default:
                throw new IllegalArgumentException("Unsupported usb copy mode: " + mode);
        }
    }

    private static DataCopyUiConfig createExportUiConfig() {
        return new DataCopyUiConfig(RM.getString("DCT.Export.CancelCopy.Dialog.Header.Text"),
                RM.getString("DCT.Export.CopyDirection.Label.Text"),
                RM.getString("DCT.Export.CopyAction.Label.Text"),
                RM.getString("DCT.Export.CopyData.Button.Text"));
    }

    private static DataCopyUiConfig createImportUiConfig() {
        return new DataCopyUiConfig(RM.getString("DCT.Import.CancelCopy.Dialog.Header.Text"),
                RM.getString("DCT.Import.CopyDirection.Label.Text"),
                RM.getString("DCT.Import.CopyAction.Label.Text"),
                RM.getString("DCT.Import.CopyData.Button.Text"));
    }

    /**
     * Private, so only the two factory methods above create instances.
     */
    private DataCopyUiConfig(String cancelCopyDialogHeader, String copyDirectionText,
                             String copyActionText, String copyDataText) {
        this.cancelCopyDialogHeader = cancelCopyDialogHeader;
        this.copyDirectionText = copyDirectionText;
        this.copyActionText = copyActionText;
        this.copyDataText = copyDataText;
    }
}
