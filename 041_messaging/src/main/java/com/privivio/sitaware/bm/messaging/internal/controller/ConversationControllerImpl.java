package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.messaging.internal.MessageControl;
import com.privivio.sitaware.bm.messaging.internal.MessagingCallSign;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.conversation.ConversationController;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation;
import com.privivio.sitaware.bm.messaging.internal.model.ChatConversationKeyGenerator;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipants;
import com.privivio.sitaware.bm.messaging.internal.model.ChatRoomChangeListener;
import com.privivio.sitaware.bm.messaging.internal.model.ChatRoomModel;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationStorage;
import com.privivio.sitaware.bm.messaging.internal.model.ModelUtil;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatMessageProviderPlugin;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.util.ClassificationUtil;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * Implementation of conversation controller responsible for the Conversation and storage of messages
 */
public class ConversationControllerImpl implements ConversationController<ChatProviderAddress> {

    /** Special "receiver name" that denotes a message that is sent to multiple receivers, for example a broadcast. */
    public static final String MULTIPLE_RECEIVERS = "Multiple receivers";

    /** Maximum number of messages in a single conversation */
    public static final int MAX_MESSAGE_COUNT = 200;

    /**
     * @param storage storage used for persisting conversations
     * @param messagesController receiver for messages
     * @param classificationsProvider the classifications provider.
     */
    public ConversationControllerImpl(ConversationStorage storage, MessagesController messagesController, ClassificationsProvider classificationsProvider) {
        this.storage = storage;
        this.messagesController = messagesController;
        this.classificationsProvider = classificationsProvider;
        // Runs before the listener is created, so storage and classificationsProvider must already
        // be assigned.
        loadConversations(classificationsProvider);
        joinLeaveChatRoomChangeListener = new JoinLeaveChatRoomChangeListener();
    }

    /**
     * @param messageControl the messageControl
     */
    @SuppressWarnings("common-java:DuplicatedBlocks")
    public void setMessageControl(MessageControl messageControl) {
        this.messageControl = messageControl;
    }

    /**
     * @return the message control
     */
    public MessageControl getMessageControl() {
        return messageControl;
    }

    /**
     * @param chatRoomController the chatRoomController
     */
    @SuppressWarnings("common-java:DuplicatedBlocks")
    public void setChatRoomController(ChatRoomController chatRoomController) {
        this.chatRoomController = chatRoomController;
    }

    /**
     * @param chatMessageProviderPlugin the chatMessageProviderPlugin
     */
    @SuppressWarnings("common-java:DuplicatedBlocks")
    public void setProviderPlugin(ChatMessageProviderPlugin chatMessageProviderPlugin) {
        this.chatMessageProviderPlugin = chatMessageProviderPlugin;
    }

    private final ConversationStorage storage;
    private final MessagesController messagesController;
    private final Map<String, ConversationImpl> conversationMap = new HashMap<>();
    private ChatRoomController chatRoomController;
    private MessageControl messageControl;
    private ChatMessageProviderPlugin chatMessageProviderPlugin;
    private JoinLeaveChatRoomChangeListener joinLeaveChatRoomChangeListener;
    private ClassificationsProvider classificationsProvider;
    
    @Override
    public ConversationImpl getConversation(MessageKey key) {
        return storage.getConversation(key);
    }
    
    private void loadConversations(ClassificationsProvider classificationsProvider) {
        conversationMap.clear();
        for (ConversationImpl conversationImpl : storage.getConversations()) {
            // A conversation that is selected and not deleted comes back unselected, so a fresh
            // start has no selection.
            if (conversationImpl.isSelected() && !conversationImpl.isDeleted()) {
                conversationImpl.setSelected(false);
            }

            // Conversations whose classification is unsupported stay in storage but are left out
            // of the map, so the key and name lookups here do not find them.
            if (ClassificationUtil.isClassificationSupported(conversationImpl.getClassification(), classificationsProvider)) {
                conversationMap.put(conversationImpl.getConversationKey(), conversationImpl);
            }
        }

    }  
       
    /**
     * Get classifications provider.
     *
     * @return the classifications provider
     */
    public ClassificationsProvider getClassificationsProvider() {
        return classificationsProvider;
    }


    @Override
    public ConversationImpl getConversationByKey(String conversationKey) {
        return conversationMap.get(conversationKey);
    }

    @Override
    public Conversation<ChatProviderAddress> getConversationByName(String name) {
        for (ConversationImpl conversation : conversationMap.values()) {
            // The first display name match wins. HashMap order is unspecified, so duplicate names
            // give an arbitrary match, and no match returns null.
            if (conversation.getDisplayName().equals(name)) {
                return conversation;
            }
        }

        return null;
    }

    /**
     * Updates the name of a conversation from its participants, saves its metadata and
     * fires conversation update.
     */
    @Override
    public void updateConversation(Conversation<ChatProviderAddress> conversation) {
        if (conversation instanceof ConversationImpl) {
            ConversationImpl conversationImpl = (ConversationImpl) conversation;
            // The name is rebuilt from the current participants on every update.
            conversationImpl.setName(ModelUtil.getPrivateChatConversationDisplayName(ChatParticipants.fromParticipants(conversationImpl.getParticipants())));
            storage.saveConversationMetadata(conversationImpl);
            chatMessageProviderPlugin.fireConversationUpdated(conversationImpl);
        }
    }
    
    /**
     * Get the conversations that are not deleted.
     * 
     * @return a collection of not deleted conversations
     */
    public Collection<Conversation> getNotDeletedConversations() {
        // select builds a new collection, so later map changes are not reflected in the result.
        return CollectionUtils.select(conversationMap.values(), new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                // Chat rooms are listed even when deleted, because disabling a chat room only sets
                // the deleted flag.
                return !((ConversationImpl) o).isDeleted() || MessagingUtil.isChatRoom((ConversationImpl) o);
            }
        });
    }

     /**
     * Add a new conversation to the conversation list
     *
     * @param conversationImpl to be created
     */
    public void addConversation(ConversationImpl conversationImpl) {
        conversationMap.put(conversationImpl.getConversationKey(), conversationImpl);
        // The plugin field stays null until setProviderPlugin is called, so the event is skipped
        // before then.
        if (chatMessageProviderPlugin != null) {
            chatMessageProviderPlugin.fireConversationAdded(conversationImpl);
        }

    }

    @Override
    public void deleteConversation(Conversation<ChatProviderAddress> conversation) {
        if (conversation instanceof ConversationImpl) {
            ConversationImpl conversationImpl = (ConversationImpl) conversation;
            // Private chats keep their metadata on deletion; every other type is removed from
            // storage and from the map.
            boolean leaveMetaData = conversationImpl.getConversationType() == ClassifiedConversation.ConversationType.PRIVATE_CHAT;

            deleteConversation(conversationImpl, leaveMetaData);
        }
    }
    
    /**
     * delete a conversation and the messages it contains
     *
     * @param conversationImpl to be deleted
     * @param leaveMetaData A flag to indicate whether the meta data should be kept
     */
    public void deleteConversation(ConversationImpl conversationImpl, boolean leaveMetaData) {
        // Messages are read and reported before storage deletes the conversation, while they can
        // still be fetched.
        messageControl.notifyPluginsForRemovedMessages(getMessagesForConversation(conversationImpl));

        // Deselecting first clears and saves the selected flag and fires the update while the
        // conversation is still in storage.
        if (storage.getCurrentConversation() != null && storage.getCurrentConversation().equals(conversationImpl)) {
            deselectConversation();
        }

        storage.deleteConversation(conversationImpl, leaveMetaData);
        if (leaveMetaData) {
            // When metadata is kept the entry stays in the map, so the conversation can still be
            // found by key.
            conversationMap.put(conversationImpl.getConversationKey(), conversationImpl);
        } else {
            conversationMap.remove(conversationImpl.getConversationKey());
        }

        chatMessageProviderPlugin.fireConversationRemoved(conversationImpl);
    }

    /**
     * Set currently selected conversation to null and perform
     * selected conversation update listeners.
     */
    public void deselectConversation() {
        conversationSelected(null);
    }

    /**
     * Return a list of all conversations
     * @return List of all conversations
     */
    public Collection<ConversationImpl> getConversations() {
        // A read-only live view; it reflects later additions and removals.
        return Collections.unmodifiableCollection(conversationMap.values());
    }
    
    /**
     * Get the current selected conversation
     * 
     * @return selected conversation
     */
    @Override
    public ConversationImpl getCurrentConversation() {
        return storage.getCurrentConversation();
    }
    
    /**
     * Get all chat room conversations.
     *
     * @return list of chat room conversations
     */
    public Collection<ConversationImpl> getChatRoomConversations() {
        return CollectionUtils.select(conversationMap.values(), new Predicate() {
            public boolean evaluate(Object object) {
                return MessagingUtil.isChatRoom((ConversationImpl) object);
            }
        });
    }

    /**
     * @param conversationImpl to get messages for
     * @return collection of messages for the specified conversation
     */
    public Collection<Message> getMessagesForConversation(ConversationImpl conversationImpl) {
        return storage.getMessagesForConversation(conversationImpl);
    }

    /**
     * Get the draft message for a specific conversation.
     *
     * @param conversation conversation to retrieve draft message for
     * @return Saved draft message for the specified conversation. Null if no draft message is found for conversation
     */
    @Override
    public Message getDraftMessageForConversation(Conversation<ChatProviderAddress> conversation) {
        if (conversation instanceof ConversationImpl) {
            return storage.getDraftMessageForConversation((ConversationImpl) conversation);
        }
        
        // Unlike the delete and update methods, which ignore other Conversation types, this one
        // rejects them.
        throw new IllegalArgumentException("conversation type");
    }
   
    @Override
    public void deleteDraftMessageForConversation(Conversation<ChatProviderAddress> conversation) {
        if (conversation instanceof ConversationImpl) {
            storage.deleteDraftForConversation((ConversationImpl) conversation);
        }
    }

      
    /**
     * Invoked upon conversation selection
     */
    public void conversationSelected(ConversationImpl conversationImpl) {

        // Captured before the storage is updated, because after the update below the current
        // conversation would always be the one passed in. It compares references, while the checks
        // below use equals.
        boolean notifyProviderPlugin = getCurrentConversation() != conversationImpl;

        // The previously selected conversation must be unselected, saved and fired before the
        // storage switches to the new one, since currentConversationSelected works on whatever
        // storage currently holds.
        if (storage.getCurrentConversation() != null && !storage.getCurrentConversation().equals(conversationImpl)) {
            currentConversationSelected(false);
        }

        // Same as "no current conversation, or a different one". Passing null while nothing is
        // selected leaves the storage unchanged.
        if (storage.getCurrentConversation() == null || (storage.getCurrentConversation() != null &&
                                                         !storage.getCurrentConversation().equals(conversationImpl))) {
            storage.setCurrentConversation(conversationImpl);
        }

        if (conversationImpl != null) {
            conversationImpl.setHasUnreadMessages(false);

            // Reselecting the same conversation still saves selected=true and fires an update, but
            // the plugin's selection event fires only when the selection actually changed.
            currentConversationSelected(true);

            if (notifyProviderPlugin) {
                chatMessageProviderPlugin.fireConversationSelected(conversationImpl);
            }
        }

        // Fired on every call, including null for a deselection, which is the only notification a
        // deselection gets here.
        messagesController.fireNewConversationSelected(conversationImpl);
    }

    /**
     * Precondition: storage must have a current conversation, or this throws a
     * NullPointerException.
     */
    private void currentConversationSelected(boolean isSelected) {
        storage.getCurrentConversation().setSelected(isSelected);
        storage.saveConversationMetadata(storage.getCurrentConversation());
        chatMessageProviderPlugin.fireConversationUpdated(storage.getCurrentConversation());
    }

   
    /**
     * Get corresponding conversation for a chat room
     *
     * @param chatRoom
     * @return returns the corresponding conversation
     */
    public ConversationImpl getConversationForChatRoom(ChatRoomItem chatRoom) {
        return getConversationByKey(ChatConversationKeyGenerator.generateKey(chatRoom));
    }

    /**
     * Adds a conversation for a new chat room, or restores a previously deleted one, without selecting it.
     *
     * @param chatRoom the chat room to add
     * @return true if the chat room was added to list of conversations
     */
    public boolean addChatRoomConversation(ChatRoomItem chatRoom) {
        ConversationImpl chatRoomConversationImpl = getConversationForChatRoom(chatRoom);
        // A chat room whose deletedSince is set is restored. One that is merely disabled (deleted
        // without deletedSince) is left as it is.
        if (chatRoomConversationImpl == null) {
            chatRoomConversationImpl = new ConversationImpl(chatRoom);
            chatRoomConversationImpl.setLastActivityTime(new Date());
            chatRoomConversationImpl.setHasUnreadMessages(false);
            return addNewConversation(chatRoomConversationImpl, false);
        } else if (chatRoomConversationImpl.getDeletedSince() != null) {
            chatRoomConversationImpl.setDeletedSince(null);
            addNewConversation(chatRoomConversationImpl, false);
            storage.saveConversationMetadata(chatRoomConversationImpl);
            return true;
        }

        return false;
    }
    
    /**
     * Adds new chat room and doesn't select a conversation item for the chat room.
     *
     * @param chatRoom the chat room to add
     * @return true if the chat room was added to list of conversations
     */
    private boolean addChatRoomConversationNoSelection(ChatRoomItem chatRoom) {
        ConversationImpl chatRoomConversationImpl = getConversationForChatRoom(chatRoom);
        // Returns false whenever the key exists. The classification is then changed only in
        // memory, without saving metadata.
        if (chatRoomConversationImpl == null) {
            chatRoomConversationImpl = new ConversationImpl(chatRoom);
            chatRoomConversationImpl.setHasUnreadMessages(false);
            return addNewConversation(chatRoomConversationImpl, false);
        } else {
            // Chat room already exists but may be with another classification level. We need to
            // up date our conversation so the messages with the new level also will show up
            chatRoomConversationImpl.setClassification(chatRoom.getClassification());
        }

        return false;
    }

    /**
     * Adds a new conversation, unless conversation already exists.
     *
     * @param newConversationImpl The new conversation
     * @return Whether new conversation was added.
     * @param selectConversationAfterCreation
     */
    public boolean addNewConversation(ConversationImpl newConversationImpl, boolean selectConversationAfterCreation) {
        ConversationImpl conversationImpl = getConversationByKey(newConversationImpl.getConversationKey());
        boolean result = false; //Unless the conversation does not exist
        // result is true only when a new conversation is created. Resurrecting or renaming an
        // existing one returns false.
        if (conversationImpl == null) {
            // The conversation with given key does not exist. First check that conversation's classification if any
            // is supported
            if (newConversationImpl.getClassification() == null || ClassificationUtil.isClassificationSupported(newConversationImpl.getClassification(), classificationsProvider)) {
                conversationImpl = newConversationImpl;
                storage.createConversationStorage(conversationImpl);
                addConversation(conversationImpl);
                result = true;
            }

        } else {
            if (conversationImpl.isDeleted()) {
                // Conversation was previously deleted, but is to be resurrected
                chatMessageProviderPlugin.fireConversationAdded(conversationImpl);
                conversationImpl.setDeleted(false);
            } else {
                // Only private chats are renamed. The display names are compared, but the stored
                // name is copied.
                if (conversationImpl.getConversationType() == ClassifiedConversation.ConversationType.PRIVATE_CHAT
                        && !conversationImpl.getDisplayName().equals(newConversationImpl.getDisplayName())) {
                    // Update private chat conversation if display names are different
                    conversationImpl.setName(newConversationImpl.getName());
                    storage.saveConversationMetadata(conversationImpl);
                }
            }
        }

        if (selectConversationAfterCreation) {
            conversationSelected(conversationImpl);
        }

        return result;
    }
    
    /**
     * Delete the specified chatRoom conversation.
     * 
     *
     * @param chatRoom the corresponding chat room
     * @param leaveMetaData
     */
    public void deleteChatRoomConversation(ChatRoomItem chatRoom, boolean leaveMetaData) {
        ConversationImpl chatRoomConversationImpl = getConversationForChatRoom(chatRoom);
        if (chatRoomConversationImpl != null) {
            deleteConversation(chatRoomConversationImpl, leaveMetaData);
        }
    }
 
    
    /**
     * Disable a chat room conversation
     *
     * @param chatRoom to set conversation to disabled
     */
    public void disableChatRoomConversation(ChatRoomItem chatRoom) {
        ConversationImpl chatRoomConversationImpl = getConversationForChatRoom(chatRoom);
        if (chatRoomConversationImpl != null && !chatRoomConversationImpl.isDeleted()) {
            // Disabling keeps the conversation in the map and storage and only sets the deleted
            // flag, which enableChatRoomConversation clears.
            chatRoomConversationImpl.setDeleted(true);
            storage.saveConversationMetadata(chatRoomConversationImpl);
            chatMessageProviderPlugin.fireConversationUpdated(chatRoomConversationImpl);
        }
    }

    /**
     * Enable a chat room conversation
     *
     * @param chatRoom to enable conversation for
     */
    public void enableChatRoomConversation(ChatRoomItem chatRoom) {
        ConversationImpl chatRoomConversationImpl = getConversationForChatRoom(chatRoom);
        if (chatRoomConversationImpl != null) {
            if (chatRoomConversationImpl.isDeleted()) {
                chatRoomConversationImpl.setDeleted(false);
                storage.saveConversationMetadata(chatRoomConversationImpl);
                chatMessageProviderPlugin.fireConversationUpdated(chatRoomConversationImpl);
            }
        }
    }

    /**
     * Removes all messages within a specified conversation and updates controller.
     *
     * @param conversationImpl conversation to be cleared
     */
    public void clearConversation(ConversationImpl conversationImpl) {
        Collection<Message> messages = getMessagesForConversation(conversationImpl);
        messageControl.notifyPluginsForRemovedMessages(messages);
        removeConversationLeaveMetadataAndUpdateSelection(conversationImpl);
    }
    
    private void removeConversationLeaveMetadataAndUpdateSelection(ConversationImpl conversationImpl) {
        // Clearing keeps the metadata, so the conversation stays in the map. Chat rooms fire no
        // removal and stay listed.
        storage.deleteConversation(conversationImpl, true /* leave metadata */);

        if (!(MessagingUtil.isChatRoom(conversationImpl))) {
            chatMessageProviderPlugin.fireConversationRemoved(conversationImpl);
        }

        // Deselects even when the cleared conversation was not the current one.
        deselectConversation();
    }

    /**
     * Store a single draft message for a conversation
     *
     * @param message The new draft message
     * @param conversation The conversation for this draft message
     */
    public void saveDraftMessageForConversation(Conversation conversation, Message message) {
        // A null conversation is ignored. Any type other than ConversationImpl fails on the cast.
        if (conversation != null) {
            storage.saveDraftMessage(message, (ConversationImpl) conversation);
        }
    }
    
    /**
     * Store a single draft message for a conversation
     * 
     * @param message The new draft message
     */
    @Override
    public void saveDraftMessage(Message message) {
        List<ConversationImpl> conversations = ConversationControllerHelper.getAndCreateConversationsForMessage(this, chatRoomController, storage, message);
        if (!conversations.isEmpty()) {
            // The draft goes to the first conversation that is not deleted. If all are deleted, it
            // is dropped.
            ConversationImpl conversationImpl = getFirstNotDeletedConversation(conversations);
            if (conversationImpl != null) {
                storage.saveDraftMessage(message, conversationImpl);
            }
        }
    }

    private ConversationImpl getFirstNotDeletedConversation(List<ConversationImpl> conversations) {
        for (ConversationImpl conversationImpl : conversations) {
            if (!conversationImpl.isDeleted()) {
                return conversationImpl;
            }
        }

        return null;
    }


    public void updateConversation(Message message, ConversationImpl conversationImpl) {
        boolean madeChangesToConversation = false;

        // A deleted conversation is resurrected only when the message is not addressed to a known
        // chat room, so disabled chat rooms stay disabled when messages arrive.
        if (conversationImpl.isDeleted() && ConversationControllerHelper.isMessageRecipientKnownChatRoom(message, chatRoomController.getAllChatRooms()) == null) {
            // Conversation was previously deleted, but is to be resurrected
            chatMessageProviderPlugin.fireConversationAdded(conversationImpl);
            conversationImpl.setDeleted(false);
        }

        // Messages from the own call sign neither mark the conversation unread nor count as a
        // change on their own.
        if (!MessagingCallSign.isOwnCallSign(message.getSender())) {
            // Join/leave messages do not mark the conversation as having unread messages
            if (!MessageType.isJoinLeave(message.getMessageType())) {
                conversationImpl.setHasUnreadMessages(true);
            }

            madeChangesToConversation = true;
        }

        // If no priority is recorded yet, the message's priority is taken even if it is null. A
        // null message priority never replaces a recorded one.
        if (conversationImpl.getHighestUnreadMessagesPriority() == null || (message.getPriority() != null && message.getPriority().compareTo(conversationImpl.getHighestUnreadMessagesPriority()) > 0)) {
            // Set new highest unread messages priority
            conversationImpl.setHighestUnreadMessagePriority(message.getPriority());

            madeChangesToConversation = true;
        }

        // Last activity only moves forward, so an older message arriving late does not move it
        // back. The message send time must not be null.
        if (conversationImpl.getLastActivityTime() == null || message.getSendTime().toGregorianCalendar().getTime().after(conversationImpl.getLastActivityTime())) {
            conversationImpl.setLastActivityTime(message.getSendTime().toGregorianCalendar().getTime());

            madeChangesToConversation = true;
        }
        
        conversationImpl.setLastReceivedMessage(message);

        // Acknowledgements never persist or fire, even when fields above changed in memory. The
        // last received message is likewise saved only together with another change.
        if ((madeChangesToConversation && !MessageType.isAcknowledgement(message.getMessageType()))) {
            storage.saveConversationMetadata(conversationImpl);
            chatMessageProviderPlugin.fireConversationUpdated(conversationImpl);
        }
    }

    public void saveMessagesAndNotifyPlugins(Collection<Message> receivedMessages) {
        ConversationControllerHelper.saveMessagesAndNotifyPlugins(this, chatRoomController, storage, messagesController, messageControl, receivedMessages);
    }

    /**
     * Save a single message in each conversation it belongs to.
     *
     * @param message Message to be saved
     */
    @Override
    public void saveMessage(Message message) {
        List<ConversationImpl> conversations = ConversationControllerHelper.getAndCreateConversationsForMessage(this, chatRoomController, storage, message);
        for (ConversationImpl conversationImpl : conversations) {
            // Conversations marked as locally deleted for this message are skipped entirely and
            // get no trimming and no save.
            if (!ConversationControllerHelper.isConversationLocallyDeleted(message, conversationImpl)) {
                // Trims to MAX_MESSAGE_COUNT - 1 before saving so that the new message brings the
                // total to at most the limit. For example, the conversation is trimmed to 199 and
                // the save makes it 200.
                ConversationControllerHelper.ensureMaximumOfMessagesInConversation(this, storage, messagesController, conversationImpl, MAX_MESSAGE_COUNT - 1);
                // The conversation is updated and listeners are told only when storage reports
                // that the message was actually saved.
                boolean wasMessageSaved = storage.saveNewMessageInConversation(message, conversationImpl);
                if (wasMessageSaved) {
                    updateConversation(message, conversationImpl);
                    messagesController.fireMessageAdded(conversationImpl, message);
                }
            }
        }
    }

    /**
     * Creates a conversation for a chat room if not present.
     *
     * @param chatRoom chat room to add
     */
    public void createChatRoomIfNotPresent(ChatRoomItem chatRoom) {
        addChatRoomConversationNoSelection(chatRoom);
    }

    /**
     * Get conversation map
     * 
     * @return Map containing conversation ids and conversations.
     */
    public Map<String, ConversationImpl> getConversationMap() {
        // Returns the live map itself. Changes made through it fire no events and touch no
        // storage.
        return conversationMap;
    }

    public ConversationImpl getOrCreateNewPrivateMessage(Message message) {
        ConversationImpl conversationImpl = ConversationControllerHelper.createPrivateConversation(ChatParticipants.fromMessage(message));
        ConversationImpl existingConversationImpl = getConversationByKey(conversationImpl.getConversationKey());

        if (existingConversationImpl == null) {
            // Unlike addNewConversation, this adds to the map and fires conversationAdded with no
            // createConversationStorage call and no classification check.
            addConversation(conversationImpl);
        } else if (existingConversationImpl.isDeleted()) {
            chatMessageProviderPlugin.fireConversationAdded(existingConversationImpl);
            existingConversationImpl.setDeleted(false);
            return existingConversationImpl;
        }

        return conversationImpl;
    }
    
    public void setChatroomModel(ChatRoomModel chatRoomModel) {
        // Removing first keeps a repeated call from registering the same listener twice.
        chatRoomModel.removeListener(joinLeaveChatRoomChangeListener);
        chatRoomModel.addListener(joinLeaveChatRoomChangeListener);
    }

    private class JoinLeaveChatRoomChangeListener implements ChatRoomChangeListener {

        /**
         * Invoked when a chat room has changed.
         *
         * @param oldChatRoom the old chat room
         * @param chatRoom    the new chat room
         */
        @Override
        public void chatRoomChanged(ChatRoomItem oldChatRoom, ChatRoomItem chatRoom) {
            // Only for chat rooms that have not expired
            if (!chatRoom.isExpired()) {
                String chatRoomHash = ChatConversationKeyGenerator.generateKey(chatRoom);
                ConversationImpl conversationImpl = conversationMap.get(chatRoomHash);
                // Join and leave messages are generated only for chat rooms that already have a
                // conversation that is not disabled.
                if ((conversationImpl != null) && !conversationImpl.isDeleted()) {
                    Collection<Message> joinMessages = createJoinMessages(oldChatRoom, chatRoom);
                    // Each message goes through saveMessage, so trimming, metadata updates and
                    // listeners apply as for received messages.
                    joinMessages.forEach(ConversationControllerImpl.this::saveMessage);
                }
            }
        }

        /**
         * Invoked when one of more chat rooms has been deleted.
         *
         * @param chatRooms the chat rooms that has been deleted
         */
        @Override
        public void chatRoomDeleted(List<ChatRoomItem> chatRooms) {
            // Not applicable to join/leave messages
        }

        /**
         * Invoked when one or more chat rooms has been added.
         *
         * @param chatRooms the chat rooms that has been added
         */
        @Override
        public void chatRoomAdded(List<ChatRoomItem> chatRooms) {
            // Not applicable to join/leave messages
        }

        private Collection<Message> createJoinMessages(ChatRoomItem oldChatRoom, ChatRoomItem chatRoom) {
            List<String> oldParticipants = Collections.emptyList();
            // Guarded because splitting an empty string yields one empty element, which would
            // count as a participant. Spaces are stripped so that "A1, B2" and "A1,B2" compare
            // equal.
            if (!oldChatRoom.getParticipants().isEmpty()) {
                oldParticipants = Arrays.asList(oldChatRoom.getParticipants().replaceAll(" ", "").split(","));
            }

            List<String> newParticipants = Collections.emptyList();
            if (!chatRoom.getParticipants().isEmpty()) {
                newParticipants = Arrays.asList(chatRoom.getParticipants().replaceAll(" ", "").split(","));
            }

            // For old [A1, B2] and new [B2, C3], left is [A1] and joined is [C3]. subtract returns
            // new lists, so removing the own call sign below is allowed, whereas the Arrays.asList
            // views would not allow it.
            Collection<String> participantsThatLeft = CollectionUtils.subtract(oldParticipants, newParticipants);
            Collection<String> participantsThatJoined = CollectionUtils.subtract(newParticipants, oldParticipants);

            // At most two messages, one leave and one join. The own call sign is dropped from both
            // lists so the local user's own change produces no message.
            Collection<Message> messages = new ArrayList<>(2);

            // Create leave message
            participantsThatLeft.remove(messageControl.getCallSign());
            if (!participantsThatLeft.isEmpty()) {
                messages.add(createJoinMessage(chatRoom, participantsThatLeft, "Leave"));
            }

            // Create join message
            participantsThatJoined.remove(messageControl.getCallSign());
            if (!participantsThatJoined.isEmpty()) {
                messages.add(createJoinMessage(chatRoom, participantsThatJoined, "Join"));
            }

            return messages;
        }

        private Message createJoinMessage(ChatRoomItem chatRoom, Collection<String> participantChanges, String type) {
            Message message = new Message();
            message.setSender("System");
            message.setMessageType("SYSTEM_JoinLeave");
            // Stamped with the system time so the chat room's last activity moves to when the
            // change was seen.
            message.setSendTime(MessageUtil.convertDate(new Date(SystemTimeProvider.getTime())));

            MessageKey key = new MessageKey();
            // A fresh random key makes every generated join or leave message a distinct message.
            key.setValue(UUID.randomUUID().toString());
            message.setKey(key);

            Receivers receivers = new Receivers();
            Receiver receiver = new Receiver();
            receiver.setName(chatRoom.getName());
            receivers.getReceiver().add(receiver);
            message.setReceivers(receivers);

            // One participant uses the "Chat.<type>.Message" text with %USER%. Several use
            // "Chat.Multi<type>.Message" with %USERS% joined by ", ", e.g. "C3, D4".
            if (participantChanges.size() == 1) {
                message.setMessageText(R.R.getString("Chat." + type + ".Message").replaceAll("%USER%", participantChanges.iterator().next().trim()));
            } else {
                StringBuilder sb = new StringBuilder();
                for (String s : participantChanges) {
                    if(sb.length() != 0) {
                        sb.append(", ");
                    }
                    sb.append(s.trim());
                }

                message.setMessageText(R.R.getString("Chat.Multi" + type + ".Message").replaceAll("%USERS%", sb.toString()));
            }

            return message;
        }

    }

}
