package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.util.ClassificationUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The chat rooms the user has joined, and the static chat rooms that every user is in. Listeners
 * hear of rooms added to, changed in and removed from either.
 */
public class SelectedChatRoomModel {

    private final Set<ChatRoomItem> selectedChatRooms = new LinkedHashSet<>();
    private final Set<ChatRoomItem> staticChatRooms = new LinkedHashSet<>();
    private final List<ChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();
    private ClassificationsProvider classificationsProvider;

    public SelectedChatRoomModel(List<ChatRoomItem> initialChatRooms) {
        selectedChatRooms.addAll(initialChatRooms);
    }

    public void addChatRoomListener(ChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void setClassificationsProvider(ClassificationsProvider classificationsProvider) {
        this.classificationsProvider = classificationsProvider;
    }

    /**
     * @return a new list of the joined rooms whose classification is supported
     */
    public synchronized List<ChatRoomItem> getSelectedChatRooms() {
        return filterRoomsByClassificationWhitelist(selectedChatRooms);
    }

    /**
     * @return a new list of the static rooms whose classification is supported
     */
    public synchronized List<ChatRoomItem> getStaticChatRooms() {
        return filterRoomsByClassificationWhitelist(staticChatRooms);
    }

    private List<ChatRoomItem> filterRoomsByClassificationWhitelist(Set<ChatRoomItem> rooms) {
        return rooms.stream()
                .filter(item -> ClassificationUtil.isClassificationSupported(item.getClassification(), classificationsProvider))
                .collect(Collectors.toList());
    }

    /**
     * Marks the joined rooms that match as expired and leaves them.
     *
     * @param toExpire matches the rooms to expire
     */
    public void expireChatRooms(Predicate<ChatRoomItem> toExpire) {
        List<ChatRoomItem> expired;
        synchronized (this) {
            expired = selectedChatRooms.stream().filter(toExpire).collect(Collectors.toList());
            selectedChatRooms.removeAll(expired);
        }
        for (ChatRoomItem room : expired) {
            room.setExpired(true);
            notifyChanged(room, room);
        }
    }

    public void addSelectedChatRooms(Collection<ChatRoomItem> chatRooms) {
        List<ChatRoomItem> added = new ArrayList<>();
        synchronized (this) {
            for (ChatRoomItem room : chatRooms) {
                if (selectedChatRooms.add(room)) {
                    added.add(room);
                }
            }
        }
        notifyAdded(added);
    }

    /**
     * @return true if the room was joined
     */
    public boolean removeSelectedChatRoom(ChatRoomItem chatRoom) {
        boolean removed;
        synchronized (this) {
            removed = selectedChatRooms.remove(chatRoom);
        }
        if (removed) {
            notifyDeleted(Collections.singletonList(chatRoom));
        }
        return removed;
    }

    public void removeSelectedStaticChatRoom(ChatRoomItem chatRoom) {
        boolean removed;
        synchronized (this) {
            removed = staticChatRooms.remove(chatRoom);
        }
        if (removed) {
            notifyDeleted(Collections.singletonList(chatRoom));
        }
    }

    /**
     * Replaces the joined rooms with their current state from the server.
     *
     * @param availableChatRooms the rooms the server has
     */
    public void updateSelectedChatRooms(Collection<ChatRoomItem> availableChatRooms) {
        replaceChanged(selectedChatRooms, availableChatRooms, false);
    }

    /**
     * Sets the static rooms the server has: new ones are added, changed ones replaced and the
     * others removed.
     *
     * @param availableStaticChatRooms the static rooms the server has
     */
    public void updateStaticChatRooms(Collection<ChatRoomItem> availableStaticChatRooms) {
        replaceChanged(staticChatRooms, availableStaticChatRooms, true);
    }

    private void replaceChanged(Set<ChatRoomItem> rooms, Collection<ChatRoomItem> availableRooms, boolean addAndRemove) {
        List<ChatRoomItem[]> changed = new ArrayList<>();
        List<ChatRoomItem> added = new ArrayList<>();
        List<ChatRoomItem> deleted = new ArrayList<>();
        synchronized (this) {
            for (ChatRoomItem available : availableRooms) {
                ChatRoomItem current = find(rooms, available);
                if (current == null) {
                    if (addAndRemove) {
                        added.add(available);
                    }
                } else if (current.isExpired() != available.isExpired() || current.isInactive() != available.isInactive()
                        || !current.getParticipants().equals(available.getParticipants())) {
                    changed.add(new ChatRoomItem[]{current, available});
                }
            }
            if (addAndRemove) {
                for (Iterator<ChatRoomItem> iterator = rooms.iterator(); iterator.hasNext(); ) {
                    ChatRoomItem room = iterator.next();
                    if (find(availableRooms, room) == null) {
                        iterator.remove();
                        deleted.add(room);
                    }
                }
            }
            rooms.addAll(added);
            for (ChatRoomItem[] pair : changed) {
                rooms.remove(pair[0]);
                rooms.add(pair[1]);
            }
        }
        changed.forEach(pair -> notifyChanged(pair[0], pair[1]));
        notifyAdded(added);
        notifyDeleted(deleted);
    }

    private static ChatRoomItem find(Collection<ChatRoomItem> rooms, ChatRoomItem room) {
        for (ChatRoomItem candidate : rooms) {
            if (candidate.getName().equalsIgnoreCase(room.getName())) {
                return candidate;
            }
        }
        return null;
    }

    private void notifyChanged(ChatRoomItem old, ChatRoomItem newItem) {
        for (ChatRoomChangeListener listener : listeners) {
            listener.chatRoomChanged(old, newItem);
        }
    }

    private void notifyAdded(List<ChatRoomItem> chatRooms) {
        if (!chatRooms.isEmpty()) {
            for (ChatRoomChangeListener listener : listeners) {
                listener.chatRoomAdded(chatRooms);
            }
        }
    }

    private void notifyDeleted(List<ChatRoomItem> chatRooms) {
        if (!chatRooms.isEmpty()) {
            for (ChatRoomChangeListener listener : listeners) {
                listener.chatRoomDeleted(chatRooms);
            }
        }
    }
}
