/*
 * Keeps, for each callsign, the set of chat rooms it has joined, mirrored between an in-memory map
 * and one XML file per callsign under a "chatrooms" system-data directory. A callsign is accepted
 * only when it already has an entry or its part after '@' equals a subscribed fragment.
 * Subscribing reads matching files from storage, and unsubscribing drops matching entries and
 * deletes their files. When a chat room instance is added or an entry is restored, every entry
 * naming a room with that name is pushed back to MessagingCore through updateJoinedChatRooms.
 * Compound state changes lock on the rooms map, and each storage operation is skipped when no
 * persistence storage was given.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.framework.utility.weakref.WeakSet;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible for managing the creation, loading and storing of {@link CallSignJoinedChatRooms}.
 */
class ChatRoomStorage {

    private static final Logger logger = LoggerFactory.getLogger(ChatRoomStorage.class);
    private static final String FILE_EXTENSION = ".xml";
    private static final String CHAT_ROOMS_DIR = "chatrooms";

    private final MessagingCore controller;
    private final PersistenceStorageInternal persistenceStorage;
    private final JAXBContext jaxbContext;
    /**
     * Entries keyed by their own full callsign, such as "alpha@unit1". This map is also the
     * monitor guarding the chat room set and the check-then-add on the subscribed fragments.
     */
    private final Map<String, CallSignJoinedChatRooms> rooms;

    private final WeakSet<ChatRoom> chatRooms;
    /**
     * Subscribed callsign fragments, matched against the text after '@'. subscribeCallSign keeps
     * duplicates out.
     */
    private final List<String> callSigns;

    ChatRoomStorage(MessagingCore controller, PersistenceStorageInternal persistenceStorage) {
        this.controller = controller;
        this.persistenceStorage = persistenceStorage;
        rooms = new HashMap<>();
        chatRooms = new WeakSet<>();
        callSigns = new CopyOnWriteArrayList<>();
        // The JAXB context is built once here, and marshallers and unmarshallers are created from
        // it on each call.
        jaxbContext = JaxbUtilities.getJaxbContext(CallSignJoinedChatRooms.class);
    }

    /**
     * Delete persisted room entries that have no matching in-memory entry.
     */
    void deleteOrphanedFiles() {
        if (persistenceStorage == null) {
            logger.debug("no persistenceStorage set - nothing to dispose");
            return;
        }

        synchronized (rooms) {
            String[] entries = persistenceStorage.getListOfFiles(DataType.SYSTEM_DATA, CHAT_ROOMS_DIR);
            for (String entry : entries) {
                String callsign = entry.substring(0, entry.lastIndexOf(FILE_EXTENSION));
                if (!rooms.containsKey(callsign)) {

                    try {
                        persistenceStorage.deleteFile(DataType.SYSTEM_DATA, CHAT_ROOMS_DIR, entry);
                    } catch (IOException e) {
                        logger.error(String.format("Failed to delete file: %s", entry));
                    }
                }
            }
        }
    }

    /**
     * Creates a room entry for the given callsign and chat rooms. Optionally the entry will be persisted.
     * @param callsign       the callsign.
     * @param rooms          joined chat rooms.
     * @param shouldPersist  if true then the model will be persisted, false otherwise.
     * @return true, if the callsign is known to the receiver false otherwise.
     */
    boolean createRoomEntry(String callsign, Set<ChatRoom> rooms, boolean shouldPersist) {
        // Unknown callsigns are rejected without creating or persisting anything; see isKnown.
        if (!isKnown(callsign)) {
            return false;
        }

        CallSignJoinedChatRooms entry = new CallSignJoinedChatRooms(callsign, rooms);
        // Replaces any existing entry for the same callsign. A persist failure is only logged, so
        // the method still returns true.
        putRoomEntry(entry);

        if (shouldPersist) {
            persistRoomEntry(entry);
        }
        return true;
    }

    /**
     * @param callsign the callsign to check.
     * @return true, if the callsign is known by the receiver.
     */
    private boolean isKnown(String callsign) {
        synchronized (rooms) {
            if (rooms.containsKey(callsign)) {
                return true;
            }
            // Reached when the callsign has no entry yet. It is still known if its text after '@'
            // equals a subscribed fragment, e.g. "alpha@unit1" with the fragment "unit1".
            for (String callsignFragment : callSigns) {
                if (matchesCallSignSuffix(callsignFragment, callsign)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void putRoomEntry(CallSignJoinedChatRooms entry) {
        synchronized (rooms) {
            rooms.put(entry.getOwnCallSign(), entry);
        }
    }

    /**
     * Adds an instantiated chat room. This entry could belong to multiple callsigns, and thus we must perform the appropriate updates that are
     * the result of introducing a new chat room.
     * @param chatRoom the chat room to add.
     */
    void addChatRoom(ChatRoom chatRoom) {
        synchronized (rooms) {
            chatRooms.add(chatRoom);

            // Every entry holding a room with the same name is re-announced, so one added room can
            // trigger several controller updates.
            for (CallSignJoinedChatRooms modelEntry : rooms.values()) {
                updateIfContains(chatRoom, modelEntry);
            }
        }
    }

    /**
     * Matches by room name, not object identity. On a match, the entry's whole room set, not just
     * chatRoom, is sent to the controller and true is returned.
     */
    private boolean updateIfContains(ChatRoom chatRoom, CallSignJoinedChatRooms modelEntry) {
        boolean shouldUpdate = false;
        for (ChatRoom currentRoom : modelEntry.getChatRooms()) {
            if (currentRoom.getName().equals(chatRoom.getName())) {
                shouldUpdate = true;
                break;
            }
        }

        if (shouldUpdate) {
            controller.updateJoinedChatRooms(modelEntry.getOwnCallSign(), modelEntry.getChatRooms(), false);
            return true;
        }
        return false;
    }

    /**
     * Returns null when storage is absent, the file does not exist, or reading or unmarshalling
     * fails. Once a stream is opened, it is closed in every case.
     */
    CallSignJoinedChatRooms loadRoomEntry(String fileName) {
        if (persistenceStorage == null) {
            logger.debug("no persistenceStorage set - will skip unmarshalling");
            return null;
        }

        InputStream inputStream = null;
        try {
            if (!persistenceStorage.fileExists(DataType.SYSTEM_DATA, CHAT_ROOMS_DIR, fileName)) {
                return null;
            }

            inputStream = persistenceStorage.createInputStream(DataType.SYSTEM_DATA, CHAT_ROOMS_DIR, fileName);
            // The stream is turned into a Source by XMLEntityInjectionGuardUtil before JAXB parses
            // it.
            Source source = XMLEntityInjectionGuardUtil.getInstance().getSource(inputStream);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            return (CallSignJoinedChatRooms) unmarshaller.unmarshal(source);
        } catch (IOException | JAXBException e) {
            logger.error("Failed loading: " + fileName, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.error("Could not close stream");
                }
            }
        }
        return null;
    }

    private void persistRoomEntry(CallSignJoinedChatRooms entry) {
        if (persistenceStorage == null) {
            logger.debug("no persistenceStorage set - will skip persisting on disk");
            return;
        }
        OutputStream outputStream = null;
        try {
            // The file name is the own callsign plus ".xml", the same name that loadRoomEntry and
            // deleteOrphanedFiles derive keys from.
            PersistenceId persistenceId = new PersistenceId(DataType.SYSTEM_DATA, CHAT_ROOMS_DIR, entry.getOwnCallSign() + FILE_EXTENSION);
            outputStream = persistenceStorage.createOutputStream(persistenceId);
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(entry, outputStream);
        } catch (JAXBException | IOException e) {
            logger.error("Failed persisting: " + entry.getOwnCallSign(), e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    logger.error("Could not close stream");
                }
            }
        }
    }

    /**
     * Does nothing if the callsign already has an entry. A missing or unreadable file yields an
     * empty entry, so the callsign is still registered in memory.
     */
    void restoreRoomEntry(String callSignFragment) {
        synchronized (rooms) {
            if (!rooms.containsKey(callSignFragment)) {
                CallSignJoinedChatRooms roomEntry = loadRoomEntry(callSignFragment + FILE_EXTENSION);
                if (roomEntry == null) {
                    roomEntry = new CallSignJoinedChatRooms(callSignFragment, Collections.<ChatRoom>emptySet());
                }

                putRoomEntry(roomEntry);
                // Stops at the first added chat room that the entry names, so announceChatRooms is
                // called at most once per restore.
                for (ChatRoom currentRoom : chatRooms) {
                    if (updateIfContains(currentRoom, roomEntry)) {
                        controller.announceChatRooms(roomEntry.getChatRooms());
                        break;
                    }
                }
            }
        }
    }

    void removeRoomEntry(String callSignFragment) {
        // The controller is told the callsign has no rooms before the file and entry go away. This
        // happens even if the deletion later fails.
        controller.updateJoinedChatRooms(callSignFragment, Collections.<ChatRoom>emptySet(), false);

        try {
            if (persistenceStorage != null) {
                persistenceStorage.deleteFile(DataType.SYSTEM_DATA, CHAT_ROOMS_DIR, callSignFragment + FILE_EXTENSION);
            }
            synchronized (rooms) {
                // Reached only if deleteFile did not throw; on IOException the in-memory entry is
                // kept.
                rooms.remove(callSignFragment);
            }
        } catch (IOException e) {
            logger.error(String.format("Failed to delete file for: %s", callSignFragment));
        }
    }

    /**
     * Adding a fragment that is already subscribed does nothing. With storage, each file whose
     * callsign ends in "@" plus the fragment is restored, and restoreRoomEntry re-enters the rooms
     * lock already held here.
     */
    void subscribeCallSign(String callSignFragment) {
        synchronized (rooms) {
            if (!callSigns.contains(callSignFragment)) {
                callSigns.add(callSignFragment);

                if (persistenceStorage == null) {
                    logger.debug("no persistenceStorage set - will skip reading from disk");
                    // The fragment stays subscribed even though no files are read.
                    return;
                }

                String[] entries = persistenceStorage.getListOfFiles(DataType.SYSTEM_DATA, CHAT_ROOMS_DIR);
                for (String entry : entries) {
                    String callsign = entry.substring(0, entry.lastIndexOf(FILE_EXTENSION));
                    if (matchesCallSignSuffix(callSignFragment, callsign)) {
                        restoreRoomEntry(callsign);
                    }
                }
            }
        }
    }

    void unsubscribeCallSign(String callSignFragment) {
        synchronized (rooms) {
            callSigns.remove(callSignFragment);

            // Iterates a copy of the keys because removeRoomEntry removes from rooms during the
            // loop.
            Set<String> entries = new HashSet<>(rooms.keySet());
            for (String entry : entries) {
                if (matchesCallSignSuffix(callSignFragment, entry)) {
                    removeRoomEntry(entry);
                }
            }
        }
    }

    private boolean matchesCallSignSuffix(String callSignFragment, String callsign) {
        // Compares against everything after the first '@': "a@b@c" matches the fragment "b@c" but
        // not "c", and a callsign without '@' never matches.
        return callsign.contains("@") && callSignFragment.equals(callsign.substring(callsign.indexOf("@") + 1));
    }
}
