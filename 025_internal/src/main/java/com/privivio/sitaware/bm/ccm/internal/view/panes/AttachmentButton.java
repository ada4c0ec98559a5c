package com.privivio.sitaware.bm.ccm.internal.view.panes;

import com.privivio.sitaware.bm.ccm.internal.controller.MessageListController;
import com.privivio.sitaware.bm.ccm.internal.view.CcmAttachmentUtils;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.util.SizeUtil;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Stack;

import javafx.beans.value.ChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.apache.commons.lang3.StringUtils;

/**
 * This class represents an attachment item in the messageList.
 * <p/>
 * The button is a GridPane consisting of a glyph, showing if you can download or cancel a sent/unattached attachment.
 * And a label where the attachment name a file size is shown and a progress bar showing the download/upload progress.
 */
class AttachmentButton extends GridPane implements MessageListCellItem.DisposablePane {

	private static final String ATTACHMENT_ICON_STYLE_CLASS = "attachmentIcon";

	private final AddAttachmentItem attachmentItem;
	private final MessageListController messageListController;
	/**
	 * Each listener returned by CcmAttachmentUtils is pushed here, so dispose() and re-parenting
	 * can release every listener this button registered.
	 */
	private Stack<ChangeListener> changeListeners = new Stack<>();
	private Button downloadButton;
	private Button cancelButton;
	private Label downloadStatus;
	private Label attachmentName;
	private ProgressBar downloadProgress;
	private ProgressBar sentProgressBar;
	private Label attachmentIcon;

	/**
	 * Instantiates a new attachment button
	 *
	 * @param attachment           the attachment
	 * @param messageListController the controller
	 */
	AttachmentButton(AddAttachmentItem attachment, MessageListController messageListController) {
		this.attachmentItem = attachment;
		this.messageListController = messageListController;
		FXUtils.addCSS(AttachmentButton.class.getClassLoader(), this, "AttachmentButton");
		setId("attachmentButton");
		initLayout();
		setupConstraints();

		// On each re-parent the old listeners are removed before setupLayout registers new ones,
		// so moving the button never stacks duplicates. A detached button keeps no listeners on
		// the attachment item. The name, icon and progress are filled only once the button has a
		// parent.
		this.parentProperty().addListener((observable, oldValue, newValue) -> {
			removeListeners();
			if (newValue != null) {
				setupLayout();
			}
		});

	}

	/**
	 * Disposes the this class
	 */
	@Override
	public void dispose() {
		removeListeners();
	}

	/**
	 * remove listeners.
	 */
	private void removeListeners() {
		while(!changeListeners.empty()) {
			ChangeListener listener = changeListeners.pop();

			// The stack does not record which property a listener was added to, so each listener
			// is removed from all three.
			attachmentItem.downloadPercentCompleted().removeListener(listener);
			attachmentItem.downloadPercentSent().removeListener(listener);
			attachmentItem.transmissionState().removeListener(listener);
		}
	}

	/**
	 * Initiate gridpane with the layout of the attachment button
	 */
	private void initLayout() {

		//Add attachment icon and action buttons
		attachmentIcon = new Label();
		FXUtils.addStyles(attachmentIcon, ATTACHMENT_ICON_STYLE_CLASS);
		add(attachmentIcon,0,0);

		cancelButton = new Button();
		FXUtils.addStyles(cancelButton, ATTACHMENT_ICON_STYLE_CLASS);
		add(cancelButton,2,0);

		downloadButton = new Button();
		FXUtils.addStyles(downloadButton, ATTACHMENT_ICON_STYLE_CLASS);
		add(downloadButton,3,0);

		//Add title to button
		attachmentName = new Label();
		attachmentName.setId("attachmentName");
		attachmentName.setAlignment(Pos.TOP_LEFT);
		attachmentName.setMaxWidth(Double.POSITIVE_INFINITY);
		// Binding managed to visible lets a hidden name give up its grid space.
		attachmentName.managedProperty().bind(attachmentName.visibleProperty());
		add(attachmentName, 1,1,3,1);
		GridPane.setHgrow(attachmentName, Priority.ALWAYS);

		//Add download status label
		downloadStatus = new Label();
		downloadStatus.setId("downloadStatus");
		downloadStatus.setMaxWidth(Double.POSITIVE_INFINITY);
		HBox hBox = new HBox(downloadStatus);
		hBox.setAlignment(Pos.CENTER_RIGHT);
		add(hBox,1,2,3,1);
		GridPane.setHgrow(hBox,Priority.ALWAYS);

		//Add progressBar indicating the sent progress
		sentProgressBar = new ProgressBar();
		sentProgressBar.setMaxWidth(Double.POSITIVE_INFINITY);
		// Both progress bars share row 3 across all four columns, so they overlap in the same
		// cell.
		add(sentProgressBar,0,3,4,1);
		GridPane.setFillWidth(sentProgressBar,true);
		GridPane.setHgrow(sentProgressBar,Priority.ALWAYS);

		//Add progressBar indicating the download progress
		downloadProgress = new ProgressBar();
		downloadProgress.setId("downloadProgress");
		downloadProgress.setMaxWidth(Double.POSITIVE_INFINITY);
		add(downloadProgress,0,3,4,1);
		GridPane.setFillWidth(downloadProgress,true);
		GridPane.setHgrow(downloadProgress,Priority.ALWAYS);
	}

	/**
	 * Set layout of the attachment button with listeners
	 */
	private void setupLayout() {
		//Check for attachment info availability and set title and file size while showing the attachment name
		boolean infoPresent = !StringUtils.isEmpty(attachmentItem.getDisplayName());
		attachmentName.setVisible(infoPresent);
		if (infoPresent) {
			// The size is wrapped in LEFT-TO-RIGHT EMBEDDING and POP DIRECTIONAL FORMATTING marks,
			// so "(size)" stays in left-to-right order after a right-to-left display name.
			attachmentName.setText(attachmentItem.getDisplayName() + " \u202a("
					+ SizeUtil.getFileSizeString(attachmentItem.getFileSizeInBytes()) + ")\u202c");
		}
		attachmentIcon.setGraphic(getAttachmentImage());

		//Setup actionButtons
		changeListeners.push(CcmAttachmentUtils.setupActionButtons(downloadButton, cancelButton,
				messageListController,
				attachmentItem.getProperties(),
				attachmentItem, true));

		changeListeners.push(CcmAttachmentUtils.setupProgressBar(
				attachmentItem.getProperties(), sentProgressBar, downloadProgress, downloadStatus));
	}

	/**
	 * Setup constraints for this class
	 */
	private void setupConstraints() {
		// Constraints are positional. The first applies to column 0, the second (the one that
		// grows) to column 1, and the third (right-aligned) to column 2.
		ColumnConstraints columnConstraints = new ColumnConstraints();
		columnConstraints.setHalignment(HPos.LEFT);
		getColumnConstraints().add(columnConstraints);

		columnConstraints = new ColumnConstraints();
		columnConstraints.setHalignment(HPos.LEFT);
		columnConstraints.setHgrow(Priority.ALWAYS);
		getColumnConstraints().add(columnConstraints);

		columnConstraints = new ColumnConstraints();
		columnConstraints.setHalignment(HPos.RIGHT);
		getColumnConstraints().add(columnConstraints);
	}

	/**
	 * Gets the icon related to the attachment type
	 *
	 * @return the attachment image
	 */
	private Node getAttachmentImage() {
		//Check if we have a plugin for the image
		AttachmentPlugin pluginForType = messageListController.getPluginHandler().getPluginForType(attachmentItem.getContentType());

		Node image;
		if(pluginForType != null) {
			image = pluginForType.getGraphic();
		}else {
			// This fallback glyph is used when no plugin is registered for the attachment's
			// content type.
			image = GlyphReader.instance().getGlyph('\ue6e2');
		}

		return image;
	}
}
