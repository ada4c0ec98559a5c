package com.privivio.sitaware.bm.dct.internal.ui.tree;

import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview.TreeTableSpannableCell;

import java.util.function.Supplier;

import javafx.css.PseudoClass;
import javafx.scene.Node;
import javafx.scene.layout.StackPane;

/**
 * Custom TreeTableCell that supports spanning and is capable of adding an icon to the item, if relevant.
 */
class DataCopyTreeNameCell extends TreeTableSpannableCell<DataCopyTreeItem<?>, DataCopyTreeItem<?>> {

    /**
     * These pseudo-classes are set on the row, not the cell, so styling can cover the whole row.
     */
    private static final PseudoClass notChanged = PseudoClass.getPseudoClass("not-changed");
    private static final PseudoClass hasConflict = PseudoClass.getPseudoClass("conflicted");

    /**
     * Supplier allowing us to retrieve current source selected by user
     */
    private final Supplier<DataContentProvider.Source> currentSource;

    /**
     * Constructor
     *
     * @param currentSource Supplier allowing retrieval of current source selected by user.
     */
    DataCopyTreeNameCell(Supplier<DataContentProvider.Source> currentSource) {
        this.currentSource = currentSource;
    }

    @Override
    protected String getCellText(DataCopyTreeItem<?> item) {
        // Both states are recomputed on every text update, because cells and rows are reused for
        // other items and would otherwise keep the previous item's state.
        getTreeTableRow().pseudoClassStateChanged(hasConflict, hasConflict(item));
        getTreeTableRow().pseudoClassStateChanged(notChanged, hasNotChanged(item));
        return isProviderNameCell(item) ? item.getContentProvider().getName() : item.getContentDifference().getName();
    }

    @Override
    protected Node getCellGraphic(DataCopyTreeItem<?> item) {
        // Only provider rows get an icon; leaf rows have no graphic.
        return isProviderNameCell(item) ? createContentProviderIcon(item) : null;
    }

    /**
     * Provider rows span, while leaf rows keep separate name and timestamp cells.
     */
    protected boolean shouldSpan() {
        return isProviderNameCell();
    }

    /**
     * @return true if current item is provider name cell, false otherwise
     */
    private boolean isProviderNameCell() {
        return isProviderNameCell(getItem());
    }

    /**
     * @param item item to evaluate
     *
     * @return true if provided item is provider name cell, false otherwise
     */
    private boolean isProviderNameCell(DataCopyTreeItem<?> item) {
        return item != null && item.getContentDifference() == null;
    }

    /**
     * @param item item to evaluate
     *
     * @return true if item has not changed (locally), false otherwise
     */
    private boolean hasNotChanged(DataCopyTreeItem<?> item) {
        return item != null && item.hasNotChanged();
    }

    /**
     * @param item item to evaluate
     *
     * @return true if item has potential conflict for the current source, false otherwise
     */
    private boolean hasConflict(DataCopyTreeItem<?> item) {
        // The supplier is read on each call, so the conflict state follows the current mode
        // whenever the cell is re-rendered.
        return item != null && item.hasPossibleConflict(currentSource.get());
    }

    /**
     * @param item item to retrieve content provider icon from.
     * @return node containing provider icon.
     */
    private Node createContentProviderIcon(DataCopyTreeItem<?> item) {
        StackPane iconHolder = new StackPane();
        FXUtils.addStyles(iconHolder, "provider-icon");
        // A JavaFX node can have only one parent, so if getIcon returns the same node each time,
        // adding it here moves it out of any earlier holder.
        iconHolder.getChildren().add(item.getContentProvider().getIcon());
        return iconHolder;
    }
}
