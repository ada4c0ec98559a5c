/*
 * Renders chat room entries by reusing one ChatRoomListCellItem per cell: each update hands it the
 * current item and shows it, or clears it for empty rows. The admin flag is forwarded to it.
 */
package com.privivio.sitaware.bm.messaging.internal.view.chatroom;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import javafx.scene.control.ListCell;

/**
 * Cell renderer for chat room list items
 */
public class ChatRoomListCell extends ListCell<ModalListItem> {

    private static final String STYLE_STRING = "chatroom-item";
    private final ChatRoomListCellItem data = new ChatRoomListCellItem();
    private ScrollListView<ModalListItem> listView;

    /**
     * Instantiates a new Chat room list cell.
     */
    public ChatRoomListCell() {
        this(false);
    }

    /**
     * Instantiates a new Chat room list cell.
     */
    public ChatRoomListCell(boolean adminMode) {
        data.setIsAdminMode(adminMode);
    }

    @Override
    protected void updateItem(ModalListItem item, boolean empty) {
        super.updateItem(item, empty);

        if (item != null) {
            if (!getStyleClass().contains(STYLE_STRING)) {
                FXUtils.addStyles(this, STYLE_STRING);
            }
            // The list view is captured on the first non-null item and passed on before
            // setChatRoomItem, whose layout reads the list's items and selection model.
            if (listView == null) {
                listView = (ScrollListView<ModalListItem>) getListView();
                data.setListView(listView);
            }
            // Every item in this list has to be a ChatRoomItem, or this cast fails.
            data.setChatRoomItem((ChatRoomItem) item);
            setGraphic(data);
        } else {
            data.setChatRoomItem(null);
            setGraphic(null);
        }
    }
}
