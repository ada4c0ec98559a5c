/*
 * Keeps a client's chat room lists in step with the user's edits, the messaging service and the
 * stored settings. The constructor rebuilds the previously joined rooms from the saved tuples in
 * MessagingCallSign, seeds SelectedChatRoomModel with them and registers a listener that turns
 * model changes into conversation enable, disable, add and delete calls. Service work
 * (authorization, create, join, expire) runs on the injected executor, and error dialogs are
 * posted to the JavaFX thread. Until setMessagingService receives a non-null service, joins and
 * creations only show a connection-lost dialog. Changes to joined or static rooms end in
 * updateReceivingCallSigns, which rewrites ReceivingCallSigns and the selected-room settings.
 */
package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.admin.sfa.core.settings.sit.SitClientSettings;
import com.privivio.sitaware.bm.admin.sfa.core.settings.unit.UnitClientSettings;
import com.privivio.sitaware.bm.messaging.internal.MessagingCallSign;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.ReceivingCallSigns;
import com.privivio.sitaware.bm.messaging.internal.chatroom.application.ChatRoomItemMapper;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipants;
import com.privivio.sitaware.bm.messaging.internal.model.ChatRoomChangeListener;
import com.privivio.sitaware.bm.messaging.internal.model.ChatRoomModel;
import com.privivio.sitaware.bm.messaging.internal.model.SelectedChatRoomModel;
import com.privivio.sitaware.bm.messaging.internal.util.ChatConfiguration;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.bm.messaging.settings.MessagingSettings;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.util.ClassificationTranslator;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.ClassificationUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import javafx.application.Platform;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller managing the creation and update of chatRooms.
 */
public class ChatRoomController {

    private static final Logger logger = LoggerFactory.getLogger(ChatRoomController.class);
    /**
     * Placeholder inside localized duplicate and empty-name messages; it is replaced with the
     * room's display name before the dialog is shown.
     */
    private static final String CHAT_ROOM_TAG = "%CHAT_ROOM%";
    /**
     * Separates the header and the room names in the failure text built by buildMessage, and
     * separates the two failure sections from each other.
     */
    public static final String NEW_LINE_SEPARATOR = "\n";

    private final ConfigurationService configurationService;
    private final ConversationControllerImpl conversationController;

    private final ChatRoomModel chatRoomModel;
    private final ExecutorService serviceExecutor;
    private final ChatRoomModelListener chatRoomModelListener;
    /**
     * Null until setMessagingService is called with a service; the join, delete and create paths
     * check it before each service call.
     */
    private MessagingService messagingService;
    private UserInformation userInformation;
    private ReceivingCallSigns receivingCallSigns;
    private final SelectedChatRoomModel selectedChatRoomModel;

    private ClassificationsProvider classificationsProvider;

    /**
     * Lets only the first setAvailableStaticChatRooms call enable static conversations directly;
     * after that the listener handles state changes.
     */
    private boolean isFirst = true;
    private List<MessagingUtil.Feature> availableFeatures;

    public ChatRoomController(ConversationControllerImpl conversationController,
            ConfigurationService configurationService, UserInformation userInformation,
            ReceivingCallSigns receivingCallSigns, ChatRoomModel chatRoomModel, ExecutorService executorService,
            ClassificationsProvider classificationsProvider) {
        this.configurationService = configurationService;
        this.conversationController = conversationController;
        this.userInformation = userInformation;
        this.receivingCallSigns = receivingCallSigns;
        this.chatRoomModel = chatRoomModel;
        this.serviceExecutor = executorService;
        this.availableFeatures = new ArrayList<>();

        List<ChatRoomItem> initialChatRooms = new ArrayList<>();
        // Each saved entry maps a room name to its password, and the classification is looked up
        // under the same name in a second saved map.
        MessagingCallSign.getSelectedChatRoomTuples().entrySet().forEach(entry -> {
            String chatRoom = entry.getKey();
            ChatRoom room = new ChatRoom();
            room.setName(chatRoom);
            room.setPassword(entry.getValue());
            room.setExtension(ClassificationUtil.fromString(MessagingCallSign.getSelectedClassificationTuples()
                    .get(chatRoom)));

            ChatRoomItem item = new ChatRoomItem(room, true);
            updateClassification(item);

            // Conversations for restored rooms are created before the selected model exists, so
            // the listener registered below is not involved for them.
            conversationController.createChatRoomIfNotPresent(item);
            initialChatRooms.add(item);
        });

        this.selectedChatRoomModel = new SelectedChatRoomModel(initialChatRooms);
        this.chatRoomModelListener = new ChatRoomModelListener();
        this.selectedChatRoomModel.addChatRoomListener(chatRoomModelListener);

        this.classificationsProvider = classificationsProvider;

        conversationController.setChatroomModel(chatRoomModel);
        // Runs after the provider field is set, so selected, static and available items are
        // translated again with the provider now in place.
        setClassificationsProvider(classificationsProvider);
    }

    private void setClassificationsProvider(ClassificationsProvider classificationsProvider) {
        if (classificationsProvider != null) {
            applyClassificationsOnSelectedChatRoomModel(classificationsProvider);
            applyClassificationsOnChatRoomModel(classificationsProvider);
        }
    }

    private void applyClassificationsOnSelectedChatRoomModel(ClassificationsProvider classificationsProvider) {
        selectedChatRoomModel.setClassificationsProvider(classificationsProvider);
        updateSelectedChatRoomModelClassification();
    }

    private void applyClassificationsOnChatRoomModel(ClassificationsProvider classificationsProvider) {
        chatRoomModel.setClassificationsProvider(classificationsProvider);
        updateItemsClassification(chatRoomModel.getAvailableChatRooms());
    }

    /**
     * Items with no classification or no classification id are left untouched; otherwise their
     * attributes are translated in place with the current provider.
     */
    public void updateClassification(ChatRoomItem item) {
        if (item.getClassification() == null || item.getClassification().getClassificationId() == null) {
            return;
        }

        ClassificationTranslator.translateClassificationAttributes(getClassificationsProvider(),
                item.getClassification());
    }


    public void setMessagingService(MessagingService messagingService) {
        this.messagingService = messagingService;
        if (messagingService != null) {
            // On the executor, expires each selected room whose stored password fails
            // verifyAuthorization, then reports the remaining selected rooms to the service under
            // the user's own call sign. Passing null only clears the field, so isInitialized
            // returns false.
            serviceExecutor.submit(() -> {
                // expire the selected chat rooms the user is not authorized for, then report the joined rooms
                selectedChatRoomModel
                        .expireChatRooms(room -> !messagingService.verifyAuthorization(room.getChatRoom(), room.getChatRoom().getPassword()));
                List<ChatRoomItem> joinedRooms = selectedChatRoomModel.getSelectedChatRooms();
                Set<ChatRoom> joinedSet = joinedRooms.stream().map(ChatRoomItem::getChatRoom).collect(Collectors.toSet());
                messagingService.setJoinedChatRooms(userInformation.getCallSign().getCallSignString(), joinedSet);
            });
        }
    }

    public boolean isInitialized() {
        return messagingService != null;
    }


    /**
     * Merges static, selected and available rooms into one HashSet. Because HashSet.addAll keeps
     * the element already present when an equal one is added, static and then selected instances
     * win over the equal available ones. The order of the returned list is not defined.
     */
    public List<ChatRoomItem> getAllChatRooms() {
        List<ChatRoomItem> availableChatRooms = chatRoomModel.getAvailableChatRooms();
        Set<ChatRoomItem> rooms = new HashSet<>();
        rooms.addAll(selectedChatRoomModel.getStaticChatRooms());
        rooms.addAll(getUpdatedSelectedChatRooms(availableChatRooms));
        rooms.addAll(availableChatRooms);

        rooms.forEach(chatRoomItem -> updateClassification(chatRoomItem));

        return new ArrayList<>(rooms);
    }

    /**
     * Nested scan over selected and available rooms: each selected room equal to an available one
     * takes over that room's current data. The selected list itself is returned, now holding the
     * refreshed items.
     */
    private List<ChatRoomItem> getUpdatedSelectedChatRooms(List<ChatRoomItem> availableChatRooms) {
        List<ChatRoomItem> selectedChatRooms = selectedChatRoomModel.getSelectedChatRooms();
        for (ChatRoomItem selected : selectedChatRooms) {
            //Check if the available chat rooms has changes. If so, update the selected chat room with same info.
            for (ChatRoomItem available : availableChatRooms) {
                if (selected.equals(available)) {
                    updateSelectedChatRoom(selected.getChatRoom(), available.getChatRoom());
                }
            }
        }
        return selectedChatRooms;
    }

    private void updateSelectedChatRoom(ChatRoom selected, ChatRoom available) {
        // The participants are replaced, not merged. The user's own call sign is removed from the
        // available room's list first, so the user never appears as a participant.
        selected.getParticipants().clear();
        //Exclude self from being a participant.
        available.getParticipants().removeIf(p -> p.getName().equals(userInformation.getCallSign().getCallSignString()));
        selected.getParticipants().addAll(available.getParticipants());
        selected.setExtension(available.getExtension());
        selected.setPassword(available.getPassword());
        selected.setExpired(available.isExpired());
    }

    /**
     * The filter relies on && binding tighter than ||. For example, a static room that is expired
     * but not inactive counts as active, and a user room that is inactive but not expired also
     * counts as active.
     */
    public List<ChatRoomItem> getActiveChatRooms() {
        // System chat rooms are active unless inactive. User rooms are active unless expired.
        List<ChatRoomItem> activeChatRooms = getAllChatRooms()
                .stream()
                .filter(chatRoomItem -> chatRoomItem.isStatic() && !chatRoomItem.isInactive() || !chatRoomItem.isStatic() && !chatRoomItem.isExpired())
                .collect(Collectors.toList());

        return activeChatRooms;
    }

    /**
     * Static rooms come first, then the joined rooms. The list is not de-duplicated.
     */
    public List<ChatRoomItem> getSelectedChatRooms() {
        //can be empty or joined rooms
        List<ChatRoomItem> rooms = selectedChatRoomModel.getStaticChatRooms();

        rooms.addAll(selectedChatRoomModel.getSelectedChatRooms());
        return rooms;
    }

    public void setAvailableStaticChatRooms(Collection<ChatRoomItem> chatRooms) {
        // The static list is replaced on every call, but only the first call enables the
        // conversations of non-inactive static rooms and writes the receiving call signs and
        // settings.
        selectedChatRoomModel.updateStaticChatRooms(chatRooms);
        if (isFirst) {
            forceUpdateActive();
            isFirst = false;
        }
    }

    private void forceUpdateActive() {
        for (ChatRoomItem chatRoomItem : selectedChatRoomModel.getStaticChatRooms()) {
            if (!chatRoomItem.isInactive()) {
                conversationController.enableChatRoomConversation(chatRoomItem);
            }
        }
        updateReceivingCallSigns();
    }

    public void setAvailableChatRooms(Collection<ChatRoomItem> chatRooms) {
        // The same collection feeds both models, and then each item's classification is translated
        // with the current provider.
        selectedChatRoomModel.updateSelectedChatRooms(chatRooms);
        chatRoomModel.updateAvailableChatRooms(chatRooms);
        chatRooms.forEach(chatRoomItem -> ClassificationTranslator.translateClassificationAttributes(getClassificationsProvider(),
                chatRoomItem.getClassification()));
    }

    public void updateSelectedChatRooms(final List<ChatRoomItem> selectedItems,
            Collection<ChatRoomItem> previousAllItems, final List<ChatRoomItem> currentAllItems) {

        //concatenating previous active and previous rejoined rooms
        Set<ChatRoomItem> rooms = new HashSet<>();
        // Snapshot of the rooms before the edit, taken on the calling thread. Set semantics
        // collapse the rooms that are both active and selected.
        rooms.addAll(getActiveChatRooms());
        rooms.addAll(getSelectedChatRooms());

        // Deletions are applied right away on the calling thread. Creation, update and join run
        // later on the executor.
        updateDeletedChatRooms(previousAllItems, currentAllItems);

        try {
            // The catch only sees exceptions thrown while submitting the task. Exceptions inside
            // the task are captured by the Future returned by submit.
            serviceExecutor.submit(() -> {

                // New rooms are created before existing rows are pushed to the model. The join
                // step then compares the model's selection at that moment with the user's
                // selection.
                updateNewChatRooms(rooms, currentAllItems);
                updateExistingChatRooms(rooms, currentAllItems);

 				/* Update the rejoined chat rooms: newly selected rooms are joined and rooms
                no longer selected are left.
                */
                updateJoinedSelectedChatRooms(getSelectedChatRooms(), selectedItems);
            });
        } catch (Exception ex) {
            logger.error("Exception found while creating chat rooms", ex);
        }
    }

    /**
     * subtract keeps the current items that have no equal previous item. For example, previous
     * {A,B} and current [A,B,C,null] give [C,null], and the null is then dropped. A null from
     * validation aborts the whole batch, so no room of it is created.
     */
    private void updateNewChatRooms(Set<ChatRoomItem> previousAllItems, List<ChatRoomItem> currentAllItems) {
        // new chat rooms diff = ([new item set]-[old item set])
        Collection<ChatRoomItem> newRooms = CollectionUtils.subtract(currentAllItems, previousAllItems);
        //In case an item is null. This can happen because of empty rows.
        newRooms.removeIf(Objects::isNull);
        List<ChatRoomItem> validatedNewChatRooms = this.validateNewChatRooms(newRooms);
        if (validatedNewChatRooms == null) {
            return;
        }
        if (validatedNewChatRooms.size() > 0) {
            createNewChatRooms(validatedNewChatRooms);
        }
    }

    private void updateDeletedChatRooms(Collection<ChatRoomItem> availableRooms, List<ChatRoomItem> allItems) {
        // Rows present before the edit but missing now. Static rows only leave the static list.
        // Other rows are unselected, and the service is told to expire them.
        Collection<ChatRoomItem> deleted = CollectionUtils.subtract(availableRooms, allItems);
        //remove any potential null values
        deleted.removeIf(Objects::isNull);
        if (deleted.size() > 0) {
            boolean selectedRoomsDeleted = false;
            boolean roomsDeleted = false;
            for (ChatRoomItem chatRoom : deleted) {
                if (chatRoom.isStatic()) {
                    selectedChatRoomModel.removeSelectedStaticChatRoom(chatRoom);
                } else {
                    // The flag stays true once any removed room was actually selected, so the
                    // joined list is re-sent only once.
                    selectedRoomsDeleted = selectedChatRoomModel.removeSelectedChatRoom(chatRoom) || selectedRoomsDeleted;
                    roomsDeleted = true;
                }
            }
            if (selectedRoomsDeleted) {
                notifyServiceJoin();
            }
           
            if (roomsDeleted) {
            	// Receives the whole deleted collection, static entries included.
            	notifyServiceDelete(deleted);
        	}
        }
    }



    /**
     * Rows that existed before and still exist are pushed into the available model, so edits made
     * to those rows are kept.
     */
    private void updateExistingChatRooms(Collection<ChatRoomItem> previousAllItems, Collection<ChatRoomItem> allItems) {
        //try to see if we have any changes and if so update the available chat rooms
        Collection<ChatRoomItem> existingItems = CollectionUtils.select(allItems, previousAllItems::contains);
        chatRoomModel.updateAvailableChatRooms(existingItems);
    }

    /**
     * Two-way diff. For example, previous [A,B] and current [B,C] select C and unselect A. The
     * service is then notified once, because at least one side changed.
     */
    private void updateJoinedSelectedChatRooms(List<ChatRoomItem> previousSelectedItems,
            final List<ChatRoomItem> currentSelectedItems) {

        //update addded
        Collection<ChatRoomItem> newSelectedRooms = CollectionUtils.subtract(currentSelectedItems, previousSelectedItems);
        //In case an item is null. This can happen because of empty rows.
        newSelectedRooms.removeIf(Objects::isNull);
        if (newSelectedRooms.size() > 0) {
            selectedChatRoomModel.addSelectedChatRooms(newSelectedRooms);
        }
        //update removed chat rooms
        Collection<ChatRoomItem> unjoinedRooms = CollectionUtils.subtract(previousSelectedItems, currentSelectedItems);
        //In case an item is null. This can happen because of empty rows.
        unjoinedRooms.removeIf(Objects::isNull);
        if (unjoinedRooms.size() > 0) {
            unjoinedRooms.forEach(selectedChatRoomModel::removeSelectedChatRoom);
        }

        if (newSelectedRooms.size() > 0 || unjoinedRooms.size() > 0) {
            notifyServiceJoin();
        }

    }

    private void notifyServiceJoin() {
        // The joined set is captured before submitting, so the task sends the selection as it was
        // at call time.
        List<ChatRoomItem> selectedChatRooms = selectedChatRoomModel.getSelectedChatRooms();
        Set<ChatRoom> joinedRooms = selectedChatRooms.stream().map(ChatRoomItem::getChatRoom).collect(Collectors.toSet());
        serviceExecutor.submit(() -> {
            try {
                if (messagingService != null) {
                    messagingService.setJoinedChatRooms(userInformation.getCallSign().getCallSignString(), joinedRooms);
                    Collection<ChatRoom> chatRooms = messagingService.getChatRoomsWithClassificationAndPassword();
                    // After joining, the room list is reloaded from the service with
                    // classifications and passwords and fed back into both models.
                    setAvailableChatRooms(ChatRoomModel.toChatRoomItem(chatRooms));
                } else {
                    showErrorMessage(R.R.getString("ChatRoom.Connection.Lost.Title"),
                            R.R.getString("ChatRoom.Connection.Lost.Msg"));
                }
            } catch (Throwable t) {
                showErrorMessage(R.R.getString("ChatRoom.Connection.Lost.Title"),
                        R.R.getString("ChatRoom.Connection.Lost.Msg"));
                logger.error("Unable to join chat rooms: " + t.getMessage());
                logger.debug("Unable to join chat rooms", t);
            }
        });
        // Runs on the calling thread without waiting for the service task, so settings reflect the
        // local selection even if the join fails.
        updateReceivingCallSigns();
    }

    private void notifyServiceDelete(Collection<ChatRoomItem> chatRooms) {
    	serviceExecutor.submit(() -> {
            try {
                if (messagingService != null) {
                    // In admin mode rooms are expired without a password; otherwise each room's
                    // own password is sent. The first exception ends the loop and shows the
                    // expire-error dialog.
                    if (isAdminMode()) {
                    	for(ChatRoomItem chatRoomItem:chatRooms)
                            messagingService.expireChatRoom(chatRoomItem.getChatRoom());
                    } else {
                    	for(ChatRoomItem chatRoomItem:chatRooms)
                            messagingService.expireChatRoom(chatRoomItem.getChatRoom(), chatRoomItem.getChatRoom().getPassword());
                    }
                } else {
                    showErrorMessage(R.R.getString("ChatRoom.Connection.Lost.Title"),
                            R.R.getString("ChatRoom.Connection.Lost.Msg"));
                }
            } catch (Exception e) {
                showErrorMessage(R.R.getString("ChatRoom.Expire.Error.Title"), R.R.getString("ChatRoom.Expire.Error.Msg"));
                logger.error("Unable to delete chat room: " + e.getMessage());
                logger.debug("Unable to delete chat room", e);
            }
        });
    }

    /**
     * Persisted items are skipped. A named item that equals another item in this batch or a
     * non-expired available room makes the method return null, and so does an empty name; both
     * show a dialog first. Items with a null name are dropped without a message.
     */
    private List<ChatRoomItem> validateNewChatRooms(Collection<ChatRoomItem> added) {
        List<ChatRoomItem> validatedRooms = new LinkedList<>();
        for (ChatRoomItem roomItem : added) {
            if (roomItem.isPersisted()) {
                continue;
            }

            if (roomItem.getDisplayName() != null && !roomItem.getDisplayName().isEmpty()
                    && (duplicateItemFound(roomItem, validatedRooms)
                    || duplicateItemFound(roomItem, chatRoomModel.getAvailableChatRooms()))) {
                showErrorMessage(
                        R.R.getString("DuplicateChatRoomTitle"),
                        R.R.getString("DuplicateChatRoomMsg").replace(CHAT_ROOM_TAG, roomItem.getDisplayName())
                );
                return null;
            }

            // Reached only when the duplicate check passed. The duplicate check runs only for
            // non-empty names, so an empty name always lands here.
            if (roomItem.getDisplayName() != null && roomItem.getDisplayName().isEmpty()) {
                showErrorMessage(R.R.getString("EmptyNameChatRoomTitle"),
                        R.R.getString("EmptyNameChatRoomMsg").replaceAll(CHAT_ROOM_TAG, roomItem.getDisplayName()));
                return null;
            }

            if (roomItem.getDisplayName() != null) {
                validatedRooms.add(roomItem);
            }
        }
        return validatedRooms;
    }

    private void createNewChatRooms(Collection<ChatRoomItem> added) {
        // Without a service, nothing is attempted and a single connection-lost dialog is shown.
        if (!isMessagingServiceInitialized(messagingService)) {
            showErrorMessage(R.R.getString("ChatRoom.Connection.Lost.Title"),
                    R.R.getString("ChatRoom.Connection.Lost.Msg"));
            logger.error("Messaging service is not initialized");
            return;
        }
        List<ChatRoomItem> invalidItems = new ArrayList<>();
        List<ChatRoomItem> creationFailedList = new ArrayList<>();
        // There is a chat room creation method that throws an exception. Therefore, we need a try-catch block.
        for (ChatRoomItem chatRoom : added) {
            // Failures are collected per item, so one bad room does not stop the others from being
            // created.
            try {
                boolean result = createChatRoom(chatRoom);
                if (!result) {
                    creationFailedList.add(chatRoom);
                }

            } catch (IllegalArgumentException e) {
                invalidItems.add(chatRoom);
                logger.error(e.getMessage());
            }
        }

        manageChatRoomsCreationFailures(invalidItems, creationFailedList);
    }

    /**
     * Creates tactical chat room.
     *
     * @param chatRoom the chat room item
     * @return true if the chat room is successfully created, false otherwise
     * @throws IllegalArgumentException in case the chat room is invalid
     */
    public boolean createChatRoom(ChatRoomItem chatRoom) throws IllegalArgumentException {
        // Static rooms are rejected before any service call; that exception puts the item in the
        // invalid list.
        if (!isValidChatRoomType(chatRoom)) {
            throw new IllegalArgumentException(
                    "Failed to create chat room: invalid chat room type." + chatRoom.getChatRoomType());
        }

        try {
            // The room is encoded with ChatRoomItemMapper's encoder and sent with the password the
            // user typed. Any service exception is logged and reported as false.
            messagingService
                    .createChatRoom(chatRoom.getName(), chatRoom.getUserInputtedPassword(), ChatRoomItemMapper.getEncoder().encode(chatRoom));
        } catch (Exception e) {
            logger.error("Error while creating chat room " + chatRoom.getDisplayName(), e);
            return false;
        }
        return true;
    }


    /**
     * Manage the chat rooms creation failures by showing an error message and throwing an exception.
     *
     * @param invalidItems       the invalid items that have not been created
     * @param creationFailedList the items with a failure creation process
     */
    private void manageChatRoomsCreationFailures(List<ChatRoomItem> invalidItems,
            List<ChatRoomItem> creationFailedList) {

        // For example, failed [X,Y] and invalid [S] produce "creation message\nX\nY\ninvalid
        // message\nS". The middle separator appears only when both sections are non-empty.
        int failuresCount = invalidItems.size() + creationFailedList.size();
        if (failuresCount <= 0) {
            return;
        }
        String messageTitle = R.R.getString("ChatRoom.Operation.Failure.Title");
        String creationFailureMessage = R.R.getString("ChatRoom.Operation.Creation.Failure.Message");
        String invalidItemsMessage = R.R.getString("ChatRoom.Operation.Creation.InvalidItems.Message");

        String failureMessage = buildMessage(creationFailureMessage, creationFailedList);
        String invalidMessage = buildMessage(invalidItemsMessage, invalidItems);
        String message = failureMessage + (!StringUtils.isEmpty(failureMessage)
                && !StringUtils.isEmpty(invalidMessage) ? NEW_LINE_SEPARATOR : "")
                + invalidMessage;
        showErrorMessage(messageTitle, message);
        // Thrown after the dialog is queued, so the dialog still appears even though the caller
        // sees the exception.
        throw new IllegalStateException("Chat room creation failure " + message);
    }

    private String buildMessage(String title, List<ChatRoomItem> list) {
        // A null or empty list yields an empty section, which also suppresses the separator
        // between the sections.
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }
        String failureList = list.stream()
                .map(chatRoomItem -> chatRoomItem.getDisplayName())
                .collect(Collectors.joining(NEW_LINE_SEPARATOR));
        return title + NEW_LINE_SEPARATOR + failureList;
    }

    /**
     * Only non-static, user-created rooms can be created through the service.
     */
    private static boolean isValidChatRoomType(ChatRoomItem chatRoom) {
        return !chatRoom.isStatic();
    }

    private static boolean isMessagingServiceInitialized(MessagingService service) {
        return service != null;
    }

	/**
	 * A match must be equal but not the same instance, and not expired. Checking identity lets an
	 * item that is already in the lookup list avoid matching itself.
	 */
	private boolean duplicateItemFound(final ChatRoomItem roomItem, List<ChatRoomItem> lookupItems) {
		Set<ChatRoomItem> foundItems = ChatRoomLookupHelper.filterChatRoomItems(lookupItems, new ChatRoomLookupHelper.ChatRoomLookupCriteria() {
			@Override
			public boolean matches(ChatRoomItem comparedToItem) {
				/*
				 * A duplicate is another, non-expired chat room item equal to the given one.
				 */
				return roomItem.equals(comparedToItem) && roomItem != comparedToItem && !comparedToItem.isExpired();
			}
		});
		return foundItems.size() > 0;
	}

    private boolean isPersisted(ChatRoomItem roomItem) {
        // True when an available room with the same name, ignoring case, is persisted.
        List<ChatRoomItem> chatRooms = chatRoomModel.getAvailableChatRooms();
        for (ChatRoomItem item : chatRooms) {
            if (roomItem.getName().equalsIgnoreCase(item.getName())) {
                if (item.isPersisted()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAdminMode() {
        // Admin mode is on when either the SIT or the unit cleanup setting is on.
        return configurationService.readSetting(SitClientSettings.SIT_CLEANUP_ACTIVE)
                || configurationService.readSetting(UnitClientSettings.UNIT_CLEANUP_ACTIVE);
    }

    public void addChatRoomListener(ChatRoomChangeListener listener) {
        selectedChatRoomModel.addChatRoomListener(listener);
    }

    /**
     * Callers often run on the executor, so the dialog is built and shown on the JavaFX
     * application thread via runLater.
     */
    private void showErrorMessage(String title, String message) {
        Platform.runLater(() -> ConfirmDialogFactory.getInstance().createConfirmDialog(title, message, true, false,
                ConfirmDialogFactory.ConfirmDialogType.error).show());
    }

    private void updateReceivingCallSigns() {

        List<ChatRoomItem> selectedChatRooms = selectedChatRoomModel.getSelectedChatRooms();
        Set<ChatRoom> joinedRooms = selectedChatRooms.stream().map(ChatRoomItem::getChatRoom).collect(Collectors.toSet());

        List<ChatRoomItem> staticChatRooms = selectedChatRoomModel.getStaticChatRooms();
        Set<ChatRoom> staticChatRoomNames = staticChatRooms
                .stream()
                .map(ChatRoomItem::getChatRoom)
                .collect(Collectors.toSet());

        // Static and joined rooms are merged into one set, so a room in both lists is written
        // once, as judged by ChatRoom equality.
        joinedRooms.addAll(staticChatRoomNames);
        updateSettingsWithChatRoomNames(joinedRooms);
    }

    private void updateSettingsWithChatRoomNames(Set<ChatRoom> joinedRooms) {
        // Three parallel arrays share index i, so entry k of names, passwords and classifications
        // describes the same room.
        String[] joinedRoomNames = new String[joinedRooms.size()];
        String[] joinedRoomPasses = new String[joinedRooms.size()];
        String[] joinedRoomClassification = new String[joinedRooms.size()];

        HashMap<String, byte[]> tuples = new HashMap<>();
        HashMap<String, String> classificationsTuples = new HashMap<>();

        int i = 0;
        for (ChatRoom ch : joinedRooms) {
            joinedRoomNames[i] = ch.getName();
            if (ch.getPassword() != null) {
                // The bytes are decoded as ISO-8859-1, one char per byte. A room without a
                // password leaves a null slot.
                joinedRoomPasses[i] = new String(ch.getPassword(), StandardCharsets.ISO_8859_1);
            }
            // The maps are keyed by name, so of two rooms with the same name the later one wins
            // here, while the arrays keep both.
            tuples.put(ch.getName(), ch.getPassword());
            joinedRoomClassification[i] = ClassificationUtil.toString(ch.getExtension());
            classificationsTuples.put(ch.getName(), joinedRoomClassification[i]);
            i++;
        }

        receivingCallSigns.setChatRooms(ChatParticipants.fromStringPasswords(tuples));
        receivingCallSigns
                .setClassifiedChatParticipants(ChatParticipants.fromStringClassifications(classificationsTuples));

        configurationService.writeSetting(MessagingSettings.SELECTED_CHAT_ROOMS, joinedRoomNames);
        // The password array is written only when password saving is enabled; the names and
        // classifications are always written.
        if (ChatConfiguration.PASSWORD_SAVING_ENABLED) {
            configurationService.writeSetting(MessagingSettings.SELECTED_CHAT_ROOMS_PASSWORDS, joinedRoomPasses);
        }
        configurationService
                .writeSetting(MessagingSettings.SELECTED_CHAT_ROOMS_CLASSIFICATIONS, joinedRoomClassification);
    }

    /**
     * Gets the classifications provider.
     *
     * @return the classifications provider
     */
    public ClassificationsProvider getClassificationsProvider() {
        return classificationsProvider;
    }

    /**
     * Gets the available features.
     *
     * @return the available features
     */
    public List<MessagingUtil.Feature> getAvailableFeatures() {
        return availableFeatures;
    }

    /**
     * Adds an available feature to the list of available features of the Chat Rooms.
     *
     * @param feature the feature
     */
    public void addAvailableFeature(MessagingUtil.Feature feature) {
        // Recreates the list if it has become null; the constructor already creates one.
        if (availableFeatures == null) {
            availableFeatures = new ArrayList<>();
        }
        availableFeatures.add(feature);
    }

    private void updateSelectedChatRoomModelClassification() {
        updateItemsClassification(this.selectedChatRoomModel.getSelectedChatRooms());
        updateItemsClassification(this.selectedChatRoomModel.getStaticChatRooms());
    }

    /**
     * A null list is ignored rather than failing.
     */
    private void updateItemsClassification(List<ChatRoomItem> chatRooms) {
        if (chatRooms == null) {
            return;
        }
        chatRooms.forEach(item -> updateClassification(item));
    }

    private class ChatRoomModelListener implements ChatRoomChangeListener {
        @Override
        public void chatRoomChanged(ChatRoomItem oldChatRoom, ChatRoomItem newChatRoom) {
            // A room that is gone, expired or inactive has its conversation disabled. A room
            // leaving the expired or inactive state is enabled again only if it is unprotected or
            // its password did not change. For example, an old expired room coming back protected
            // with a new typed password stays disabled.
            if (newChatRoom == null || newChatRoom.isExpired() || newChatRoom.isInactive()) {
                conversationController.disableChatRoomConversation(oldChatRoom);
            } else if (!newChatRoom.isExpired() && oldChatRoom.isExpired() ||
                    (!newChatRoom.isInactive() && oldChatRoom.isInactive())) {
                if (chatRoomIsNotProtected(oldChatRoom, newChatRoom) || !chatRoomHasNewPassword(oldChatRoom,
                        newChatRoom)) {
                    conversationController.enableChatRoomConversation(oldChatRoom);
                }
            }
            // Every change, whether it enables, disables or does nothing, rewrites the receiving
            // call signs and settings.
            updateReceivingCallSigns();
        }

        private boolean chatRoomIsNotProtected(ChatRoomItem oldChatRoom, ChatRoomItem newChatRoom) {
            return !oldChatRoom.isProtected() && !newChatRoom.isProtected();
        }

        private boolean chatRoomHasNewPassword(ChatRoomItem oldChatRoom, ChatRoomItem newChatRoom) {
            // True only for a protected new room with a non-null typed password that differs from
            // the old room's.
            return newChatRoom.isProtected() && newChatRoom.getUserInputtedPassword() != null
                    && !newChatRoom.getUserInputtedPassword().equals(oldChatRoom.getUserInputtedPassword());
        }

        @Override
        public void chatRoomDeleted(List<ChatRoomItem> chatRooms) {
            for (ChatRoomItem item : chatRooms) {
                conversationController.deleteChatRoomConversation(item, false);
            }
            updateReceivingCallSigns();
        }


        @Override
        public void chatRoomAdded(List<ChatRoomItem> chatRooms) {
            // Classifications are translated before the conversations are added, so new
            // conversations see the translated attributes.
            chatRooms.forEach(chatRoomItem -> updateClassification(chatRoomItem));
            chatRooms.forEach(conversationController::addChatRoomConversation);
            updateReceivingCallSigns();
        }
    }
}
