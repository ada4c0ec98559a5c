package com.privivio.sitaware.bm.ccm.internal.view.panes;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.application.api.ApplicationResizeListener;
import com.privivio.sitaware.bm.ccm.internal.MessagingCallSign;
import com.privivio.sitaware.bm.ccm.internal.controller.MessageListController;
import com.privivio.sitaware.bm.ccm.internal.controller.NewMessageController;
import com.privivio.sitaware.bm.ccm.internal.model.MessageListItem;
import com.privivio.sitaware.bm.ccm.internal.model.SelectedDataItem;
import com.privivio.sitaware.bm.ccm.internal.view.ChatSidePanelStateProvider;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmDataMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;

import java.awt.ComponentOrientation;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

/**
 * Displays messages in a conversation with other users.
 */
public class MessageListPane extends BorderPane implements ChatSidePanelStateProvider {

	/**
	 * List containing all messages sent/received in this screen.
	 */
	@FXML
	private ScrollListView<MessageListItem> messagesList;

	/**
	 * Place holder for the message input panel.
	 */
	@FXML
	private VBox newMessagePanelPlaceholder;

	/**
	 * Kept as fields so removeListeners() can detach exactly the instances that addListeners()
	 * attached.
	 */
	private final ChangeListener<Number> panelHeightListener;
	private final ChangeListener<Number> placeholderHeightListener;
	private final ChangeListener<Boolean> oskListener;

	/**
	 * addNewMessages trims to this count, so zero or a negative value leaves the conversation
	 * empty after every add.
	 */
	private final int maxMessagesToShowInConversation;

	/**
	 * Key is: transmissionId.
	 */
	private final Map<Long, SelectedDataItem> selectedDataItemMap;

	/**
	 * Key is: transmissionId.
	 */
	private final Map<Long, AddAttachmentItem> addAttachmentItemMap;

	private ApplicationResizeListener applicationResizeListener;
	private final Application application;
	private final ApplicationSettingsComponent applicationSettingsComponent;
	private MessageListController messageListController;
	private OnScreenKeyboardController osk;
	private HyperlinkCreator linkCreator;
	private final boolean isFullScreenPanel;
	private final ObservableList<MessageListItem> observableList;
	private NewMessagePane newMessagePane;

	private int lastHeight;

	/**
	 * Constructor.
	 *
	 * @param applicationSettingsComponent application settings passed on to the message cells
	 * @param messageListController controller handling this message list
	 * @param isFullScreenPanel true if panel is for full screen chat
	 * @param osk on screen keyboard instance
	 * @param application instance
	 * @param newMessageController new message controller
	 * @param maxMessagesToShowInConversation number of messages to show in a conversation
	 */
	public MessageListPane(ApplicationSettingsComponent applicationSettingsComponent, MessageListController messageListController, boolean isFullScreenPanel,
			OnScreenKeyboardController osk, Application application, NewMessageController newMessageController, int maxMessagesToShowInConversation) {
		this.messageListController = messageListController;
		this.osk = osk;
		this.application = application;
		this.applicationSettingsComponent = applicationSettingsComponent;
		this.observableList = FXCollections.observableArrayList();
		this.isFullScreenPanel = isFullScreenPanel;
		this.selectedDataItemMap = new HashMap<>();
		this.addAttachmentItemMap = new HashMap<>();
		this.maxMessagesToShowInConversation = maxMessagesToShowInConversation;
		setupRTL();
		// The FXML load injects messagesList and newMessagePanelPlaceholder and calls
		// initialize(), so observableList must already be assigned above and the placeholder is
		// only used after this line.
		FXUtils.loadFx(this, "MessageListPane");

		newMessagePane = new NewMessagePane(isFullScreenPanel, osk, newMessageController);
		newMessageController.setMessageListPane(MessageListPane.this);
		newMessagePanelPlaceholder.getChildren().add(newMessagePane);

		setStyle("-fx-background-color: swfl-grey95;");

		// The new height is recorded at once, but the recalculation is deferred to the FX thread,
		// where the OSK state is read.
		panelHeightListener = (observable, oldValue, newValue) -> {
			lastHeight = newValue.intValue();
			Platform.runLater(() -> calculateHeight(osk));
		};

		placeholderHeightListener = (observable, oldValue, newValue) -> {
			// newValue may be null:
			if (newValue != null) {
				// Force the height of newMessagePane to follow the placeholder:
				newMessagePane.setPrefHeight(newValue.doubleValue());
			}
		};

		oskListener = (observable, oldValue, newValue) -> calculateHeight(osk);
		newMessagePane.initializePanelHeight();

		// Example: a 1080 pixel screen, lastHeight 198 and a 300 pixel keyboard give 1080 - 105 -
		// 198 - 300 = 477.
		applicationResizeListener = onScreenKeyboardComponentHeight -> {
			int height = DisplayUtils.getScreenHeightPixels() - 105 - lastHeight - onScreenKeyboardComponentHeight;
			Platform.runLater(() -> updateHeight(height));
		};

		// Initial height of the new message panel:
		lastHeight = 198;
		updateHeight(DisplayUtils.getScreenHeightPixels() - 105 - lastHeight);
	}

	/**
	 * Returns the new message pane.
	 *
	 * @return the new message pane
	 */
	public NewMessagePane getNewMessagePane() {
		return newMessagePane;
	}

	/**
	 * Returns the message list controller that handles this message list.
	 *
	 * @return message list controller
	 */
	MessageListController getMessageListController() {
		return messageListController;
	}

	/**
	 * Sets the hyperlink creator to use for converting URLs in text to hyperlinks.
	 *
	 * @param linkCreator creates the hyperlinks in the text flow.
	 */
	public void setLinkCreator(HyperlinkCreator linkCreator) {
		this.linkCreator = linkCreator;
	}

	/**
	 * Adds a list of new messages. If the list already contains max number of messages (see maxMessagesToShowInConversation)
	 * the oldest messages will be removed.
	 *
	 * @param messageItems list of messages.
	 */
	public void addNewMessages(List<MessageListItem> messageItems) {
		MessageListItem[] array = new MessageListItem[0];
		// Get snapshot of current list items:
		synchronized (observableList) {
			// The copy is taken under the lock so that a concurrent setAll or clear cannot change
			// the list while it is read.
			array = observableList.toArray(new MessageListItem[0]);
		}
		// Merge array into msgList( which is abstract list of indefinite size):
		LinkedList<MessageListItem> msgList = new LinkedList<>();
		for (MessageListItem current : array) {
			// Messages inserted can be null and should be ignored:
			if (current != null && !messageItems.contains(current)) {
				msgList.add(current);
			}
		}

		for (MessageListItem messageListItem : messageItems) {
			msgList.add(messageListItem);
			if (messageListItem.getDataMessage() != null) {
				// Map the data message to help distribute the receive/send status:
				synchronized (selectedDataItemMap) {
					// An existing entry is kept, because a status may have been recorded by
					// handleSendReceiveStatus before the message itself was added.
					if ((selectedDataItemMap.get(messageListItem.getDataMessage().getTransmissionId()) == null)) {
						selectedDataItemMap.put(messageListItem.getDataMessage().getTransmissionId(), new SelectedDataItem(messageListItem.getDataMessage()));
					}
				}
			}

			if (!messageListItem.getAttachmentMessageList().isEmpty()) {
				for (CcmAttachmentMessage ccmAttachmentMessage : messageListItem.getAttachmentMessageList()) {
					// Map the attachment message to help distribute the receive/send status:
					synchronized (addAttachmentItemMap) {
						// As with data items, an attachment entry created earlier from a status
						// update is not overwritten.
						if ((addAttachmentItemMap.get(ccmAttachmentMessage.getTransmissionId()) == null)) {
							addAttachmentItemMap.put(ccmAttachmentMessage.getTransmissionId(), AddAttachmentItem.convert(ccmAttachmentMessage));
						}
					}
				}
			}
		}
		// The list is sorted in ascending transmission time, so the head is always the oldest
		// message, which the trim loop below relies on.
		msgList.sort(getMessageListItemComparator());

		// Remove items beyond maxMessagesToShowInConversation:
		while (msgList.size() > maxMessagesToShowInConversation) {
			// Remove oldest item:
			MessageListItem remove = msgList.remove();
			// Status entries of a trimmed message are dropped so that the maps stay bounded by the
			// messages shown.
			if (remove != null) {
				// Clean up maps:
				if (remove.getDataMessage() != null) {
					synchronized (selectedDataItemMap) {
						selectedDataItemMap.remove(remove.getDataMessage().getTransmissionId());
					}
				}
				if (remove.hasAttachments()) {
					synchronized (addAttachmentItemMap) {
						for (CcmAttachmentMessage ccmAttachmentMessage : remove.getAttachmentMessageList()) {
							addAttachmentItemMap.remove(ccmAttachmentMessage.getTransmissionId());
						}
					}
				}
			}
		}
		// observableList backs the SortedList shown by the ListView, so it is only replaced on the
		// FX thread, as one setAll to give a single change event.
		Platform.runLater(() -> {
			synchronized (observableList) {
				observableList.setAll(msgList);
			}
		});
	}

	/**
	 * Reset all UI contents and mapped items, but doesn't remove any listeners.
	 */
	public void reset() {
		synchronized (selectedDataItemMap) {
			selectedDataItemMap.clear();
		}
		synchronized (addAttachmentItemMap) {
			addAttachmentItemMap.clear();
		}
		synchronized (observableList) {
			observableList.clear();
		}
	}

	/**
	 * Scroll message list to bottom.
	 */
	public void scrollToBottom() {
		// Runs after any setAll already queued by addNewMessages, because runLater keeps
		// submission order.
		Platform.runLater(() -> messagesList.scrollTo(observableList.size() - 1));
	}

	/**
	 * Set receive message status. Can be overridden so that subclasses can handle them as they want.
	 *
	 * @param transmission the transmission to take the statuses from.
	 */
	public void handleSendReceiveStatus(Transmission transmission) {
		// Transmissions of any other type are ignored.
		if (transmission instanceof CcmDataMessage) {
			handleSendReceiveStatus((CcmDataMessage) transmission);
		} else {
			if (transmission instanceof CcmAttachmentMessage) {
				handleSendReceiveStatus((CcmAttachmentMessage) transmission);
			}
		}
	}

	/**
	 * Handle the CcmAttachmentMessage receive and sent statuses.
	 *
	 * @param ccmAttachmentMsg the CcmAttachmentMessage to decode the statuses from.
	 */
	private void handleSendReceiveStatus(CcmAttachmentMessage ccmAttachmentMsg) {
		synchronized (addAttachmentItemMap) {
			AddAttachmentItem attachmentItem = addAttachmentItemMap.get(ccmAttachmentMsg.getTransmissionId());

			// An unknown transmission id gets a new entry, so a status that arrives before its
			// message is not lost.
			if (attachmentItem == null) {
				// File messages are received one at a time so it is not guaranteed that the AddAttachmentItem contains all attachment files.
				AddAttachmentItem addAttachmentItem = AddAttachmentItem.convert(ccmAttachmentMsg);
				addAttachmentItemMap.put(ccmAttachmentMsg.getTransmissionId(), addAttachmentItem);
			} else {
				attachmentItem.setValues(ccmAttachmentMsg);
			}
		}
	}

	/**
	 * Handle the CcmDataMessage receive and sent statuses.
	 *
	 * @param ccmDataMsg the CcmDataMessage to decode the statuses from.
	 */
	private void handleSendReceiveStatus(CcmDataMessage ccmDataMsg) {
		SelectedDataItem dataItem;
		synchronized (selectedDataItemMap) {
			dataItem = selectedDataItemMap.get(ccmDataMsg.getTransmissionId());

			if (dataItem == null) {
				dataItem = new SelectedDataItem(ccmDataMsg);
				selectedDataItemMap.put(ccmDataMsg.getTransmissionId(), dataItem);
			} else {
				dataItem.setValues(ccmDataMsg);
			}
		}
	}

	/**
	 * Return possibly null SelectedDataItem for this transmissionId.
	 *
	 * @param transmissionId the transmission that this SelectedDataItem was created from
	 * @return SelectedDataItem
	 */
	SelectedDataItem getSelectedDataItem(long transmissionId) {
		synchronized (selectedDataItemMap) {
			return selectedDataItemMap.get(transmissionId);
		}
	}

	/**
	 * Return possibly null AddAttachmentItem for this transmissionId.
	 *
	 * @param transmissionId the transmission that this AddAttachmentItem was created from
	 * @return AddAttachmentItem
	 */
	AddAttachmentItem getAddAttachmentItem(long transmissionId) {
		synchronized (addAttachmentItemMap) {
			return addAttachmentItemMap.get(transmissionId);
		}
	}

	/**
	 * JavaFX initialize for controller.
	 */
	@FXML
	void initialize() {
		setupListView();
		synchronized (observableList) {
			// The list is shown through a SortedList with the same comparator, so display order
			// follows transmission time whatever order setAll uses.
			SortedList<MessageListItem> sortedList = new SortedList<>(observableList, getMessageListItemComparator());
			messagesList.setItems(sortedList);
		}
	}

	/**
	 * Sets view to RTL if the default locale is right-to-left.
	 */
	private void setupRTL() {
		ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
		if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
			nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
		}
	}

	/**
	 * Calculate height of message list pane.
	 *
	 * @param osk OSK instance.
	 */
	private void calculateHeight(OnScreenKeyboardController osk) {
		// Example: a 1080 pixel screen and lastHeight 198 give 777, or 477 while a 300 pixel
		// keyboard is visible.
		int height = DisplayUtils.getScreenHeightPixels() - 105 - lastHeight;

		if (osk.getVisibilityProperty().get()) {
			height -= osk.getHeight();
		}
		updateHeight(height);
	}

	/**
	 * Update height of the message list to the available height, and of the new message placeholder to the last
	 * panel height.
	 *
	 * @param height calculated available height.
	 */
	private void updateHeight(int height) {
		messagesList.setPrefHeight(height);
		messagesList.setMaxHeight(height);

		// The placeholder is pinned to the last panel height, and setting the minimum as well
		// keeps the layout from shrinking it below that.
		newMessagePanelPlaceholder.setMinHeight(lastHeight);
		newMessagePanelPlaceholder.setPrefHeight(lastHeight);
	}
	
	/**
	 * Adds listeners that keeps the panel on screen and places it just above the osk.
	 */
	public void addListeners() {
		application.addResizeListener(applicationResizeListener);

		osk.getVisibilityProperty().addListener(oskListener);

		newMessagePane.panelHeightProperty.addListener(panelHeightListener);

		newMessagePanelPlaceholder.heightProperty().addListener(placeholderHeightListener);

		newMessagePane.addListeners();

		// Initial construction is done before listeners are added hence the height is not set, this sets the that height:
		Platform.runLater(() -> placeholderHeightListener.changed(newMessagePanelPlaceholder.heightProperty(), null, newMessagePanelPlaceholder.heightProperty().get()));
	}

	/**
	 * Removes listeners that keeps the panel on screen and places it just above the osk.
	 */
	public void removeListeners() {
		application.removeResizeListener(applicationResizeListener);

		osk.getVisibilityProperty().removeListener(oskListener);

		newMessagePane.panelHeightProperty.removeListener(panelHeightListener);
		newMessagePanelPlaceholder.heightProperty().removeListener(placeholderHeightListener);

		newMessagePane.removeListeners();
	}

	/**
	 * Comparator that sorts MessageListItems by transmission time.
	 *
	 * @return the comparator
	 */
	private Comparator<MessageListItem> getMessageListItemComparator() {
		// Ascending by transmission time. List.sort is stable, so items with equal times keep
		// their relative order.
		return Comparator.comparingLong(o -> o.getChatMsg().getTransmissionTime());
	}

	/**
	 * List cell factory used for rendering chat bubbles.
	 */
	private void setupListView() {
		messagesList.setCellFactory(new Callback<ListView<MessageListItem>, ListCell<MessageListItem>>() {
			@Override
			public ListCell<MessageListItem> call(ListView<MessageListItem> listView) {
				MessageListCell listViewCell = new MessageListCell(applicationSettingsComponent, isFullScreenPanel, MessageListPane.this) {
					@Override
					public void updateItem(MessageListItem message,
										   boolean empty) {
						super.updateItem(message, empty);
						if (message != null) {
							// Own messages and messages from others get different backgrounds, and
							// empty cells take the pane background so that reused cells lose their
							// old style.
							if (MessagingCallSign.isOwnCallSign(message.getChatMsg().getCallSign())) {
								setStyle("-fx-background-color: own-message-bg;");
							} else
								setStyle("-fx-background-color: white;");
						} else {
							setStyle("-fx-background-color: swfl-grey95");
						}
					}
				};
				return listViewCell;
			}
		});
	}

	@Override
	public HyperlinkCreator getLinkCreator() {
		return linkCreator;
	}

	@Override
	public void setPanelToInitialWidth() {
	}
}
