/*
 * Renders one chat message in a JavaFX list cell: the sender, the text, the send time, a priority
 * border, the read-receipt controls, the attachment buttons and a copy/forward context menu.
 * setMessage drives the cell. A non-null item runs setupUI, which fills each area in turn, while
 * null detaches the mouse handler and disposes the attachment buttons. Cells are reused while the
 * list scrolls, so each setup step clears its area or switches its visibility before filling it.
 * Attachment buttons are cached by key, and a settings listener redraws the date when the time
 * zone changes.
 */
package com.privivio.sitaware.bm.messaging.internal.view.messages;

import com.privivio.sitaware.bm.messaging.HyperLinkData;
import com.privivio.sitaware.bm.messaging.contacts.ContactActionDialogImpl;
import com.privivio.sitaware.bm.messaging.internal.MessageControl;
import com.privivio.sitaware.bm.messaging.internal.MessagingCallSign;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentController;
import com.privivio.sitaware.bm.messaging.internal.message.MessageState;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactsUIController;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.ContextMenuAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.GlyphCheckbox;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.Glyph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageListCellItem extends VBox {

	private static final Logger logger = LoggerFactory.getLogger(MessageListCellItem.class);

	/**
	 * Built once in the constructor so that the same instance can later be removed from a
	 * previously set settings component.
	 */
	private final ApplicationSettingChangeListener applicationSettingChangeListener;
	private MessageItem message;
	private ApplicationSettingsComponent applicationSettingsComponent;
	private final MessageControl messageControl;
	private final AttachmentController attachmentController;
	private final ContactsUIController contactsUIController;
	private ChatSidePanelStateProvider chatSidePanelStateProvider;
	/**
	 * Null until the first non-null message is shown, and reset to null when the cell is cleared,
	 * so the next message builds a fresh adapter.
	 */
	private ContextMenuAdapter longClickAdapter;

	@FXML
	private GridPane messageGridPane;

	@FXML
	private Label senderLabel;

	@FXML
	private Label messageTextLabel;

	@FXML
	private TextFlow messageTextFlow;

	@FXML
	private Label dateLabel;

	@FXML
	private Label userImage;

	@FXML
	private VBox attachmentPane;

	@FXML
	private HBox receiptPanel;

	@FXML
	private Label receiverLabel;

	@FXML
	private StackPane receiverCheckBoxPane;

	@FXML
	private VBox receiptStatusPanel;

	@FXML
	private Label receiptStatusLabel;

	private GlyphCheckbox receiptCheckbox;

	/**
	 * Keyed by attachment reference plus "_" plus file name; entries stay for the life of the
	 * cell, so a later message with the same key reuses the existing button.
	 */
	private Map<String, AttachmentButton> attachmentButtonItemMap;

	MessageListCellItem(final MessageControl messageControl, final AttachmentController attachmentController,
			final ContactsUIController contactsUIController) {
		this.messageControl = messageControl;
		this.attachmentController = attachmentController;
		this.contactsUIController = contactsUIController;
		this.attachmentButtonItemMap = new HashMap<>();

		// Only created here; it starts receiving events once setApplicationSettingsComponent
		// registers it.
		applicationSettingChangeListener = getApplicationSettingChangeListener();

		FXUtils.loadFx(this, "MessageListCellItem");
	}

	private ApplicationSettingChangeListener getApplicationSettingChangeListener() {

		// Only the "TIME_ZONE_CHANGED" setting matters; the redraw is posted to the FX thread, and
		// message is checked again inside because the cell may be cleared before the posted task
		// runs.
		return event -> {
			if (event.getSettingName().equals("TIME_ZONE_CHANGED") && message != null) {
				Platform.runLater(() -> {
					if (message != null) {
						updateDateLabel(message);
					}
				});
			}
		};
	}

	/**
	 * Set a particular message model object to be displayed by the cell.
	 *
	 * @param message the message model
	 */
	void setMessage(final MessageItem message, double maxLabelWidth) {
		this.message = message;
		if (message != null) {
			setupUI(this.message, maxLabelWidth);
		} else {
			if (longClickAdapter != null) {
				// Removing the handler here means the next setupUI creates a new adapter and
				// registers it again.
				messageGridPane.removeEventHandler(MouseEvent.ANY, (EventHandler) longClickAdapter);
				longClickAdapter = null;
			}

			// Buttons are disposed but stay in the map, so a reused key hands back an already
			// disposed button.
			for (AttachmentButton attachmentButton : attachmentButtonItemMap.values()) {
				attachmentButton.dispose();
			}
		}
	}

	private void setupUI(MessageItem message, double maxLabelWidth) {
		// Own messages use the localized "me" format with the sender, a distinct glyph colour and
		// a white border; all others show the bare sender with a grey border.
		if (MessagingCallSign.isOwnCallSign(message.getSender())) {
			senderLabel.setText(String.format(R.R.getString("me"), message.getSender()));
			setIconStyle("-fx-text-fill: own-message-glyph-bg;");
			setStyle("-fx-border-color: white;");
		} else {
			senderLabel.setText(message.getSender());
			setIconStyle("-fx-text-fill: message-glyph-bg;");
			setStyle("-fx-border-color: swfl-grey80;");
		}

		// Link detection needs both a provider and its link creator; without either the list is
		// empty and the plain label path is taken.
		List<HyperLinkData> allHyperLinkData = chatSidePanelStateProvider != null
				&& chatSidePanelStateProvider.getLinkCreator() != null
				? chatSidePanelStateProvider.getLinkCreator().getAllHyperLinkData(message.getMessageText())
				: new ArrayList<>();

		// Only one of the label and the text flow is managed and visible at a time, so the hidden
		// one takes no layout space.
		if (allHyperLinkData.isEmpty()) {
			messageTextFlow.managedProperty().set(false);
			messageTextFlow.setVisible(false);
			messageTextLabel.managedProperty().set(true);
			messageTextLabel.setVisible(true);

			messageTextLabel.setText(message.getMessageText());
			FXUtils.addStyles(messageTextLabel, "messageTextLabel");

			messageTextLabel.setWrapText(true);
			messageTextLabel.setMaxWidth(maxLabelWidth);
		} else {
			messageTextFlow.managedProperty().set(true);
			messageTextFlow.setVisible(true);
			messageTextLabel.managedProperty().set(false);
			messageTextLabel.setVisible(false);

			// Clicking a link resets the side panel to its initial width.
			EventHandler<MouseEvent> linkAction = (event) -> {
				// Set width of panel to be equal to (no more width increase) when link is
				// clicked (when link opens).
				chatSidePanelStateProvider.setPanelToInitialWidth();
			};

			List<Node> nodesForTextFlow = MessagingUtil.createTextFlow(message.getMessageText(),
					chatSidePanelStateProvider.getLinkCreator(), linkAction);
			// Cleared first because a reused cell still holds the nodes of its previous message.
			messageTextFlow.getChildren().clear();
			messageTextFlow.getChildren().addAll(nodesForTextFlow.toArray(new Node[nodesForTextFlow.size()]));
			messageTextFlow.setMaxWidth(maxLabelWidth);
		}

		updateDateLabel(message);

		// The style "hidden solid hidden hidden" draws only the right edge, coloured by priority;
		// any other or null priority sets it transparent so a reused cell loses the previous
		// colour.
		if (PriorityType.FLASH.equals(message.getPriority())) {
			messageGridPane.setStyle(
					"-fx-border-style: hidden solid hidden hidden; -fx-border-color: message-precedence-flash-in-message;");
		} else if (PriorityType.IMMEDIATE.equals(message.getPriority())) {
			messageGridPane.setStyle(
					"-fx-border-style: hidden solid hidden hidden; -fx-border-color: message-precedence-immediate;");
		} else if (PriorityType.PRIORITY.equals(message.getPriority())) {
			messageGridPane.setStyle(
					"-fx-border-style: hidden solid hidden hidden; -fx-border-color: message-precedence-priority;");
		} else {
			messageGridPane
					.setStyle("-fx-border-style: hidden solid hidden hidden; -fx-border-color: transparent;");
		}

		setupConfirmRead(maxLabelWidth);
		setupAttachments(maxLabelWidth);

		// The adapter is built once per non-null run, but its target node is updated every time
		// because the visible text node can change between messages.
		if (longClickAdapter == null) {
			initCopyForwardContextMenu();
		}

		setupCopyForwardContextMenu(!allHyperLinkData.isEmpty());
	}

	/**
	 * A send time from today shows only the time, and any other day shows the date; both are
	 * formatted with the current settings component, which is null until one is set.
	 */
	private void updateDateLabel(MessageItem message) {
		Date date = message.getSendTime();
		if (MessagingUIUtil.isToday(date)) {
			dateLabel.setText(MessagingUIUtil.getTimeString(applicationSettingsComponent, date));
		} else {
			dateLabel.setText(MessagingUIUtil.getDateString(applicationSettingsComponent, date));
		}
	}

	/**
	 * The menu is shown through an adapter that listens to every mouse event on the grid pane.
	 */
	private void initCopyForwardContextMenu() {
		ActionBarMenuItem copyItem = createCopyMenuItem();
		ActionBarMenuItem forwardItem = createForwardMenuItem();

		longClickAdapter = new ContextMenuAdapter(this, Arrays.asList(copyItem, forwardItem));

		messageGridPane.addEventHandler(MouseEvent.ANY, (EventHandler) longClickAdapter);
	}

	/**
	 * The lambdas read the message field when clicked, not when built, so the menu always acts on
	 * whatever message the cell shows now; forwarding happens only after the dialog confirms and a
	 * forward message could be created.
	 */
	private ActionBarMenuItem createForwardMenuItem() {
		return new ActionBarMenuItem(R.R.getString("Forward.Label"),
				MessagingUIUtil.getActionBarGlyph('\ue946'), (event) -> {
					ContactActionDialogImpl contactsDialog = contactsUIController.getContactsDialog();
					contactsDialog.showDialog(R.R.getString("Send"), (dialogEvent) -> {
						MessageItem initialForwardMessage = MessagingUtil.createInitialForwardMessage(message,
								messageControl);
						if (initialForwardMessage != null) {
							MessagingUtil.forwardedMessages(
									contactsDialog.getSelectedContactsAndGroupsExpanded(), initialForwardMessage,
									messageControl, false);
						}
					});
				});
	}

	/**
	 * Copies the raw message text, not the rendered link nodes.
	 */
	private ActionBarMenuItem createCopyMenuItem() {
		return new ActionBarMenuItem(R.R.getString("Copy.Label"),
				MessagingUIUtil.getActionBarGlyph('\ue614'), (event) -> {
					Clipboard systemClipboard = Clipboard.getSystemClipboard();
					ClipboardContent content = new ClipboardContent();
					content.putString(message.getMessageText());
					systemClipboard.setContent(content);
				});
	}

	/**
	 * Targets whichever text node setupUI made visible: the flow when links exist, otherwise the
	 * label.
	 */
	private void setupCopyForwardContextMenu(boolean hasHyperLink) {
		Node messageTextFlow = hasHyperLink
				? this.messageTextFlow
				: messageTextLabel;

		longClickAdapter.setShowParameters(messageTextFlow);
	}

	/**
	 * Three cases: no receipt requested hides both panels; an own message shows who has confirmed;
	 * a received message shows a checkbox whose state follows the READ receipt state.
	 */
	private void setupConfirmRead(double maxLabelWidth){
		// Ensure not to add new receipt checkboxes and listeners
		// when list-view message-cells are reused during scroll
		receiverCheckBoxPane.getChildren().clear();

		if (message.isConfirmRead()) {
			if (MessagingCallSign.isOwnCallSign(message.getSender())) {
				receiptPanel.managedProperty().set(false);
				receiptPanel.setVisible(false);

				receiptStatusPanel.managedProperty().set(true);
				receiptStatusPanel.setVisible(true);

				receiptStatusLabel.setWrapText(true);
				receiptStatusLabel.setMaxWidth(maxLabelWidth);

				// With receivers A and B the inserted text is " A, B", the leading space coming
				// from the concatenation.
				String value = String.format(R.R.getString("Label.ReceiptFrom"), " " + StringUtils.join(
						message.getReceipt().getReceivers(), ", "));

				receiptStatusLabel.setText(value);
			} else {
				receiptPanel.managedProperty().set(true);
				receiptPanel.setVisible(true);

				boolean receiptSend = MessageState.READ.equals(
						message.getReceipt().getState());

				if (receiptSend) {
					receiverLabel.setText(R.R.getString("Label.ReceiptRequestSent"));
				} else {
					receiverLabel.setText(R.R.getString("Label.ReceiptRequested"));
				}

				// A new checkbox is built on every call; the earlier clear of the pane keeps only
				// one in place.
				receiptCheckbox = new GlyphCheckbox(() -> {
					sendReceipt(maxLabelWidth);
				}, null, receiptSend, receiptSend);

				receiverCheckBoxPane.getChildren().addAll(
						receiptCheckbox);

				receiptStatusPanel.managedProperty().set(false);
				receiptStatusPanel.setVisible(false);
			}
		} else {
			receiptPanel.managedProperty().set(false);
			receiptPanel.setVisible(false);

			receiptStatusPanel.managedProperty().set(false);
			receiptStatusPanel.setVisible(false);
		}
	}

	/**
	 * The pane is emptied and refilled from the cached buttons on every call.
	 */
	private void setupAttachments(double maxLabelWidth) {
		attachmentPane.getChildren().clear();

		if(hasAttachment(message)){
			attachmentPane.managedProperty().set(true);
			attachmentPane.setVisible(true);

			if (MessagingCallSign.isOwnCallSign(message.getSender())) {
				attachmentPane.setStyle("-fx-background-color: own-message-bg;");
			} else {
				attachmentPane.setStyle("-fx-background-color: white;");
			}

			for (AttachmentItem attachment : message.getAttachments()) {
				AttachmentButton attachmentButton = getAttachmentButton(attachment);
				attachmentButton.setMaxWidth(maxLabelWidth);

				// Two attachments with the same reference and file name map to one button, so this
				// check adds that button only once.
				if (!attachmentPane.getChildren().contains(attachmentButton)) {
					attachmentPane.getChildren().add(attachmentButton);
				}
			}
		} else {
			attachmentPane.managedProperty().set(false);
			attachmentPane.setVisible(false);
		}
	}

	/**
	 * For reference "r1" and file "a.txt" the key is "r1_a.txt"; on a miss the button wraps the
	 * item returned by addAttachmentItemToCache and is stored under that key.
	 */
	private AttachmentButton getAttachmentButton(final AttachmentItem item) {
		AttachmentButton attachmentButton = attachmentButtonItemMap.get(
			item.getAttachmentReference() + "_" + item.getFileName());

		if (attachmentButton == null) {
			attachmentButton = new AttachmentButton(
					MessageConverter.addAttachmentItemToCache(item),
					attachmentController
			);

			attachmentButtonItemMap.put(
				item.getAttachmentReference() + "_" + item.getFileName(),
				attachmentButton
			);
		}

		return attachmentButton;
	}

	/**
	 * The state is set to READ before conversion so the sent acknowledgement carries READ; if
	 * sending fails it goes back to UNREAD and the box is unticked. setupConfirmRead then rebuilds
	 * the panel, for example switching the label to the request-sent text after a success.
	 */
	private void sendReceipt(double maxLabelWidth) {
		message.getReceipt().setState(MessageState.READ);

		Message messageToBeSent = MessageConverter.convert(message);
		if (messageControl.sendAcknowledgement(messageToBeSent)) {
			receiptCheckbox.setIsDisabled();
		} else {
			message.getReceipt().setState(MessageState.UNREAD);
			receiptCheckbox.setSelected(false);
		}

		setupConfirmRead(maxLabelWidth);
	}

	/**
	 * A null or empty attachment list both count as no attachments.
	 */
	private static boolean hasAttachment(final MessageItem message) {
		return message.getAttachments() != null
			&& message.getAttachments() != null
			&& message.getAttachments().size() > 0;
	}

	/**
	 * A new glyph is fetched and styled on each call, so the previous message's colour is not
	 * kept.
	 */
	private void setIconStyle(String style) {
		Glyph glyph = GlyphReader.instance().getGlyph('\ue688');
		glyph.setStyle(style);
		userImage.setGraphic(glyph);
	}

	/**
	 * The listener moves from the old component to the new one; passing null simply detaches it.
	 */
	public void setApplicationSettingsComponent(ApplicationSettingsComponent applicationSettingsComponent) {
		if (this.applicationSettingsComponent != null) {
			this.applicationSettingsComponent.removeApplicationSettingChangeListener(applicationSettingChangeListener);
		}

		this.applicationSettingsComponent = applicationSettingsComponent;

		if (this.applicationSettingsComponent != null) {
			this.applicationSettingsComponent.addApplicationSettingChangeListener(applicationSettingChangeListener);
		}
	}

	/**
	 * Set provider for chat panel state.
	 *
	 * @param chatSidePanelStateProvider class providing information about chat panel state
	 */
	void setChatSidePanelStateProvider(ChatSidePanelStateProvider chatSidePanelStateProvider) {
		// Must be set before setMessage for links to be detected; when it is null, setupUI falls
		// back to the plain label.
		this.chatSidePanelStateProvider = chatSidePanelStateProvider;
	}
}
