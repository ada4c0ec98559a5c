package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.util.StorageModelCallback;
import com.privivio.sitaware.bm.messaging.settings.MessagingSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Conversation Storage Is responsible for saving and loading an
 * ConversationImpl and it's messages.
 *
 */
public class ConversationStorage {

    private static final Logger logger = LoggerFactory.getLogger(ConversationStorage.class);

    /**
     * Messaging directory.
     */
    static final String SERVICE_DIRECTORY = "Messaging";

    private static final String CONVERSATION_XML = "Conversation.xml";
    private static final String CONVERSATIONS = "Conversations";

    private static final String CONVERSATIONS_PATH = SERVICE_DIRECTORY + File.separator + CONVERSATIONS;
    private static final String MESSAGES_PATH = "Messages";
    private static final String DRAFT_XML = "draft.xml";

    private final PersistenceStorage storage;
    /**
     * An empty message map means the messages have not been read yet, so the next lookup reads
     * them from storage again. Values are never null, because every put stores a map.
     */
    private final Map<ConversationImpl, Map<String, Message>> conversationMessagesMap
            = new HashMap<>();

    private ConversationImpl currentConversationImpl;
    private final JAXBContext convJaxbContext;
    private final JAXBContext msgJaxbCtx;
    private static final ObjectFactory OBJECT_FACTORY = new ObjectFactory();

    /**
     * Create a ConversationStorage.
     *
     * @param persistenceStorage storage where we persist our data
     * @param configuration settings to use
     */
    public ConversationStorage(final PersistenceStorage persistenceStorage, final ConfigurationService configuration) {
        if (persistenceStorage == null) {
            throw new IllegalArgumentException("PersistenceStorage must not be null.");
        }
        this.storage = persistenceStorage;
        // Both contexts must exist before loadConversations runs, because it unmarshals with
        // convJaxbContext.
        convJaxbContext = JaxbUtilities.getJaxbContext(new Class[]{ConversationImpl.class});
        msgJaxbCtx = JaxbUtilities.getJaxbContext(new Class[]{Message.class});
        loadConversations(configuration);
    }

    private void loadConversations(final ConfigurationService configuration) {
        synchronized (storage) {
            // May be null. A non-static chat room conversation is then treated as not selected and
            // deleted.
            String[] rooms = configuration.readSetting(MessagingSettings.SELECTED_CHAT_ROOMS);
            String[] listOfFiles = storage.getListOfFolders(DataType.USER_DATA, CONVERSATIONS_PATH);

            // Each folder name is a conversation key, matching getConversationPath.
            for (String file : listOfFiles) {
                try (InputStream inputStream = storage.createInputStream(
                        DataType.USER_DATA, CONVERSATIONS_PATH + File.separator + file, CONVERSATION_XML)) {
                    Unmarshaller unmarshaller = convJaxbContext.createUnmarshaller();
                    ConversationImpl conversationImpl = (ConversationImpl) unmarshaller.unmarshal(inputStream);
                    
                    if (isConversationInChatRoomList(conversationImpl, rooms)) {
                        // Messages are read lazily on first access, so an empty map is stored
                        // here.
                        conversationMessagesMap.put(conversationImpl, new HashMap<>());
                    } else {
                        // The chat room is no longer selected, so remove its conversation from storage
                        logger.warn("Obsolete conversation '" + conversationImpl.getDisplayName()
                                + "' has been deleted during reading from storage");
                        String conversationPath = getConversationPath(conversationImpl);
                        storage.deleteFolder(DataType.USER_DATA, conversationPath);
                    }
                } catch (IOException | JAXBException e) {
                    // A conversation that cannot be read or deleted is logged and skipped, and the
                    // remaining folders are still loaded.
                    logger.error("Failed loading conversation Metadata.", e);
                }
            }
        }
    }

    /**
     * Only non-static, chat room related conversations are filtered, matched on name ignoring
     * case. All other conversations are always kept.
     */
    private boolean isConversationInChatRoomList(ConversationImpl conversation, String[] chatRooms) {
        if (!conversation.isStatic() && conversation.isChatRoomRelated()) {
            if (chatRooms != null) {
                for (String name : chatRooms) {
                    if (name.equalsIgnoreCase(conversation.getName())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Gets all conversations known to this storage. This will only return
     * conversations currently available in memory.
     *
     * @return all in memory saved conversations
     */
    public List<ConversationImpl> getConversations() {
        // This is a copy, so callers cannot change the map's keys. The order is unspecified.
        return new ArrayList<>(conversationMessagesMap.keySet());
    }

    /**
     * Saves a draft message in the given conversation. Errors are logged.
     *
     * @param message the draft to save
     * @param conversationImpl the conversation to save the draft in
     * @return always true
     */
    public boolean saveDraftMessage(Message message, ConversationImpl conversationImpl) {
        // A conversation has at most one draft file, and saving again overwrites it.
        String path = getConversationPath(conversationImpl);
        synchronized (storage) {
            try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, path, DRAFT_XML, new StorageModelCallback())) {
                msgJaxbCtx.createMarshaller().marshal(OBJECT_FACTORY.createMessage(message), os);
            } catch (JAXBException | IOException e) {
                logger.error("Error saving draft.", e);
            }
        }

        // Returns true even when the write failed. The failure only appears in the log.
        return true;
    }

   /**
    * Delete a given conversation from memory and storage.
    * @param conversationImpl conversation to delete
    * @param leaveMetaData whether to leave the conversation metadata on storage
    */
    public void deleteConversation(ConversationImpl conversationImpl, boolean leaveMetaData) {
        String conversationPath = getConversationPath(conversationImpl);
        if (leaveMetaData) {
            // The deleted-since time is the last activity time, or the current time when there has
            // been no activity.
            Date lastActivityTime = conversationImpl.getLastActivityTime();
            if (lastActivityTime == null) {
                lastActivityTime = new Date(); // Use now
            }
            conversationImpl.setLastReceivedMessage(null);
            // Clear unread state and highest unread priority
            conversationImpl.setHasUnreadMessages(false);
            conversationImpl.setHighestUnreadMessagePriority(null);
            conversationImpl.setDeletedSince(lastActivityTime.getTime());

            if (!MessagingUtil.isChatRoom(conversationImpl)) {
                // Chat rooms are never marked as deleted
                conversationImpl.setDeleted(true);
            }

            // An empty map marks the messages as not loaded. Once the Messages folder is gone, the
            // next read finds nothing.
            conversationMessagesMap.put(conversationImpl, new HashMap<>());

            try {
                synchronized (storage) {
                    // Delete the draft and all messages
                    storage.deleteFolder(DataType.USER_DATA, conversationPath + File.separator + MESSAGES_PATH);
                    storage.deleteFile(DataType.USER_DATA, conversationPath, DRAFT_XML);
                }
            } catch (IOException e) {
                logger.error("Failed to delete conversation", e);
            }
            // Runs even if the deletes failed. Unlike the deletes, it throws IllegalStateException
            // when writing fails.
            saveConversationMetadata(conversationImpl);
        } else {
            try {
                // The conversation is removed from memory before the folder delete is tried, so it
                // stays removed even if the delete fails.
                conversationMessagesMap.remove(conversationImpl);
                storage.deleteFolder(DataType.USER_DATA, conversationPath);
            } catch (IOException e) {
                logger.error("Failed to delete conversation", e);
            }
        }
    }

    /**
     * Delete draft message for a given conversation
     *
     * @param conversationImpl conversation to delete the draft for
     */
    public void deleteDraftForConversation(ConversationImpl conversationImpl) {
        String conversationPath = getConversationPath(conversationImpl);
        try {
            synchronized (storage) {
                storage.deleteFile(DataType.USER_DATA, conversationPath, DRAFT_XML);
            }
        } catch (IOException e) {
            logger.error("Failed to delete draft", e);
        }
    }

    /**
     * Gets the draft message for a conversation.
     *
     * @param conversationImpl conversation
     * @return draft message if there are any null otherwise
     */
    public Message getDraftMessageForConversation(ConversationImpl conversationImpl) {
        String conversationPath = getConversationPath(conversationImpl);
        Message message = null;

        try {
            synchronized (storage) {
                // Checking first means a missing draft returns null without logging an error.
                if (storage.fileExists(DataType.USER_DATA, conversationPath, DRAFT_XML)) {
                    try (InputStream is = storage.createInputStream(
                            DataType.USER_DATA, conversationPath, DRAFT_XML)) {
                        Unmarshaller unmarshaller = msgJaxbCtx.createUnmarshaller();
                        // Drafts are written as a JAXBElement wrapper from the ObjectFactory, so
                        // the unmarshalled value must be unwrapped.
                        message = ((JAXBElement<Message>) unmarshaller.unmarshal(is)).getValue();
                    }
                }
            }
        } catch (IOException | JAXBException e) {
            logger.error("Failed loading draft: ", e);
        }
        return message;
    }

    /**
     * Gets the message for a conversation.
     *
     * @param conversationImpl conversation
     * @return all messages for a given conversation
     */
    public Collection<Message> getMessagesForConversation(ConversationImpl conversationImpl) {
        return new ArrayList<>(loadMessagesForConversation(conversationImpl).values());
    }

    private Map<String, Message> loadMessagesForConversation(ConversationImpl conversationImpl) {
        // Reads from storage when the conversation is unknown or its cached map is empty.
        if (!conversationMessagesMap.containsKey(conversationImpl)
                || conversationMessagesMap.get(conversationImpl).isEmpty()) {
            Map<String, Message> messages = new HashMap<>();
            Message message;
            String folderPath = getConversationPath(conversationImpl) + File.separator + MESSAGES_PATH;
            try {
                synchronized (storage) {
                    String[] files = storage.getListOfFiles(DataType.USER_DATA, folderPath);
                    // One unmarshaller is reused for every file in the folder.
                    Unmarshaller unmarshaller = msgJaxbCtx.createUnmarshaller();
                    for (String fileName : files) {
                        File file = storage.getFile(new PersistenceId(DataType.USER_DATA, folderPath, fileName));
                        message = ((JAXBElement<Message>) unmarshaller.unmarshal(file)).getValue();

                        // A message whose classification differs from the conversation's is left
                        // on disk but not put in memory.
                        if (MessagingUtil.messageClassificationMatchesExpected(message, conversationImpl.getClassification())) {
                            messages.put(message.getKey().getValue(), message);
                        }
                    }
                }
            } catch (JAXBException | IOException e) {
                // A failure stops reading the remaining files. Messages already read are still
                // cached below.
                logger.error("Error reading files", e);
            }
            // Also caches unknown conversations. If the result is empty, the next call reads
            // storage again.
            conversationMessagesMap.put(conversationImpl, messages);
        }
        return conversationMessagesMap.get(conversationImpl);
    }

    /**
     * Saves a new message in given conversation.
     *
     * @param message message to save
     * @param conversationImpl conversation to save in
     * @return true if the message is new and saved false otherwise
     */
    public boolean saveNewMessageInConversation(Message message, ConversationImpl conversationImpl) {
        return saveMessageInConversationImpl(message, conversationImpl, false);
    }

    private boolean saveMessageInConversationImpl(Message message, ConversationImpl conversationImpl, boolean override) {
        final Map<String, Message> messageMap = loadMessagesForConversation(conversationImpl);
        // True when the key is already known, whether it was loaded from disk or saved earlier.
        final boolean saved = messageMap.containsKey(message.getKey().getValue());
        // only save if we do not already have or if we are changing read confirmation
        if (!saved || message.isConfirmRead() || override) {
            // Memory is updated before the write. If the write fails, the message remains in
            // memory and false is returned.
            messageMap.put(message.getKey().getValue(), message);
            synchronized (storage) {
                // The file name is the message key value, so saving a message again replaces its
                // file.
                try (OutputStream os = storage.createOutputStream(DataType.USER_DATA,
                        getConversationPath(conversationImpl) + File.separator + MESSAGES_PATH,
                        message.getKey().getValue(), new StorageModelCallback())) {
                    Marshaller marshaller = msgJaxbCtx.createMarshaller();
                    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                    marshaller.marshal(OBJECT_FACTORY.createMessage(message), os);
                } catch (JAXBException | IOException e) {
                    logger.error("Error saving message: ", e);
                    return false;
                }
            }
        }
        // True only for a message that was not known before. Rewriting an existing message returns
        // false.
        return !saved;
    }

    /**
     * Checks if a given message is saved in given conversation.
     *
     * @param message message to check
     * @param conversationImpl conversation to check in
     * @return true if message exists in given conversation false otherwise
     */
    public boolean hasMessage(Message message, ConversationImpl conversationImpl) {
        final Map<String, Message> messageMap = loadMessagesForConversation(conversationImpl);
        return messageMap.containsKey(message.getKey().getValue());
    }

    /**
     * Gets the conversation the user is currently chatting in.
     *
     * @return last selected conversation
     */
    public ConversationImpl getCurrentConversation() {
        return currentConversationImpl;
    }

    /**
     * Gets the conversation a given message is part of using given key.
     *
     * @param key key to search for
     * @return the conversation for the given key or null if non exits
     */
    public ConversationImpl getConversation(MessageKey key) {
        // Searches only messages already in memory and never reads storage. Deleted conversations
        // are skipped.
        ConversationImpl conversation = null;
        for (ConversationImpl c : getConversations()) {
            if (c.isDeleted()) {
                continue;
            }

            Map<String, Message> messageMap = conversationMessagesMap.get(c);
            if (messageMap.containsKey(key.getValue())) {
                conversation = c;
                break;
            }
        }

        return conversation;
    }

    /**
     * Sets the conversation the user is currently chatting in.
     *
     * @param currentConversationImpl conversation that has been selected by user
     */
    public void setCurrentConversation(ConversationImpl currentConversationImpl) {
        this.currentConversationImpl = currentConversationImpl;
    }

    /**
     * Creates the initial conversation model by saving its metadata.
     *
     * @param conversationImpl the conversation to create a model for
     */
    public void createConversationStorage(ConversationImpl conversationImpl) {
        saveConversationMetadata(conversationImpl);
    }

    /**
     * Saves the conversation metadata to storage.
     *
     * @param conversationImpl chat conversationImpl to save metadata for
     * @return the path to saved conversation
     */
    public String saveConversationMetadata(ConversationImpl conversationImpl) {
        String path = getConversationPath(conversationImpl);
        synchronized (storage) {
            try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, path,
                    CONVERSATION_XML, new StorageModelCallback())) {
                convJaxbContext.createMarshaller().marshal(conversationImpl, os);
            } catch (JAXBException | IOException e) {
                // Unlike the other save methods, a failure here is thrown rather than logged.
                throw new IllegalStateException("Could not save conversation", e);
            }
        }
        return path;
    }

    private String getConversationPath(ConversationImpl conversationImpl) {
        // The folder name is the conversation key. For chat rooms and private chats, ModelUtil
        // builds this key as a SHA-256 hex string.
        return CONVERSATIONS_PATH + File.separator + conversationImpl.getConversationKey();
    }

    /**
     * Deletes a message in the specific conversation.
     *
     * @param conversationImpl containing the message to delete
     * @param message the message to delete
     */
    public void deleteMessageInConversation(ConversationImpl conversationImpl, Message message) {
        try {
            final String messagePath = getConversationPath(conversationImpl) + File.separator + MESSAGES_PATH;
            // The in-memory entry is removed only after the file delete succeeds.
            storage.deleteFile(DataType.USER_DATA, messagePath, message.getKey().getValue());
            Map<String, Message> messageMap = conversationMessagesMap.get(conversationImpl);
            messageMap.remove(message.getKey().getValue());
        } catch (IOException e) {
            logger.error("Failed to delete draft", e);
        }
    }

    /**
     * Gets the saved message with message key.
     *
     * @param key key of the message
     * @return message if it exists null otherwise
     */
    public Message getMessage(MessageKey key) {
        // Searches only messages already in memory, skipping deleted conversations, and returns
        // the first match.
        Message message = null;
        for (ConversationImpl conversation : getConversations()) {
            if (conversation.isDeleted()) {
                continue;
            }

            Map<String, Message> messageMap = conversationMessagesMap.get(conversation);
            message = messageMap.get(key.getValue());

            if (message != null) {
                break;
            }
        }
        return message;
    }

    /**
     * Saves a message in a given conversation. The message is only saved if it
     * already exists, in which case it is overwritten.
     *
     * @param message message to save
     * @param conversation conversation to save in
     */
    public void saveMessage(Message message, ConversationImpl conversation) {
        Map<String, Message> messageMap = loadMessagesForConversation(conversation);
        // Unknown messages are ignored. Only an existing message is overwritten, with override set
        // so the write always happens.
        if (messageMap.containsKey(message.getKey().getValue())) {
            saveMessageInConversationImpl(message, conversation, true);
        }
    }
}
