package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.util.StorageModelCallback;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.util.ClassificationUtil;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model responsible for Chatrooms and their classifications. This class also supervise the active classifications.
 */
public class ChatRoomModel {

    private static final Logger logger = LoggerFactory.getLogger(ChatRoomModel.class);

    private static final String CHATROOMS_XML = "chatrooms.xml";

    private final PersistenceStorage ps;

    /**
     * Insertion order is kept. Name lookups below compare names ignoring case rather than relying
     * on set membership.
     */
    private final Set<ChatRoomItem> chatRooms = new LinkedHashSet<>();
    private final JAXBContext jaxbContext = JaxbUtilities.getJaxbContext(ChatRoomItems.class);
    /**
     * CopyOnWriteArrayList lets listeners be added or removed without the model lock and while a
     * notification is running.
     */
    private final List<ChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    private ClassificationsProvider classificationsProvider;

    /**
     * Constructor for ChatRoomModel class.
     *
     * The chat rooms will be loaded from the chatrooms.xml-file.
     *
     * @param ps Persistence storage
     */
    public ChatRoomModel(PersistenceStorage ps) {
        // Must be set before init(), which reads the stored file through it.
        this.ps = ps;

        // Load the previously saved chat rooms
        init();
    }

    /**
     * Loads the saved chat rooms from the local chatrooms.xml file.
     */
    void init() {
        // Load previously saved chat rooms
        try {
            // A missing file leaves the set empty. Read or parse failures are logged and also
            // leave it empty, since items are added only after a successful unmarshal.
            if (ps.fileExists(DataType.USER_DATA, "Messaging", CHATROOMS_XML)) {
                try (InputStream is = ps.createInputStream(DataType.USER_DATA,
                        "Messaging",
                        CHATROOMS_XML)) {

                    if (is != null) {
                        ChatRoomItems rooms = (ChatRoomItems) jaxbContext.createUnmarshaller().unmarshal(is);
                        if (rooms != null) {
                            chatRooms.addAll(rooms.getItems());
                        }
                    }
                }
            }
        } catch (IOException | JAXBException e) {
            logger.error("Failed to read ChatRooms", e);
        }
    }

    /**
     * Gets the available chat rooms whose classification is supported.
     *
     * @return A collection of available chat room items
     */
    public synchronized List<ChatRoomItem> getAvailableChatRooms() {
        // The result is a new list, so callers cannot change the model; its order is not
        // guaranteed because filtering collects into a set.
        return new ArrayList<>(filterRoomsByClassificationWhitelist(chatRooms));
    }

    /**
     * Filters the chat rooms using the currently configured classification white-list.
     *
     * @param itemsList Unfiltered items.
     * @return Filtered conversation items. May be empty.
     */
    private synchronized Collection<ChatRoomItem> filterRoomsByClassificationWhitelist(Set<ChatRoomItem> itemsList) {
        // Until setClassificationsProvider is called the provider passed here is null.
        return itemsList.stream().filter(item
                -> ClassificationUtil.isClassificationSupported(item.getClassification(), classificationsProvider))
                .collect(Collectors.toSet());
    }

    /**
     * Checks if the name is matching a chat room.
     *
     * @param name The name of the chat room to check
     * @return true if there is a chat room with the specified chat room name
     */
    public synchronized boolean isChatRoom(String name) {
        for (ChatRoomItem item : chatRooms) {
            // Comparison ignores case; a null name matches no room and gives false.
            if (item.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a chat room.
     *
     * @param chatRoom Chat room to be added
     */
    public synchronized void addChatRoom(ChatRoomItem chatRoom) {
        addChatRooms(Collections.singletonList(chatRoom));
    }

    /**
     * Add a collection of chat rooms.
     *
     * @param chatRooms A list of chat rooms that should be added
     */
    public synchronized void addChatRooms(List<ChatRoomItem> chatRooms) {
        this.chatRooms.addAll(chatRooms);
        // Listeners receive a copy of the list; an empty list sends no notification.
        notifyAdded(new ArrayList<>(chatRooms));
        ChatRoomItems rooms = new ChatRoomItems();
        rooms.setItems(new ArrayList<>(this.chatRooms));
        saveChatRooms(rooms);
    }

    /**
     * Saves the chat rooms in an XML-file.
     *
     * @param rooms the chat rooms to be saved.
     */
    void saveChatRooms(ChatRoomItems rooms) {
        // Write failures are logged and not rethrown, so the in-memory set may then differ from
        // what is stored.
        try (OutputStream os = ps.createOutputStream(DataType.USER_DATA,
                "Messaging",
                CHATROOMS_XML,
                new StorageModelCallback())) {
            jaxbContext.createMarshaller().marshal(rooms, os);
        } catch (IOException | JAXBException e) {
            logger.error("Could not save chat rooms", e);
        }
    }

    /**
     * Add chat room listener.
     *
     * @param listener The chat room listener
     */
    public void addListener(ChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes chat room listener.
     *
     * @param listener The chat room listener
     */
    public void removeListener(ChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Updates the known chat rooms on the client.
     *
     * @param availableChatRooms The chat rooms that should be known to the client
     */
    public synchronized void updateAvailableChatRooms(Collection<ChatRoomItem> availableChatRooms) {
        ChatRoomItems rooms = null;
        boolean modified = addMissingAndUpdatedChatRooms(availableChatRooms);

        // removeDeletedChatRooms is placed first so it always runs; with modified first, the ||
        // would skip removals whenever something was added or updated.
        modified = removeDeletedChatRooms(availableChatRooms) || modified;

        if (modified) {
            // Store the known chat rooms in a ChatRoomItems instance
            rooms = new ChatRoomItems();
            // The stored file is rewritten only when something changed, and then with the full
            // current set.
            for (ChatRoomItem room : chatRooms) {
                rooms.getItems().add(room);
            }
        }

        if (modified) {
            saveChatRooms(rooms);
        }
    }

    /**
     * Removes the chat rooms that are no longer available on the server.
     *
     * @param availableChatRooms the chat rooms that should be known to the client
     * @return true if the set of chat rooms were modified.
     */
    private boolean removeDeletedChatRooms(Collection<ChatRoomItem> availableChatRooms) {
        boolean modified = false;
        // Remove if known chat room no longer exists on server
        Iterator<ChatRoomItem> iterator = chatRooms.iterator();
        while (iterator.hasNext()) {
            ChatRoomItem chatRoom = iterator.next();
            boolean found = false;
            for (ChatRoomItem availableChatRoom : availableChatRooms) {
                if (chatRoom.getName().equalsIgnoreCase(availableChatRoom.getName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Removing through the iterator avoids a ConcurrentModificationException. Each
                // removed room is reported to listeners in its own notification.
                iterator.remove();
                notifyDeleted(Collections.singletonList(chatRoom));
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Adds the new chat rooms and updates the changed chat rooms.
     *
     * @param availableChatRooms the current available chat rooms that should be known to the client
     * @return true if the modifications have been made
     */
    private boolean addMissingAndUpdatedChatRooms(Collection<ChatRoomItem> availableChatRooms) {
        boolean modified = false;
        // Add missing or updates changed
        for (ChatRoomItem availableChatRoom : availableChatRooms) {
            boolean found = false;
            for (ChatRoomItem chatRoom : chatRooms) {
                if (chatRoom.getName().equalsIgnoreCase(availableChatRoom.getName())) {
                    if (!chatRoomsAreIdentical(chatRoom, availableChatRoom)) {
                        // The set is changed while being iterated; the break right after stops the
                        // loop before it touches the modified set. The new item moves to the end
                        // of the insertion order.
                        chatRooms.remove(chatRoom);
                        chatRooms.add(availableChatRoom);
                        notifyChanged(chatRoom, availableChatRoom);
                        modified = true;
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                modified = true;
                // Newly seen rooms are stored, but only changes and deletions are reported to
                // listeners from this method.
                chatRooms.add(availableChatRoom);
            }
        }
        return modified;
    }

    /**
     * Checks if the chat rooms are equal.
     *
     * Chat rooms are considered equal if the name, classification, expiry, password and participants are the same.
     *
     * @param chatRoom          The current chat room
     * @param availableChatRoom The available chat room to check against
     * @return Return true if the chat rooms are considered to be equal
     */
    private boolean chatRoomsAreIdentical(ChatRoomItem chatRoom, ChatRoomItem availableChatRoom) {
        // Callers have already matched names ignoring case, so in practice a difference in
        // classification, expired flag, password or participants replaces the stored item.
        return areNamesEqual(chatRoom, availableChatRoom) && areClassificationsEqual(chatRoom, availableChatRoom)
                && areExpiredFlagsEqual(chatRoom, availableChatRoom) && arePasswordsEqual(chatRoom, availableChatRoom)
                && areParticipantsEqual(chatRoom, availableChatRoom);
    }

    private boolean areNamesEqual(ChatRoomItem chatRoom1, ChatRoomItem chatRoom2) {
        return chatRoom1.getName().equalsIgnoreCase(chatRoom2.getName());
    }

    private boolean areExpiredFlagsEqual(ChatRoomItem chatRoom1, ChatRoomItem chatRoom2) {
        return chatRoom1.getChatRoom().isExpired() == chatRoom2.getChatRoom().isExpired();
    }

    private boolean arePasswordsEqual(ChatRoomItem chatRoom1, ChatRoomItem chatRoom2) {
        // Objects.equals treats two null passwords as equal and one null as different.
        return Objects.equals(chatRoom1.getUserInputtedPassword(), chatRoom2.getUserInputtedPassword());
    }

    private boolean areParticipantsEqual(ChatRoomItem chatRoom1, ChatRoomItem chatRoom2) {
        return chatRoom1.getParticipants().equals(chatRoom2.getParticipants());
    }

    private boolean areClassificationsEqual(ChatRoomItem chatRoom1, ChatRoomItem chatRoom2) {
        // Null classifications are compared without throwing; two unclassified rooms count as
        // equal.
        return Objects.equals(chatRoom1.getClassification(), chatRoom2.getClassification());
    }

    /**
     * Notifies the listeners about a changed chat room.
     *
     * @param old The old chat room
     * @param newItem The modified chat room
     */
    private void notifyChanged(ChatRoomItem old, ChatRoomItem newItem) {
        for (ChatRoomChangeListener listener : listeners) {
            listener.chatRoomChanged(old, newItem);
        }
    }

    /**
     * Notifies the listeners about new chat rooms.
     * @param chatRooms Added chat rooms.
     */
    private void notifyAdded(List<ChatRoomItem> chatRooms) {
        if (!chatRooms.isEmpty()) {
            for (ChatRoomChangeListener listener : listeners) {
                listener.chatRoomAdded(chatRooms);
            }
        }
    }

    /**
     * Notifies the listeners about deleted chat rooms.
     *
     * @param chatRooms Deleted chat rooms
     */
    private void notifyDeleted(List<ChatRoomItem> chatRooms) {
        if (!chatRooms.isEmpty()) {
            for (ChatRoomChangeListener listener : listeners) {
                listener.chatRoomDeleted(chatRooms);
            }
        }
    }

    /**
     * Converts a collection of SiW.chat rooms to a collection of chat room items.
     *
     * @param rooms the SiW.chat rooms
     * @return SiW.chat room items
     */
    public static Collection<ChatRoomItem> toChatRoomItem(Collection<ChatRoom> rooms) {
        return toChatRoomItem(rooms, false);
    }
    
    /**
     * Converts a collection of SiW.chat rooms to a collection of static chat room items.
     *
     * @param rooms the SiW.chat rooms
     * @return SiW.chat static room items
     */
    public static Collection<ChatRoomItem> toStaticChatRoomItem(Collection<ChatRoom> rooms) {
        return toChatRoomItem(rooms, true);
    }

    /**
     * Converts a collection of SiW.chat rooms to a collection of chat room items.
     *
     * @param rooms           the SiW.chat rooms
     * @param isStaticRoom  true if the created chat rooms should be set to static
     * @return SiW.chat room items
     */
    private static Collection<ChatRoomItem> toChatRoomItem(Collection<ChatRoom> rooms, boolean isStaticRoom) {
        List<ChatRoomItem> items = new ArrayList<>();
        // A null collection gives an empty list rather than an error.
        if (rooms != null) {
            for (ChatRoom room : rooms) {
                ChatRoomItem chatItem = new ChatRoomItem(room, true);
                items.add(chatItem);
            }
        }
        return items;
    }

    /**
     * Sets the classifications provider.
     *
     * @param classificationsProvider The classifications provider
     */
    public void setClassificationsProvider(ClassificationsProvider classificationsProvider) {
        this.classificationsProvider = classificationsProvider;
    }
}
