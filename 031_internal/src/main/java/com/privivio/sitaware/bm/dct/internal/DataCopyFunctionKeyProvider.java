package com.privivio.sitaware.bm.dct.internal;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

import java.util.Collections;
import java.util.List;

/**
 * Function key provider for the Data Copy tool.
 */
class DataCopyFunctionKeyProvider implements FunctionKeyProvider {

    private final SidePanel sidePanel;
    private final DataCopyInitializer dataCopyInitializer;

    /**
     * Data Copy Function Key Provider constructor.
     * @param sidePanel side panel instance the copy provider is working with.
     * @param dataCopyInitializer Component responsible for initializing the Data Copy Tool.
     */
    DataCopyFunctionKeyProvider(SidePanel sidePanel, DataCopyInitializer dataCopyInitializer) {
        this.sidePanel = sidePanel;
        this.dataCopyInitializer = dataCopyInitializer;
    }

    @Override
    public List<String> getFunctionNames() {
        // This is the only function offered, so executeAction does not inspect actionName.
        return Collections.singletonList("OPEN_DATA_COPY_TOOL");
    }

    @Override
    public void executeAction(String actionName) {
        // Does nothing while the data copy side panel is already shown. Otherwise it closes the
        // open panel before opening the drive selection dialog.
        if (!dataCopyInitializer.isDataCopySidePanelShown()) {
            sidePanel.closePanel(null);
            dataCopyInitializer.showDriveSelectionDialog();
        }
    }
}
