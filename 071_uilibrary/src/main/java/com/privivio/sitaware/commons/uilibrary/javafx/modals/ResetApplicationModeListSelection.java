/*
 * Tags ListSelection with the ResetApplicationModeDialog marker without changing its behaviour.
 * Both constructors pass every argument straight through to the matching ListSelection
 * constructor, so other code can recognise these dialogs by their type alone.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.util.Callback;

/**
 * List selection dialog used when resetting the application mode.
 */
public class ResetApplicationModeListSelection<T extends ModalListItem> extends ListSelection<T> implements ResetApplicationModeDialog {

    /**
     * This variant takes no empty-list icon and no exit-button flag, so the dialog gets whatever
     * ListSelection does for those.
     */
    public ResetApplicationModeListSelection(String header, ModalEvent modalEvents, ModalEvent itemClickEvent, ObservableList items, Callback listCellClass, ModalListDialogBuilder.ListSelectionMode selectionMode, Double width, Double height, ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback, String emptyListText, boolean showOk, boolean showCancel) {
        super(header, modalEvents, itemClickEvent, items, listCellClass, selectionMode, width, height, modalListAsyncLoadingFeedback, emptyListText, showOk, showCancel);
    }

    /**
     * This variant also takes an icon for the empty list and whether to show an exit button.
     */
    public ResetApplicationModeListSelection(String header, ModalEvent modalEvents, ModalEvent itemClickEvent, ObservableList items, Callback listCellClass, ModalListDialogBuilder.ListSelectionMode selectionMode, Double width, Double height, ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback, String emptyListText, Node emptyListIcon, boolean showOk, boolean showCancel, boolean showExit) {
        super(header, modalEvents, itemClickEvent, items, listCellClass, selectionMode, width, height, modalListAsyncLoadingFeedback, emptyListText, emptyListIcon, showOk, showCancel, showExit);
    }
}
