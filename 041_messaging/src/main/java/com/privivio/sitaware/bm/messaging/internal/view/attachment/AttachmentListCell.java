package com.privivio.sitaware.bm.messaging.internal.view.attachment;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.control.ListCell;

/**
 * Implementation of a {@link ListCell} that handles an attachment from the "add files modal".
 */
public class AttachmentListCell extends ListCell<ModalListItem> {

    private final ModalListDialog modalDialog;
    private static final String STYLE_STRING = "listItem";
    /**
     * Caches one node per item for this cell, so showing the same item again reuses its node
     * instead of reloading FXML. Lookup depends on the item's equals and hashCode.
     */
    private final Map<AttachmentModalItem, AttachmentListCellItem> cellItemMap;

    public AttachmentListCell(ModalListDialog modalDialog) {
        this.modalDialog = modalDialog;
        this.cellItemMap = new HashMap<>();       
    }

    @Override
    public void updateItem(ModalListItem item, boolean empty) {
        // Calling super is important.
        super.updateItem(item, empty);

        // If the item is not null then set up the cell.
        if (item != null) {
            // Add the style class only once.
            if (!getStyleClass().contains(STYLE_STRING)) {
                FXUtils.addStyles(this, new String[]{STYLE_STRING});
            }

            // Only AttachmentModalItem entries are supported; any other item type throws
            // ClassCastException.
            AttachmentModalItem attachmentItem = (AttachmentModalItem) item;
            setGraphic(getCellItem(attachmentItem));
        } else {
            // Empty or null rows clear the graphic so a reused cell does not keep showing a
            // previous attachment.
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
