package com.privivio.sitaware.bm.messaging.internal.view.attachment;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.control.ListCell;
import javafx.util.Callback;

/**
 * Modal for adding attachments to a message.
 */
public class AddAttachmentModal {
    
    private ModalListDialog modal;
    private final ObservableList<ModalListItem> items;
    private final double width;
    private static final int MAX_ROWS = 9;
    private static final double CELL_HEIGHT = 56.0;

    /**
     * Creates new instance of {@link AddAttachmentModal}.
     * @param items   The items that should be displayed.
     * @param width   The width of the modal
     */
    AddAttachmentModal(ObservableList<ModalListItem> items, double width) {
        this.items = items;
        this.width = width;
        build();
    }

    /**
     * Builds (creates) a {@link ModalListDialog} to present the add attachment modal dialog.
     */
    private void build() {
        // The factory is built first because the dialog it needs does not exist until build()
        // returns; line 58 completes the link.
        MyCellFactory cellFactory = new MyCellFactory();
        modal =
                new ModalListDialogBuilder()
                        .header(R.R.getString("AddAttachments.ListOfAttachments.Title"))
                        .listItems(items)
                        .cellFactory(cellFactory)
                        .width(width)
                        .showOk(true)
                        .showCancel(false)
                        .styleSheet(FXUtils.getCssResource(this, "AddAttachment"))
                        .selectionMode(ModalListDialogBuilder.ListSelectionMode.NONE)
                        .build();

        cellFactory.setModalDialog(modal);
        // Caps the list height at the shared modal height, so the preferred height from
        // setListView cannot grow the dialog past it.
        modal.getListView().setMaxHeight(MessagingUIUtil.getModalHeight());
    }

    /**
     * Sets a new {@link ObservableList} of {@link ModalListItem}s to the content of the modal.
     *
     * @param items the items
     */
    void setListView(ObservableList<ModalListItem> items) {
        modal.getListView().setItems(items);
        // Replaces the builder's cell factory with one bound to the built modal, so every cell
        // created from here on gets a non-null dialog.
        modal.getListView().setCellFactory(param -> {
            return new AttachmentListCell(modal);
        });
        // Sizes the list to fit every row plus a 4 px margin, e.g. 3 items give 56 * 3 + 4 = 172.
        modal.getListView().setPrefHeight((CELL_HEIGHT * items.size()) + 4);
    }

    /**
     * Sets the menu items that should be used as actions.
     *
     * @param actions The menu actions.
     */
    public void setActions(List<ActionBarMenuItem> actions) {
        modal.setActions(actions);
    }

    /**
     * Show modal.
     */
    public void show() {
        modal.show();
    }

    /**
     * Hide modal.
     */
    public void hide() {
        modal.hide();
    }

    /**
     * Cells are created before the modal exists, so the dialog reference is set afterwards via
     * setModalDialog; any cell created before that holds null.
     */
    private static class MyCellFactory implements Callback<ScrollListView, ListCell> {

        private ModalListDialog modalDialog;

        @Override
        public ListCell call(ScrollListView param) {
            return new AttachmentListCell(modalDialog);
        }

        public void setModalDialog(ModalListDialog modalDialog) {
            this.modalDialog = modalDialog;
        }
    }
}
