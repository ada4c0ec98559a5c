/*
 * Reports the progress of a drive scan by switching what the tree shows: a spinner with the name
 * of the item being scanned, a "no content" label, or a failure label. Each callback runs its work
 * on the JavaFX application thread through Platform.runLater, so a scanning thread can call it
 * directly. taskStarted must run before subTaskStarted, because the scanning placeholder is only
 * assigned there. A completed scan refills the tree, restores the saved expansion state and then
 * applies the default selection.
 */
package com.privivio.sitaware.bm.dct.internal.ui.tree;

import com.privivio.sitaware.bm.dct.internal.model.drivescanner.Difference;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Label;

/**
 * Custom ProgressListener that covers an entire TreeView and displays a ProgressIndicator + current item being scanned
 * on top of the tree until scanning has completed or failed.
 */
class DriveScanningProgressIndicator implements ProgressListener<List<Difference<?>>> {

    private static final ResourceManager RM = new ResourceManager(DriveScanningProgressIndicator.class);

    /**
     * Reassigned on every taskStarted, so each new scan begins with a fresh spinner and an empty
     * scanned-item label.
     */
    private DriveScanningTreePlaceholder scanningPlaceholder;

    /**
     * Created once and reused across scans; only its text changes on each failure.
     */
    private final Label failurePlaceholder;
    private final Node defaultPlaceholder;
    private final DataCopyTree dataCopyTree;
    private final TreeExpansionStateSaver stateSaver;
    private final TreeDefaultSelectionProvider selectionProvider;

    /**
     * Constructor
     *
     * @param dataCopyTree      DataCopyTree to cover with this progress indicator.
     * @param selectionProvider TreeDefaultSelectionProvider used to make automatic selections for later use by user.
     */
    DriveScanningProgressIndicator(DataCopyTree dataCopyTree, TreeDefaultSelectionProvider selectionProvider
                                   ) {
        this.dataCopyTree = dataCopyTree;
        this.selectionProvider = selectionProvider;
        stateSaver = new TreeExpansionStateSaver(dataCopyTree);

        failurePlaceholder = createFailurePlaceholder();
        defaultPlaceholder = createDefaultPlaceholder();
    }

    /**
     * @return failure placeholder to use if scanning fails.
     */
    private Label createFailurePlaceholder() {
        Label placeholder = new Label("", GlyphReader.instance().getGlyph('\ue61d'));
        FXUtils.addStyles(placeholder, "scanning-error-placeholder");
        return placeholder;
    }

    private Label createDefaultPlaceholder() {
        Label placeholder = new Label(RM.getString("DCT.Tree.NoContentFound.Message"));
        FXUtils.addStyles(placeholder, "scanning-default-placeholder");
        return placeholder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void taskStarted() {
        Platform.runLater(() -> {
            scanningPlaceholder = new DriveScanningTreePlaceholder();
            // Must come before the items are cleared, because the saved state is read from the
            // root's current children.
            stateSaver.saveExpansionState();
            dataCopyTree.setPlaceholder(scanningPlaceholder);
            // Emptying the tree makes the spinner placeholder visible; setItems also clears the
            // selection.
            dataCopyTree.setItems(Collections.emptyList());
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void subTaskStarted(String scannedItemName) {
        // runLater keeps the order of posted tasks, so this runs after taskStarted's runnable has
        // assigned scanningPlaceholder.
        Platform.runLater(() -> scanningPlaceholder.setNameOfItemBeingScanned(scannedItemName));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void taskCompleted(List<Difference<?>> foundDifferences) {
        Platform.runLater(() -> {
            // This placeholder only shows when foundDifferences is empty.
            dataCopyTree.setPlaceholder(defaultPlaceholder);
            dataCopyTree.setItems(foundDifferences);
            // Runs after setItems because it walks the new top-level items. A provider is expanded
            // if it was expanded before the scan or if its configuration asks for it at start.
            stateSaver.restoreExpansionState();
            // Runs last, since setItems cleared any earlier selection.
            selectionProvider.selectDefaultTreeItems();
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void taskFailed(String failureReason) {
        Platform.runLater(() -> {
            // The items stay empty from taskStarted, so only this placeholder is shown.
            failurePlaceholder.setText(RM.format("DCT.Tree.Scanning.Error.Message", failureReason));
            dataCopyTree.setPlaceholder(failurePlaceholder);
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void taskCancelled() {
        // NOP
    }
}
