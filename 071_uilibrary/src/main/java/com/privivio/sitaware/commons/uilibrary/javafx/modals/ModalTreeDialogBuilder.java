package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

import javafx.scene.control.SelectionMode;

/**
 * This object is used to create a {@link ModalSelectionDialog} object.
 * - Use {@link #topLevelItems(java.util.Collection)} to determine the contents of the {@link Modal}'s tree.
 * - Use {@link #build()} to create a {@link Modal}.
 * 
 * @param <T> The type of the underlying user data in the tree
 */
public class ModalTreeDialogBuilder<T> extends BaseModalBuilder<ModalTreeDialogBuilder<T>> {

    //Internal variables for properties
    private Collection<? extends ModalTreeItem<T>> topLevelItems = Collections.emptyList();
    /**
     * Null unless set, and passed to the tree dialog as is.
     */
    private SelectionMode selectionMode;
    /**
     * OK and Cancel are shown unless turned off.
     */
    private boolean showOk = true;
    private boolean showCancel = true;

    /**
     * Set the top level items for the tree in the dialog.
     *
     * @param topLevelItems the items in the top level of the tree
     * @return This ModalTreeDialogBuilder
     */
    public ModalTreeDialogBuilder<T> topLevelItems(Collection<? extends ModalTreeItem<T>> topLevelItems) {
        // Null becomes an empty list, so the dialog always receives a collection.
        this.topLevelItems = (topLevelItems != null) ? topLevelItems : Collections.emptyList();
        return this;
    }
    
    /**
     * Selection mode of the tree - multiple or single selection
     *
     * @param selectionMode - the selection mode of the tree
     * @return This ModalTreeDialogBuilder
     */
    public ModalTreeDialogBuilder<T> selectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * Sets whether to show the "OK" button or not.
     *
     * @param val boolean (true = show, false = hide)
     * @return this builder
     */
    public ModalTreeDialogBuilder<T> showOkButton(boolean val) {
        showOk = val;
        return this;
    }

    /**
     * Sets whether to show the "Cancel" button or not.
     *
     * @param val boolean (true = show, false = hide)
     * @return this builder
     */
    public ModalTreeDialogBuilder<T> showCancelButton(boolean val) {
        showCancel = val;
        return this;
    }
    
    /**
     * Build a {@link ModalSelectionDialog} with the settings configured by this
     * builder.
     *
     * @return a tree dialog with the set parameters
     */
    public ModalSelectionDialog<T> build() {
        // Same as build(File) with no tree file; each call creates a new dialog from the current
        // settings.
        return new TreeSelection<>(header, topLevelItems, selectionMode, showOk, showCancel, null);
    }

    /**
     * Build a {@link ModalSelectionDialog} with the settings configured by this
     * builder.
     *
     * @param treeFile the tree file passed to the dialog
     * @return a tree dialog with the set parameters
     */
    public ModalSelectionDialog<T> build(File treeFile) {
        // The file is passed straight through; null gives the same result as build().
        return new TreeSelection<>(header, topLevelItems, selectionMode, showOk, showCancel, treeFile);
    }
}
