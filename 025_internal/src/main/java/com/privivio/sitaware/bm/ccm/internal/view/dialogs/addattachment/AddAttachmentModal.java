package com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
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
 * Modal dialog used for adding a new attachment.
 */
public class AddAttachmentModal {
    /**
     * Height per list row, used with the item count to size the list. For example, three items
     * give 56 * 3 + 4 = 172.
     */
    private static final double CELL_HEIGHT = 56.0;
    private final ObservableList<ModalListItem> items;
    private final double width;
    private ModalListDialog modal;

    /**
     * Constructor setting up the modal list dialog.
     */
    public AddAttachmentModal(ObservableList<ModalListItem> items, double width) {
        // The dialog is built at once, so every other method can use modal without a null check.
        this.items = items;
        this.width = width;
        build();
    }

    /**
     * Build the modal dialog with the list of items, a unique cell factory and styling.
     */
    private void build() {
        MyCellFactory cellFactory = new MyCellFactory();
        modal = new ModalListDialogBuilder()
                .header(CcmResourceManager.getRM().getString("CCM.AddAttachments.ListOfAttachments.Title"))
                .listItems(items)
                .cellFactory(cellFactory)
                .width(width)
                .showOk(true)
                .showCancel(false)
                .styleSheet(FXUtils.getCssResource(this, "AddAttachment"))
                .selectionMode(ModalListDialogBuilder.ListSelectionMode.NONE)
                .build();

        // The factory only gets the dialog after build returns, since the dialog does not exist
        // before. Cells it creates before this call would hold null.
        cellFactory.setModalDialog(modal);
        // Caps the list height however many items it holds.
        modal.getListView().setMaxHeight(MessagingUIUtil.getModalHeight());
    }

    /**
     * Set the (new) items which the modal will display.
     *
     * @param items List of items
     */
    public void setListView(ObservableList<ModalListItem> items) {
        modal.getListView().setItems(items);
        // Replaces the builder's factory with one that binds each new cell to the dialog directly.
        modal.getListView().setCellFactory(param -> new AttachmentListCell(modal));
        modal.getListView().setPrefHeight(CELL_HEIGHT * items.size() + 4);
    }

    /**
     * Set the action/menu items.
     *
     * @param actions List of action/menu items
     */
    public void setActions(List<ActionBarMenuItem> actions) {
        modal.setActions(actions);
    }

    public void show() {
        modal.show();
    }

    public void hide() {
        modal.hide();
    }

    /**
     * Cell factory creating attachment list cells bound to the modal dialog.
     */
    private static class MyCellFactory implements Callback<ScrollListView, ListCell> {
        /**
         * Set once after the dialog is built. Every cell created afterwards receives this value.
         */
        private ModalListDialog modalDialog;

        @Override
        public ListCell call(ScrollListView param) {
            return new AttachmentListCell(modalDialog);
        }

        void setModalDialog(ModalListDialog modalDialog) {
            this.modalDialog = modalDialog;
        }
    }
}
