/*
 * Renders each entry of the attachment list dialog by wrapping its AttachmentModalItem in an
 * AttachmentListCellItem row, which becomes the cell graphic. Each cell keeps its own cache of
 * rows, so a row built for an item is reused when the cell shows that item again.
 */
package com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.control.ListCell;

/**
 * Cell within the "Attachment List" modal dialog.
 */
public class AttachmentListCell extends ListCell<ModalListItem> {

    private static final String STYLE_STRING = "listItem";

    private final ModalListDialog modalDialog;
    /**
     * Keyed by item equality, so an item equal to one this cell saw before gets the same row back;
     * the map grows with each distinct item the cell shows.
     */
    private final Map<AttachmentModalItem, AttachmentListCellItem> cellItemMap;

    public AttachmentListCell(ModalListDialog modalDialog) {
        this.modalDialog = modalDialog;
        cellItemMap = new HashMap<>();
    }

    @Override
    public void updateItem(ModalListItem item, boolean empty) {
        super.updateItem(item, empty);
        if (item != null) {
            FXUtils.addStyles(this, STYLE_STRING);
            // Items must be AttachmentModalItem instances; any other ModalListItem fails on this
            // cast.
            setGraphic(getCellItem((AttachmentModalItem) item));
        } else {
            setGraphic(null);
        }
    }

    private AttachmentListCellItem getCellItem(AttachmentModalItem item) {
        AttachmentListCellItem cellItem = cellItemMap.get(item);
        if (cellItem == null) {
            cellItem = new AttachmentListCellItem(item, modalDialog);
            cellItemMap.put(item, cellItem);
        }
        return cellItem;
    }
}
