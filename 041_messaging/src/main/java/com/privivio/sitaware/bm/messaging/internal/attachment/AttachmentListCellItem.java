/*
 * A grid row for one attachment in the downloads dialog, loaded from the DownloadListCellItem
 * FXML. AttachmentUtil binds its labels, progress bar and buttons to an AttachmentItem. initialize
 * does this binding, and the parent listener runs it again each time the node gets a non-null
 * parent. The listeners that the setup helpers return are kept so that they can be removed from
 * the item before the next binding.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.GridPane;

public class AttachmentListCellItem extends GridPane {

	private AttachmentItem attachmentItem;

	private final AttachmentController controller;

	private final ModalListDialog modalListDialog;

	private List<ChangeListener> changeListeners;

	@FXML
	private Label attachmentIcon;

	@FXML
	private Label attachmentName;

	@FXML
	private Label attachmentSize;

	@FXML
	private Label downloadStatus;

	@FXML
	private ProgressBar downloadProgress;

	@FXML
	private Button downloadButton;

	@FXML
	private Button downloadDelete;

	AttachmentListCellItem(AttachmentItem	item, AttachmentController controller, ModalListDialog modalListDialog) {
		attachmentItem = item;
		this.controller = controller;
		this.modalListDialog = modalListDialog;

		FXUtils.loadFx(this, "DownloadListCellItem");
		FXUtils.addCSS(AttachmentListCellItem.class.getClassLoader(), this, "AttachmentButton");

		// On every parent change the old listeners are removed from the item first, so moving or
		// removing the node does not leave old bindings behind; the controls are bound again only
		// when there is a new parent.
		parentProperty().addListener((observable, oldValue, newValue) -> {
			AttachmentUtil.removeListeners(changeListeners, attachmentItem);
			if (newValue != null) {
				initialize();
			}
		});
	}

	@FXML
	public void initialize() {
		// A new list is made on each call, so listeners already removed by the parent listener are
		// not kept.
		changeListeners = new ArrayList<>();
		attachmentIcon.setGraphic(AttachmentUtil.getAttachmentImage(attachmentItem, controller));
		attachmentName.setText(attachmentItem.getDisplayName());
		attachmentSize.setText(MessagingUtil.getFileSizeString(attachmentItem.getFileSizeInBytes()));

		//Setup attachment status field
		changeListeners.addAll(AttachmentUtil.setupStatusField(attachmentItem, downloadStatus, false));

		//Setup progress bar
		changeListeners.add(AttachmentUtil.setupProgressBar(attachmentItem, downloadProgress, downloadStatus));

		// The download button's listener is kept for later removal; nothing from the delete button
		// setup below is added to this list.
		changeListeners.add(AttachmentUtil.setupDownloadButton(downloadButton, controller, attachmentItem, modalListDialog));

		//Setup delete button
		AttachmentUtil.setupDeleteButton(attachmentItem, downloadDelete, controller);
	}

}
