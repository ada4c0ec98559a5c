package com.privivio.sitaware.bm.dct.internal.ui.tree;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.VBox;

/**
 * Placeholder that may be displayed in a TreeView when scanning of drives (for differences) is in progress.
 * Used by DriveScanningProgressIndicator.
 */
class DriveScanningTreePlaceholder extends VBox {

    private static final ResourceManager RM = new ResourceManager(DriveScanningTreePlaceholder.class);
    private final Label itemBeingScanned;

    /**
     * Constructor
     */
    DriveScanningTreePlaceholder() {
        itemBeingScanned = new Label();
        FXUtils.addStyles(this, "scanning-progress-placeholder");
        // The progress indicator is indeterminate. The label stays empty until the first scanned
        // item name is set.
        getChildren().addAll(new ProgressIndicator(), itemBeingScanned);
    }

    /**
     * Sets name of item being scanned by this placeholder
     *
     * @param itemName name of scanned item
     */
    void setNameOfItemBeingScanned(String itemName) {
        itemBeingScanned.setText(RM.format("DCT.Tree.Scanning.Message", itemName));
    }
}
