/*
 * Builds the view of one chat message from its FXML layout. It shows the sender with an icon and
 * the message text, as a plain label or, when links are found, a text flow. It also shows the
 * date, the transmission state, pause/resume/cancel buttons for outgoing messages, one
 * AttachmentButton per attachment and at most one data package pane. setMessage is the entry
 * point: a non-null message rebuilds everything through setupUI, while null removes the long-click
 * handler and disposes the child panes. The settings component and pane come in through setters,
 * and the pane must be set before a non-null message because setup calls it. A time-zone setting
 * change re-renders the date on the FX thread.
 */
package com.privivio.sitaware.bm.ccm.internal.view.panes;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.MessagingCallSign;
import com.privivio.sitaware.bm.ccm.internal.MessagingUtil;
import com.privivio.sitaware.bm.ccm.internal.model.MessageListItem;
import com.privivio.sitaware.bm.ccm.internal.model.SelectedDataItem;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.bm.messaging.HyperLinkData;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.ContextMenuAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;

import org.controlsfx.glyphfont.Glyph;

/**
 * Visual representation of a single message in the message list. Displays the attachment items
 * and at maximum one data selection item, if these exist within the message.
 */
class MessageListCellItem extends VBox {
	@FXML
	private GridPane messageGridPane;
	@FXML
	private Label dateLabel;
	@FXML
	private Label senderLabel;
	@FXML
	private Label userImage;
	@FXML
	private Label messageTextLabel;
	@FXML
	private TextFlow messageTextFlow;
	@FXML
	private VBox attachmentPane;
	@FXML
	private VBox dataSelectionPane;
	@FXML
	private Label statusLabel;
	@FXML
	private HBox buttonBox;
	@FXML
	private Button cancelButton;
	@FXML
	private Button pauseButton;

	private ApplicationSettingsComponent applicationSettingsComponent;
	/**
	 * Created once, so the same instance is used for both adding and removing and removal matches.
	 */
	private final ApplicationSettingChangeListener applicationSettingChangeListener = getApplicationSettingChangeListener();
	private MessageListPane messageListPane;
	private MessageListItem message;

	/**
	 * Created on the first setupUI and kept across messages; cleared only by setMessage(null).
	 */
	private ContextMenuAdapter longClickAdapter;

	MessageListCellItem() {
		FXUtils.loadFx(this, "MessageListCellItem");
	}

	/**
	 * Adds a settings component for getting information about the ApplicationSettings.
	 *
	 * @param applicationSettingsComponent sets the settingsComponent class.
	 */
	void setApplicationSettingsComponent(ApplicationSettingsComponent applicationSettingsComponent) {
		// Detach from the old component first so a replaced component stops notifying this item;
		// passing null only detaches.
		if (this.applicationSettingsComponent != null) {
			this.applicationSettingsComponent.removeApplicationSettingChangeListener(applicationSettingChangeListener);
		}

		this.applicationSettingsComponent = applicationSettingsComponent;

		if (this.applicationSettingsComponent != null) {
			this.applicationSettingsComponent.addApplicationSettingChangeListener(applicationSettingChangeListener);
		}
	}
	
	void setMessageListPane(MessageListPane messageListPane) {
		this.messageListPane = messageListPane;
	}

	/**
	 * maxLabelWidth caps the text node and every attachment and data pane added to this item.
	 */
	void setMessage(MessageListItem message, double maxLabelWidth) {
		this.message = message;

		if (message != null) {
			setupUI(message, maxLabelWidth);
		} else {
			if (longClickAdapter != null) {
				messageGridPane.removeEventHandler(MouseEvent.ANY, longClickAdapter);
				longClickAdapter = null;
			}

			userImage.setGraphic(null);

			disposePane(attachmentPane);
			disposePane(dataSelectionPane);
		}
	}

	/**
	 * Contract for implementers about method for disposing the pane.
	 */
	interface DisposablePane {
		/**
		 * Called on each attachment or data child just before it is removed, so it can release its
		 * listeners.
		 */
		void dispose();
	}

	private void disposePane(Pane paneToDispose) {
		Iterator<Node> iterator = paneToDispose.getChildren().iterator();
		while (iterator.hasNext()) {
			// The cast requires each child to implement DisposablePane; any other node throws
			// ClassCastException here.
			DisposablePane next = (DisposablePane) iterator.next();
			next.dispose();
			// Removal goes through the iterator so the child list can change while it is walked.
			iterator.remove();
		}
	}

	/**
	 * Steps run in order: buttons, text, date, status, attachments, data. The copy menu comes
	 * last, because setupCopyContextMenu needs longClickAdapter and the hyperlink result.
	 */
	private void setupUI(MessageListItem message, double maxLabelWidth) {
		// Check if the call-sign is same as this radio call-sign.
		// If true then set the label to "(<callsign>) == Me, otherwise set it to <callsign>.
		if (MessagingCallSign.isOwnCallSign(message.getChatMsg().getCallSign())) {
			senderLabel.setText(String.format(CcmResourceManager.getRM().getString("me"),
					message.getChatMsg().getCallSign()));
			setIconStyle("-fx-text-fill: own-message-glyph-bg;");
			setStyle("-fx-border-color: swfl-white;");

		} else {
			senderLabel.setText(message.getChatMsg().getCallSign());
			setIconStyle("-fx-text-fill: message-glyph-bg;");
			setStyle("-fx-border-color: swfl-grey80;");
		}

		setupButtons(message);

		// With no pane, no link creator or no message text, the list is empty and the plain label
		// path is taken.
		List<HyperLinkData> allHyperLinkData = messageListPane != null && messageListPane.getLinkCreator() != null && message.getChatMsg().getMessage() != null ?
				messageListPane.getLinkCreator().getAllHyperLinkData(message.getChatMsg().getMessage()) : new ArrayList<>();

		// Only one of the label and the text flow is managed and visible at a time, so the hidden
		// one takes no layout space.
		if (allHyperLinkData.isEmpty()) {
			messageTextFlow.managedProperty().set(false);
			messageTextFlow.setVisible(false);

			messageTextLabel.managedProperty().set(true);
			messageTextLabel.setVisible(true);
			messageTextLabel.setText(message.getChatMsg().getMessage());
			FXUtils.addStyles(messageTextLabel, "messageTextLabel");
			messageTextLabel.setWrapText(true);
			messageTextLabel.setMaxWidth(maxLabelWidth);
		} else {
			messageTextFlow.managedProperty().set(true);
			messageTextFlow.setVisible(true);

			messageTextLabel.managedProperty().set(false);
			messageTextLabel.setVisible(false);
			// Clicking any link resets the side panel to its initial width.
			EventHandler<ActionEvent> linkAction = event -> messageListPane.setPanelToInitialWidth();
			List<Node> nodesForTextFlow = MessagingUtil.createTextFlow(message.getChatMsg().getMessage(), maxLabelWidth, messageListPane.getLinkCreator(), linkAction);

			// The item is reused across messages, so old text nodes are cleared before the new
			// ones are added.
			messageTextFlow.getChildren().clear();
			messageTextFlow.getChildren().addAll(nodesForTextFlow.toArray(new Node[nodesForTextFlow.size()]));
			messageTextFlow.setMaxWidth(maxLabelWidth);
		}

		updateDateLabel(message);
		setupStatusLabel();
		setupAttachments(maxLabelWidth);
		setupDataSelectionPackage(maxLabelWidth);

		if (longClickAdapter == null) {
			initCopyContextMenu();
		}

		setupCopyContextMenu(!allHyperLinkData.isEmpty());
	}

	private void setupButtons(MessageListItem message) {
		// The box starts visible only for outgoing messages; the state switch below can still hide
		// it.
		boolean showButtonBox = message.getChatMsg().getDirection().equals(Transmission.Direction.OUTGOING);
		cancelButton.setGraphic(GlyphReader.instance().getGlyph('\ue666'));
		// Handlers are reassigned on every setup, so a reused item acts on the current message's
		// transmission id.
		cancelButton.setOnAction((event) -> messageListPane.getMessageListController().cancelTransmission(message.getChatMsg().getTransmissionId()));

		switch (message.getChatMsg().getState()) {
			case Queued:
			case Sending:
			case Sent:
				// Queued, Sending and Sent show a pause action, and Paused shows resume. States
				// not listed keep the direction-based visibility.
				pauseButton.setGraphic(GlyphReader.instance().getGlyph('\ue90c'));
				pauseButton.setOnAction((event) -> messageListPane.getMessageListController().pauseTransmission(message.getChatMsg().getTransmissionId()));
				break;
			case Paused:
				pauseButton.setGraphic(GlyphReader.instance().getGlyph('\ue932'));
				pauseButton.setOnAction((event) -> messageListPane.getMessageListController().resumeTransmission(message.getChatMsg().getTransmissionId()));
				break;
			case Acknowledged:
			case Cancelled:
				//If message has been acknowledged or cancelled, it cannot be changed further
				showButtonBox = false;
		}

		// The box is unmanaged when hidden, so it takes no space in the row.
		buttonBox.setManaged(showButtonBox);
		cancelButton.setVisible(showButtonBox);
		pauseButton.setVisible(showButtonBox);
	}

	private void setupStatusLabel() {
		TransmissionState transmissionState = message.getChatMsg().getState();
		// Only a non-null state updates the label text.
		if (transmissionState != null) {
			statusLabel.setText(transmissionState.toString());
		}
	}

	private void setIconStyle(String style) {
		// A new glyph is taken on each call so the style set here applies only to this icon.
		Glyph glyph = GlyphReader.instance().getGlyph('\ue688');
		glyph.setStyle(style);
		userImage.setGraphic(glyph);
	}

	private void updateDateLabel(MessageListItem message) {
		// Transmission time is read as epoch milliseconds. Messages from today show only the time
		// and older ones show a date, both formatted with the settings component.
		Date date = new Date(message.getChatMsg().getTransmissionTime());
		if (MessagingUIUtil.isToday(date)) {
			dateLabel.setText(MessagingUIUtil.getTimeString(applicationSettingsComponent, date));
		} else {
			dateLabel.setText(MessagingUIUtil.getDateString(applicationSettingsComponent, date));
		}
	}

	private ApplicationSettingChangeListener getApplicationSettingChangeListener() {
		return (event) -> {
			if (event.getSettingName().equals("TIME_ZONE_CHANGED") && message != null) {
				// The update is posted to the FX thread. The message is checked again inside the
				// runnable because setMessage(null) may run before it does.
				Platform.runLater(() -> {
					if (message != null) {
						updateDateLabel(message);
					}
				});
			}
		};
	}

	private void setupAttachments(double maxLabelWidth) {
		// Earlier attachment buttons are disposed first, so their listeners do not pile up when
		// the item is reused.
		disposePane(attachmentPane);
		boolean hasAttachment = hasAttachment(message);

		if (hasAttachment) {
			attachmentPane.managedProperty().set(true);
			attachmentPane.setVisible(true);

			if (MessagingCallSign.isOwnCallSign(message.getChatMsg().getCallSign())) {
				attachmentPane.setStyle("-fx-background-color: own-message-bg;");
			} else {
				attachmentPane.setStyle("-fx-background-color: white;");
			}

			for (CcmAttachmentMessage attachment : message.getAttachmentMessageList()) {
				// The attachment item is looked up by transmission id, giving one AttachmentButton
				// per attachment message.
				AddAttachmentItem addAttachmentItem = messageListPane.getAddAttachmentItem(attachment.getTransmissionId());

				AttachmentButton attachmentButton = new AttachmentButton(addAttachmentItem, messageListPane.getMessageListController());

				attachmentButton.setMaxWidth(maxLabelWidth);
				attachmentPane.getChildren().add(attachmentButton);
			}
		} else {
			attachmentPane.managedProperty().set(false);
			attachmentPane.setVisible(false);
		}
	}

	private void setupDataSelectionPackage(double maxLabelWidth) {
		disposePane(dataSelectionPane);
		if (message.getDataMessage() != null) {
			dataSelectionPane.managedProperty().set(true);
			dataSelectionPane.setVisible(true);

			if (MessagingCallSign.isOwnCallSign(message.getChatMsg().getCallSign())) {
				dataSelectionPane.setStyle("-fx-background-color: own-message-bg;");
			} else {
				dataSelectionPane.setStyle("-fx-background-color: white;");
			}

			// The selected data item is looked up by the data message's transmission id, so one
			// message gives exactly one package pane.
			SelectedDataItem selectedDataItem = messageListPane.getSelectedDataItem(message.getDataMessage().getTransmissionId());

			SelectedDataPackagePane dataPackagePane = new SelectedDataPackagePane(messageListPane.getMessageListController(), selectedDataItem);
			dataPackagePane.setMaxWidth(maxLabelWidth);
			dataSelectionPane.getChildren().add(dataPackagePane);
		} else {
			dataSelectionPane.managedProperty().set(false);
			dataSelectionPane.setVisible(false);
		}
	}

	private void initCopyContextMenu() {
		// The menu holds a single Copy entry. Every mouse event on the grid pane is passed to the
		// adapter, which decides when to open it.
		longClickAdapter = new ContextMenuAdapter(this, Collections.singletonList(createCopyMenuItem()));
		messageGridPane.addEventHandler(MouseEvent.ANY, longClickAdapter);
	}

	private ActionBarMenuItem createCopyMenuItem() {
		return new ActionBarMenuItem(CcmResourceManager.getRM().getString("Copy.Label"), MessagingUIUtil.getActionBarGlyph('\ue614'), e -> {
			final Clipboard systemClipboard = Clipboard.getSystemClipboard();
			final ClipboardContent content = new ClipboardContent();
			// The message is read when clicked, so a reused item copies its current raw text
			// rather than the link nodes.
			content.putString(message.getChatMsg().getMessage());
			systemClipboard.setContent(content);

		});
	}

	private void setupCopyContextMenu(boolean hasHyperLink) {
		Node messageTextFlow;

		if (hasHyperLink) {
			messageTextFlow = this.messageTextFlow;
		} else {
			messageTextFlow = messageTextLabel;
		}

		// The menu is anchored on whichever text node is currently shown.
		longClickAdapter.setShowParameters(messageTextFlow);
	}

	private boolean hasAttachment(MessageListItem message) {
		// A null or empty list both mean no attachment.
		return (message.getAttachmentMessageList() != null && message.getAttachmentMessageList().size() > 0);
	}

	/**
	 * MessageListCell reads this to decide whether a rebuild can be skipped.
	 */
	MessageListItem getMessageListItem() {
		return message;
	}
}
