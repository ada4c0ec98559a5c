/*
 * Keeps CCM conversations, their messages, drafts and deleted-transmission ids as JAXB XML files
 * in PersistenceStorage, with ConcurrentHashMap caches in front of the files. The constructor
 * loads every conversation's metadata first and then each conversation's deleted-id list. Messages
 * are read lazily, per conversation, on the first read or persist, and drafts on the first draft
 * read. Deleting a conversation removes its message files and records the ids of its cached
 * messages in deleted.xml. The conversation itself is re-saved with a deleted flag rather than
 * removed, and filterOutClientDeleted uses the recorded ids to drop incoming transmissions.
 * Methods that change state synchronize on the instance.
 */
package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.model.CcmConversation;
import com.privivio.sitaware.bm.ccm.internal.model.DeletedTransmissions;
import com.privivio.sitaware.bm.ccm.internal.model.MessageListItem;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmDataMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages full functionality of storage layer for CCM bundle.
 */
public class CcmStorage {

    private static final Logger logger = LoggerFactory.getLogger(CcmStorage.class);

    private static final String SERVICE_DIRECTORY = "CcmMessaging";
    private static final String CONVERSATION_XML = "Conversation.xml";
    private static final String CONVERSATIONS = "Conversations";
    /**
     * Each conversation gets its own folder under this path, named by its sanitized key. The
     * folder holds Conversation.xml, draft.xml, deleted.xml and Messages/Chat, Messages/Data and
     * Messages/Attachments, where each message is stored as <transmissionId>.xml.
     */
    private static final String CONVERSATIONS_PATH = SERVICE_DIRECTORY + File.separator + CONVERSATIONS;
    private static final String MESSAGES_PATH = "Messages";
    private static final String CHAT_MESSAGES = "Chat";
    private static final String DATA_MESSAGES = "Data";
    private static final String ATTACHMENT_MESSAGES = "Attachments";
    private static final String DRAFT_XML = "draft.xml";
    /**
     * Matches runs of characters other than ASCII letters, digits, dot and underscore, and each
     * run becomes one underscore. For example, the key "Alpha 1/2" maps to the folder name
     * "Alpha_1_2".
     */
    private static final String ILLEGAL_FILE_NAME_CHARS = "[^a-zA-Z0-9\\._]+";
    private static final String DELETED_XML = "deleted.xml";

    /**
     * Reference to persistence storage service.
     */
    private final PersistenceStorage storage;

    /**
     * One context per root class, built once in the constructor and reused. Each operation creates
     * its own Marshaller or Unmarshaller from the matching context.
     */
    private final JAXBContext convJaxbContext;

    private final JAXBContext draftJaxbCtx;

    private final JAXBContext msgChatJaxbCtx;

    private final JAXBContext msgDataJaxbCtx;

    private final JAXBContext msgAttachmentJaxbCtx;

    private final JAXBContext deletedJaxbCtx;

    /**
     * Per-conversation message cache, filled lazily by
     * readConversationMessagesFromFileSystemIfNotRead. The lists stored here are mutated in place
     * by persistMessage and deleteMessage, and lookups rely on CcmConversation equality.
     */
    private final Map<CcmConversation, List<Transmission>> conversationMessagesMap = new ConcurrentHashMap<>();

    /**
     * Deleted transmission ids per conversation, read from deleted.xml at startup and extended
     * when a conversation is deleted.
     */
    private final Map<CcmConversation, DeletedTransmissions> deletedMessagesMap = new ConcurrentHashMap<>();

    /**
     * Conversations keyed by conversation key, including ones flagged deleted.
     * filterOutClientDeleted also looks entries up here by a recipient's call sign.
     */
    private final Map<String, CcmConversation> conversationMap = new ConcurrentHashMap<>();

    /**
     * Draft cache. A missing entry means the draft was never read, was removed, or does not exist,
     * so readDraftMessage falls back to disk.
     */
    private final Map<CcmConversation, MessageListItem> draftMessageMap = new ConcurrentHashMap<>();

    /**
     * Constructor.
     * @param persistenceStorage storage service.
     */
    public CcmStorage(PersistenceStorage persistenceStorage) {
        if (persistenceStorage == null) {
            throw new IllegalArgumentException("PersistenceStorage must not be null.");
        }
        storage = persistenceStorage;

        convJaxbContext = JaxbUtilities.getJaxbContext(new Class[]{CcmConversation.class});
        draftJaxbCtx = JaxbUtilities.getJaxbContext(new Class[]{MessageListItem.class});
        msgChatJaxbCtx = JaxbUtilities.getJaxbContext(new Class[]{CcmChatMessage.class});
        msgDataJaxbCtx = JaxbUtilities.getJaxbContext(new Class[]{CcmDataMessage.class});
        deletedJaxbCtx = JaxbUtilities.getJaxbContext(new Class[]{DeletedTransmissions.class});
        msgAttachmentJaxbCtx = JaxbUtilities.getJaxbContext(new Class[]{CcmAttachmentMessage.class});

        // Order matters here: loadDeletedMessages iterates conversationMap, so conversations must
        // be loaded first.
        loadConversations();
        loadDeletedMessages();
    }

    /**
     * Returns null for an unknown key and can return a conversation that is flagged deleted.
     */
    CcmConversation getConversation(String conversationKey) {
        return conversationMap.get(conversationKey);
    }

    /**
     * @return list of conversations
     */
    public List<CcmConversation> getConversations() {
        // Filter deleted
        List<CcmConversation> ccmConversations = new ArrayList<>();
        // Builds a fresh list of the non-deleted conversations, in the map's unspecified order.
        // Iterating a ConcurrentHashMap is weakly consistent, so a conversation added concurrently
        // may or may not appear.
        for (CcmConversation conversation : conversationMap.values()) {
            if (!conversation.isDeleted()) {
                ccmConversations.add(conversation);
            }
        }
        return ccmConversations;
    }

    /**
     * Persist conversation.
     * @param conversation conversation to persist.
     */
    public synchronized void persistConversation(CcmConversation conversation) {
        String path = getConversationPath(conversation);

        // Overwrites Conversation.xml in the conversation's folder. Any JAXB or IO failure is
        // rethrown as IllegalStateException, whereas the other write methods only log their
        // failures.
        try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, path, CONVERSATION_XML,
                new BackgroundOperationCallbackImpl())) {

            convJaxbContext.createMarshaller().marshal(conversation, os);

            // The cache is updated only after marshalling succeeds, so a conversation that fails
            // to save is not added or replaced in memory.
            conversationMap.put(conversation.getConversationKey(), conversation);
        } catch (JAXBException | IOException e) {
            throw new IllegalStateException("Could not persist conversation", e);
        }
    }

    /*
     * Load conversations from storage.
     */
    private void loadConversations() {
        //Get list of files
        final String[] listOfFiles = storage.getListOfFolders(DataType.USER_DATA, CONVERSATIONS_PATH);

        //Load conversations
        for (final String file : listOfFiles) {
            // Every subfolder is expected to hold a Conversation.xml. A folder whose file is
            // missing or cannot be parsed is logged and skipped, so one bad conversation does not
            // stop the others from loading.
            try (InputStream inputStream = storage.createInputStream(DataType.USER_DATA,
                    CONVERSATIONS_PATH + File.separator + file, CONVERSATION_XML)) {

                CcmConversation conversation = (CcmConversation) convJaxbContext.createUnmarshaller().
                        unmarshal(inputStream);
                // Keyed by the key stored inside the XML, not by the folder name, which is only
                // its sanitized form.
                conversationMap.put(conversation.getConversationKey(), conversation);
            } catch (IOException | JAXBException e) {
                logger.error("Failed loading conversation Metadata.", e);
            }
        }
    }

    /*
     * Load deleted messages for all loaded conversations.
     */
    private void loadDeletedMessages() {
        for (CcmConversation conversation : conversationMap.values()) {
            try(InputStream inputStream = storage.createInputStream(DataType.USER_DATA,
                    getConversationPath(conversation), DELETED_XML)) {
                DeletedTransmissions deletedTransmissions = (DeletedTransmissions) deletedJaxbCtx.createUnmarshaller()
                        .unmarshal(inputStream);

                deletedMessagesMap.put(conversation, deletedTransmissions);

            } catch (IOException | JAXBException e) {
                // A conversation that was never deleted can have no deleted.xml, which is why the
                // failure is logged only at debug level.
                logger.debug("Failed loading deleted messages Metadata.", e);
            }
        }
    }

    /*
     * Returns the storage path of the conversation.
     */
    private String getConversationPath(CcmConversation conversation) {
        return CONVERSATIONS_PATH + File.separator + sanitize(conversation.getConversationKey());
    }

    /*
     * Replace illegal characters in a filename with filesystem safe characters.
     */
    private static String sanitize(String fileName) {
        return fileName.replaceAll(ILLEGAL_FILE_NAME_CHARS, "_");
    }

    /**
     * Loads a conversation's messages from disk at most once and returns the cached list itself,
     * not a copy. Being synchronized keeps two threads from loading the same conversation at once.
     */
    private synchronized List<Transmission> readConversationMessagesFromFileSystemIfNotRead(CcmConversation conversation) {
        if (!conversationMessagesMap.containsKey(conversation) || conversationMessagesMap.get(conversation) == null) {
            List<Transmission> messages = readMessagesFromStorage(conversation);
            conversationMessagesMap.put(conversation, messages);
        }
        return conversationMessagesMap.get(conversation);
    }

    /**
     * Get list of messages for conversation. Will read conversation messages from the file system if this has
     * not already been done. All messages will be cached to reduce IO operations.
     * @param conversation conversation to read messages for.
     * @return a copy of the list of messages for the provided conversation.
     */
    public List<Transmission> readConversationMessages(CcmConversation conversation) {
        readConversationMessagesFromFileSystemIfNotRead(conversation);
        // Hands callers a copy so that changing it cannot alter the cached list that
        // persistMessage and deleteMessage update.
        return new ArrayList<>(conversationMessagesMap.get(conversation));
    }

    /**
     * Perform persistence of messages.
     * @param conversation message entity conversation.
     * @param msg message to persist.
     */
    public synchronized void persistMessage(CcmConversation conversation, Transmission msg) {

        String path = getConversationPath(conversation) + File.separator + MESSAGES_PATH;
        JAXBContext msgJaxbCtx;

        // The message's concrete type picks both its subfolder and its JAXB context. Any other
        // Transmission type returns without writing anything or touching the cache.
        if (msg instanceof CcmChatMessage) {
            path += File.separator + CHAT_MESSAGES;
            msgJaxbCtx = msgChatJaxbCtx;
        } else if (msg instanceof CcmDataMessage) {
            path += File.separator + DATA_MESSAGES;
            msgJaxbCtx = msgDataJaxbCtx;
        } else if (msg instanceof CcmAttachmentMessage) {
            path += File.separator + ATTACHMENT_MESSAGES;
            msgJaxbCtx = msgAttachmentJaxbCtx;
        } else {
            return;
        }

        // Load already saved messages.
        List<Transmission> existingMessages = readConversationMessagesFromFileSystemIfNotRead(conversation);

        BackgroundOperationCallbackImpl callback = new BackgroundOperationCallbackImpl();

        // The file name is the transmission id, so persisting a message with the same id
        // overwrites its earlier file.
        try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, path,
                msg.getTransmissionId() + ".xml", callback)) {

            // Checks whether the storage service already reported an error while creating the
            // stream, and if so abandons the write before marshalling anything.
            if (callback.hasError()) {
                logger.error(String.format("Error creating output stream for conversation %s.",
                        conversation.getDisplayName()), callback.getError());
                return;
            }

            Marshaller marshaller = msgJaxbCtx.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(msg, os);


            // Replace existing message if already exists
            existingMessages.remove(msg);
            // The remove-then-add relies on Transmission equality, so an updated message replaces
            // its old entry and moves to the end of the cached list.
            existingMessages.add(msg);
        } catch (PropertyException e) {
            // PropertyException is a subclass of JAXBException, so it has to be caught before the
            // broader catch below.
            logger.error("Error persisting property: " + e.getMessage(), e);
        } catch (JAXBException | IOException e) {
            logger.error("Error persisting message: ", e);
        }

        // Checked again after the stream is closed, because the callback can also report an error
        // at that point.
        if (callback.hasError()) {
            logger.error("Error occurred persisting conversation " + conversation.getDisplayName(), callback.getError());
        }
    }

    /**
     * Concatenates chat, data and attachment messages in that order, and the result is not sorted.
     */
    private synchronized List<Transmission> readMessagesFromStorage(CcmConversation conversation) {
        List<Transmission> messages = new ArrayList<>();
        String path = getConversationPath(conversation) + File.separator + MESSAGES_PATH;

        messages.addAll(readChatMessages(path + File.separator + CHAT_MESSAGES));
        messages.addAll(readDataMessages(path + File.separator + DATA_MESSAGES));
        messages.addAll(readAttachmentMessages(path + File.separator + ATTACHMENT_MESSAGES));

        return messages;
    }

    /**
     * Reads every file in the folder as a chat message. The first file that fails stops the loop,
     * and the messages parsed before it are still returned.
     */
    private List<CcmChatMessage> readChatMessages(String path) {
        List<CcmChatMessage> messages = new ArrayList<>();
        try {
            String[] files = storage.getListOfFiles(DataType.USER_DATA, path);

            Unmarshaller unmarshaller = msgChatJaxbCtx.createUnmarshaller();

            for (String fileName : files) {
                File file = storage.getFile(new PersistenceId(DataType.USER_DATA, path, fileName));
                CcmChatMessage message = (CcmChatMessage) unmarshaller.unmarshal(file);
                messages.add(message);
            }
        } catch (JAXBException | IOException e) {
            logger.error("Error reading files", e);
        }
        return messages;
    }

    /**
     * Same as readChatMessages, but for data messages with the data context.
     */
    private List<CcmDataMessage> readDataMessages(String path) {
        List<CcmDataMessage> messages = new ArrayList<>();
        try {
            String[] files = storage.getListOfFiles(DataType.USER_DATA, path);

            Unmarshaller unmarshaller = msgDataJaxbCtx.createUnmarshaller();

            for (String fileName : files) {
                File file = storage.getFile(new PersistenceId(DataType.USER_DATA, path, fileName));
                CcmDataMessage message = (CcmDataMessage) unmarshaller.unmarshal(file);
                messages.add(message);
            }
        } catch (JAXBException | IOException e) {
            logger.error("Error reading files", e);
        }
        return messages;
    }

    /**
     * Same as readChatMessages, but for attachment messages with the attachment context.
     */
    private List<CcmAttachmentMessage> readAttachmentMessages(String path) {
        List<CcmAttachmentMessage> messages = new ArrayList<>();
        try {
            String[] files = storage.getListOfFiles(DataType.USER_DATA, path);

            Unmarshaller unmarshaller = msgAttachmentJaxbCtx.createUnmarshaller();

            for (String fileName : files) {
                File file = storage.getFile(new PersistenceId(DataType.USER_DATA, path, fileName));
                CcmAttachmentMessage message = (CcmAttachmentMessage) unmarshaller.unmarshal(file);
                messages.add(message);
            }
        } catch (JAXBException | IOException e) {
            logger.error("Error reading files", e);
        }
        return messages;
    }

    /**
     * Delete message from given conversation.
     * @param conversation entity conversation.
     * @param msg entity to perform deletion of.
     */
    public synchronized void deleteMessage(CcmConversation conversation, Transmission msg) {
        String path = getConversationPath(conversation) + File.separator + MESSAGES_PATH;
        // This can be null if the conversation's messages were never loaded, in which case only
        // the file is deleted.
        List<Transmission> existingMessages = conversationMessagesMap.get(conversation);

        if (msg instanceof CcmChatMessage) {
            path += File.separator + CHAT_MESSAGES;
        } else if (msg instanceof CcmDataMessage) {
            path += File.separator + DATA_MESSAGES;
        } else if (msg instanceof CcmAttachmentMessage) {
            path += File.separator + ATTACHMENT_MESSAGES;
        }

        try {
            // The cached entry is removed only after the file deletion succeeds, so on an
            // IOException memory and disk still agree.
            storage.deleteFile(DataType.USER_DATA, path, msg.getTransmissionId() + ".xml");
            if (existingMessages != null) {
                existingMessages.remove(msg);
            }
        } catch (IOException e) {
            logger.error("Failed to delete message: ", e);
        }
    }

    /**
     * Delete entire conversation from storage.
     * @param conversation conversation to delete.
     */
    public synchronized void deleteConversation(CcmConversation conversation) {

        // setDeleted clears the messages and flags the conversation in memory, and
        // persistConversation then writes that flag. The conversation stays in conversationMap,
        // and getConversations hides it because of the flag.
        setDeleted(conversation);

        persistConversation(conversation);
        // Only the cached draft is dropped here.
        draftMessageMap.remove(conversation);
    }

    /*
     * Set a conversation as deleted in the Conversation metadata, and delete messages for that conversation.
     */
    private void setDeleted(CcmConversation conversation) {
        String path = getConversationPath(conversation);

        try {
            // Removes every message file of every type for the conversation in one folder
            // deletion.
            storage.deleteFolder(DataType.USER_DATA, path + File.separator + MESSAGES_PATH);

            // Only messages that are in the cache are recorded as deleted. If the conversation's
            // messages were never loaded, transmissions is null and no ids are added.
            List<Transmission> transmissions = conversationMessagesMap.remove(conversation);
            if (transmissions != null) {
                handleDeletedTransmissionIds(conversation, transmissions);
            }

            // The deleted flag and the emptied transmitting, transmitting-data and receiving lists
            // are set only in memory here, and the caller persists them.
            conversation.setDeleted(true);
            conversation.setTransmitting(new ArrayList<>());
            conversation.setTransmittingData(new ArrayList<>());
            conversation.setReceiving(new ArrayList<>());

        } catch (IOException e) {
            logger.error("Failed to delete conversation", e);
        }
    }

    private synchronized void handleDeletedTransmissionIds(CcmConversation conversation,
            List<Transmission> transmissions) {

        // Also locks the map so that getting or creating an entry, appending ids and saving happen
        // as one step.
        synchronized (deletedMessagesMap) {
            DeletedTransmissions deleted = deletedMessagesMap.get(conversation);
            if (deleted == null) {
                deleted = new DeletedTransmissions();
                deletedMessagesMap.put(conversation, deleted);
            }
            deleted.addDeletedTransmissions(transmissions);
            // Rewrites deleted.xml with the whole accumulated id set, not just the newly added
            // ids.
            persistDeletedTransmissionIds(conversation, deleted);
        }
    }

    private synchronized void persistDeletedTransmissionIds(CcmConversation conversation, DeletedTransmissions deleted) {
        String conversationPath = getConversationPath(conversation);

        try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, conversationPath, DELETED_XML,
                new BackgroundOperationCallbackImpl())) {

            deletedJaxbCtx.createMarshaller().marshal(deleted, os);
        } catch (JAXBException | IOException e) {
            logger.error("Error saving draft.", e);
        }
    }

    /**
     * Returns the change set's new messages followed by its changed messages, skipping any whose
     * id is recorded as deleted for the conversation keyed by the recipient's call sign. If there
     * is no such conversation or no deleted list, everything is returned. Either list in the
     * change set may be null and is then skipped.
     */
    public List<Transmission> filterOutClientDeleted(Recipient recipient,
            TransmissionRecipientChangeSet changeSet){
        List<Transmission> result = new ArrayList<>();
        CcmConversation conversation = getConversation(recipient.getCallSign());

        DeletedTransmissions deletedTransmissions = null;

        if (conversation != null) {
            deletedTransmissions = deletedMessagesMap.get(conversation);
        }

        if (changeSet.getNewMessages() != null) {
            filterOutDeleted(changeSet.getNewMessages(), result, deletedTransmissions);
        }
        if (changeSet.getChangedMessages() != null) {
            filterOutDeleted(changeSet.getChangedMessages(), result, deletedTransmissions);
        }

        return result;
    }

    private void filterOutDeleted(List<Transmission> txList, List<Transmission> result,
            DeletedTransmissions deletedTransmissions) {

        for (Transmission tx : txList) {
            // Ids are compared with contains, so matching uses Long equality rather than identity.
            Long id = DeletedTransmissions.getId(tx);
            if (deletedTransmissions != null) {
                if (deletedTransmissions.getDeletedIdList().contains(id)) {
                    continue;
                }
            }

            result.add(tx);
        }
    }

    synchronized void saveDraftMessage(CcmConversation conversation, MessageListItem draft) {
        // The cache is updated before writing, so the draft stays in memory for this session even
        // if saving draft.xml fails.
        draftMessageMap.put(conversation, draft);

        String conversationPath = getConversationPath(conversation);

        try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, conversationPath, DRAFT_XML,
                new BackgroundOperationCallbackImpl())) {

            draftJaxbCtx.createMarshaller().marshal(draft, os);
        } catch (JAXBException | IOException e) {
            logger.error("Error saving draft.", e);
        }
    }

    MessageListItem readDraftMessage(CcmConversation conversation) {
        if (conversation == null) {
            return null;
        }

        MessageListItem item = draftMessageMap.get(conversation);

        String conversationPath = getConversationPath(conversation);

        // Only a cache miss goes to disk, under the instance lock. If no draft.xml exists or
        // loading it fails, the method returns null and nothing is cached, so the next call checks
        // the disk again.
        if (item == null) {
            synchronized (this) {
                try {
                    boolean hasDraft = storage.fileExists(DataType.USER_DATA, conversationPath, DRAFT_XML);
                    if (hasDraft) {
                        try (InputStream inputStream = storage.createInputStream(DataType.USER_DATA, conversationPath,
                                DRAFT_XML)) {

                            // Caching the loaded draft lets later reads skip disk access until it
                            // is removed.
                            item = (MessageListItem) draftJaxbCtx.createUnmarshaller().unmarshal(inputStream);
                            draftMessageMap.put(conversation, item);
                        }
                    }
                } catch (IOException | JAXBException e) {
                    logger.error("Failed loading draft: ", e);
                }
            }
        }
        return item;
    }

    synchronized void deleteDraftMessage(CcmConversation conversation) {
        if (conversation == null) {
            return;
        }

        // The cache entry is removed first. If deleting the file then fails, a later
        // readDraftMessage finds no cached entry and loads the draft again from draft.xml.
        draftMessageMap.remove(conversation);

        String conversationPath = getConversationPath(conversation);
        try {
            storage.deleteFile(DataType.USER_DATA, conversationPath, DRAFT_XML);
        } catch (IOException e) {
            logger.error("Failed to delete draft", e);
        }
    }

    /**
     * Records the last error that the storage service reports for one stream so the caller can
     * check it with hasError, and ignores success notifications.
     */
    private class BackgroundOperationCallbackImpl implements BackgroundOperationCallback {

        private Throwable error;

        @Override
        public void error(Throwable throwable) {
            this.error = throwable;
        }

        @Override
        public void success(File file) {

        }

        boolean hasError() {
            return error != null;
        }

        public Throwable getError() {
            return error;
        }
    }
}
