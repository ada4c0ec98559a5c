/*
 * A list cell that shows a download entry using an AttachmentListCellItem graphic. The graphic is
 * made the first time an item is shown and is then cached in this cell under its attachment
 * reference and file name, so showing the same item again reuses the same graphic.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.control.ListCell;

public class AttachmentListCell extends ListCell<AttachmentItem> {

	private static final String STYLE_STRING = "download-item";

	private final AttachmentController controller;

	private final ModalListDialog modalListDialog;

	private final Map<String, AttachmentListCellItem> cellItemMap;

	AttachmentListCell(AttachmentController controller, ModalListDialog modalListDialog) {
		this.controller = controller;
		this.modalListDialog = modalListDialog;
		this.cellItemMap = new HashMap<>();
	}

	@Override
	protected void updateItem(AttachmentItem item, boolean empty) {
		super.updateItem(item, empty);

		// Empty cells get a null item and lose their graphic. The style class is checked before it
		// is added because the same cell is reused for many updates.
		if (item != null) {
			if (!getStyleClass().contains(STYLE_STRING)) {
				FXUtils.addStyles(this, STYLE_STRING);
			}

			setGraphic(getCellItem(item));
		} else {
			setGraphic(null);
		}
	}

	private AttachmentListCellItem getCellItem(AttachmentItem item) {
		// The key joins the reference and the file name with an underscore, so reference "r1" and
		// name "a.txt" give "r1_a.txt". The map belongs to this cell alone, so other cells build
		// their own items.
		AttachmentListCellItem cellItem = cellItemMap.get(item.getAttachmentReference() + "_" + item.getFileName());

		if (cellItem == null) {
			cellItem = new AttachmentListCellItem(MessageConverter.addAttachmentItemToCache(item), controller, modalListDialog);
			cellItemMap.put(item.getAttachmentReference() + "_" + item.getFileName(), cellItem);
		}
		return cellItem;
	}
}
