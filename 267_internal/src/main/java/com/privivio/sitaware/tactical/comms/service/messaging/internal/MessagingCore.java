/*
 * Keeps the chat room state of the messaging service. update consumes chat room messages from the
 * DCSs: it adds announced rooms to a name-keyed map and to persistent storage, and it removes
 * expired ones. Joined rooms are kept per local call sign, and each change to them rebuilds the
 * whole track information and pushes it to the listeners of the track information adapter. Both
 * maps are ConcurrentHashMaps, so single reads and writes need no outside lock. The static chat
 * room configuration is read from MessagingConfig and written back to it as a whole map.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.extension.AdditionalTrackInformationProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.StaticChatRoomConfiguration;
import com.privivio.sitaware.tactical.comms.service.messaging.StaticChatRoomManager;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.chatroom.ChatRoomConfiguration;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ChatRoomUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessageDcsWriter;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessagingDcsManager;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.TrackIndex;
import com.privivio.sitaware.bm.admin.stc.core.settings.messaging.StaticChatRoomSettings;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat room side of the messaging service: the chat rooms announced on the message DCSs, the
 * rooms each local call sign joined (published as additional track information) and the static
 * chat room configuration.
 */
public class MessagingCore implements StaticChatRoomManager {

    static boolean stopAfterFirst;

    /**
     * The service this core belongs to; set by the service when it is created.
     */
    MessagingStcImpl messagingService;

    /**
     * qosPriority and writer are only held here and handed out through their getters.
     */
    private final int qosPriority;
    private final MessageDcsWriter writer;
    private final ChatRoomStorage chatRoomStorage;
    /** Chat rooms by name, as announced. */
    private final Map<String, ChatRoom> chatRooms = new ConcurrentHashMap<>();
    /** Joined chat rooms by local call sign. */
    private final Map<String, Set<ChatRoom>> joinedChatRooms = new ConcurrentHashMap<>();
    /**
     * Created with a reference to this core; updateJoinedChatRooms notifies its listeners through
     * it.
     */
    private final AdditionalTrackInformationAdapter trackInformationProvider = new AdditionalTrackInformationAdapter(this);
    private final UserRegistrationAdapter userRegistrationListener = new UserRegistrationAdapter(this);

    MessagingCore(StcManager stcManager, int qosPriority, MessagingDcsManager messagingDcsManager,
                  MessageDcsWriter writer, PersistenceStorageInternal persistenceStorage, TrackIndex trackIndex) {
        this.qosPriority = qosPriority;
        this.writer = writer;
        // The storage is given a reference back to this core together with the persistence
        // storage.
        this.chatRoomStorage = new ChatRoomStorage(this, persistenceStorage);
    }

    /**
     * A chat room message ("C" announces, "K" expires a room) was created or changed on a DCS.
     */
    public void update(MessageDcsObject object) {
        Message message = object.getMessage();
        // The room name is the message subject without its marker, and the password is the
        // message's extra data, if any.
        String name = ChatRoomUtil.stripSubjectMarker(message);
        ChatRoom room = new ChatRoom();
        room.setName(name);
        if (message.getExtraData() != null) {
            room.setPassword(message.getExtraData().getValue());
        }
        ChatRoomUtil.readExtensionFromMessage(room, message);
        // Only "K" removes a room; every other type, including "C", counts as an announcement and
        // replaces any earlier room of that name. Removal does not touch the chat room storage.
        if ("K".equals(message.getMessageType())) {
            chatRooms.remove(name);
        } else {
            chatRooms.put(name, room);
            chatRoomStorage.addChatRoom(room);
        }
    }

    Collection<ChatRoom> getChatRooms() {
        // A copy is returned, so callers can iterate it while DCS updates change the map.
        return new ArrayList<>(chatRooms.values());
    }

    ChatRoom getChatRoom(String name) {
        return chatRooms.get(name);
    }

    MessageDcsWriter getWriter() {
        return writer;
    }

    int getQosPriority() {
        return qosPriority;
    }

    void updateJoinedChatRooms(String ownCallSign, Set<ChatRoom> rooms, boolean persist) {
        // An empty set removes the call sign entirely, so no attribute is published for it; for
        // example, leaving the last room clears the call sign's attribute.
        if (rooms.isEmpty()) {
            joinedChatRooms.remove(ownCallSign);
        } else {
            // A copy is stored, so later changes to the caller's set do not alter this state.
            joinedChatRooms.put(ownCallSign, new HashSet<>(rooms));
        }
        if (persist) {
            // Persisting happens for an empty set too, and createRoomEntry receives the caller's
            // set rather than the copy.
            chatRoomStorage.createRoomEntry(ownCallSign, rooms, true);
        }
        // Listeners receive a full rebuild covering every call sign, not only the one that
        // changed.
        trackInformationProvider.notifyListeners(getAdditionalTrackInformation());
    }

    void announceChatRooms(Set<ChatRoom> rooms) {
        for (ChatRoom room : rooms) {
            // putIfAbsent keeps a room that is already known, such as one announced with its
            // password, over the given one.
            chatRooms.putIfAbsent(room.getName(), room);
        }
    }

    void removeChatRoom(String callsign) {
        // Clears a call sign's joined rooms without persisting them, and still notifies the track
        // information listeners.
        updateJoinedChatRooms(callsign, Collections.<ChatRoom>emptySet(), false);
    }

    void updateStaticChatRooms(Map<String, String[]> roomsByCallsign) {
        // Each listed call sign's joined set is replaced by rooms built from names only, with no
        // password or extension; call signs missing from the map keep their rooms. Each entry
        // triggers one listener notification.
        for (Map.Entry<String, String[]> entry : roomsByCallsign.entrySet()) {
            Set<ChatRoom> rooms = new HashSet<>();
            for (String name : entry.getValue()) {
                ChatRoom room = new ChatRoom();
                room.setName(name);
                rooms.add(room);
            }
            updateJoinedChatRooms(entry.getKey(), rooms, false);
        }
    }

    void subscribeCallSign(String callSign) {
        chatRoomStorage.subscribeCallSign(callSign);
    }

    void unsubscribeCallSign(String callSign) {
        chatRoomStorage.unsubscribeCallSign(callSign);
    }

    /**
     * The joined chat rooms of the local call signs, as custom attributes "_C" + call sign.
     */
    TrackInformation getAdditionalTrackInformation() {
        // A fresh attribute map is built on each call from the current joined rooms, so the result
        // is a snapshot.
        Map<String, String> attributes = new HashMap<>();
        for (Map.Entry<String, Set<ChatRoom>> entry : joinedChatRooms.entrySet()) {
            ChatRoomUtil.putOwnCallSignAttribute(entry.getKey(), attributes,
                    ChatRoomUtil.joinChatRoomNames(entry.getValue()).toString());
        }
        TrackInformation trackInformation = new TrackInformation();
        trackInformation.setCustomAttributes(attributes);
        return trackInformation;
    }

    AdditionalTrackInformationProvider getTrackInformationProvider() {
        return trackInformationProvider;
    }

    UserService.UserRegistrationListener getUserRegistrationListener() {
        return userRegistrationListener;
    }

    @Override
    public List<StaticChatRoomConfiguration> getConfiguredStaticChatRooms() {
        List<StaticChatRoomConfiguration> result = new ArrayList<>();
        // Each configured room becomes one StaticChatRoomConfiguration carrying its name, socket
        // configuration ids and classification.
        for (Map.Entry<String, ChatRoomConfiguration> entry : MessagingConfig.getStaticChatRooms().entrySet()) {
            result.add(new StaticChatRoomConfiguration(entry.getKey(), entry.getValue().getSocketConfigurationIds(),
                    entry.getValue().getChatRoomSettings().getClassification()));
        }
        return result;
    }

    @Override
    public void setConfiguredStaticChatRoom(StaticChatRoomConfiguration staticChatRoom) {
        Map<String, ChatRoomConfiguration> rooms = MessagingConfig.getStaticChatRooms();
        // Null networks are treated as an empty list, so the settings array and the socket ids are
        // never null.
        List<String> networks = staticChatRoom.getNetworks() != null ? staticChatRoom.getNetworks() : new ArrayList<>();
        ChatRoomConfiguration configuration = new ChatRoomConfiguration(new StaticChatRoomSettings(
                staticChatRoom.getRoomName(), networks.toArray(new String[0]), staticChatRoom.getClassification()));
        // The socket configuration ids are a copy of the same networks that went into the
        // settings.
        configuration.setSocketConfigurationIds(new ArrayList<>(networks));
        // A configuration with the same room name is replaced, and the whole map is then written
        // back to MessagingConfig.
        rooms.put(staticChatRoom.getRoomName(), configuration);
        MessagingConfig.setStaticChatRooms(rooms);
    }

    @Override
    public void removeConfiguredStaticChatRoom(String staticChatRoomName) {
        Map<String, ChatRoomConfiguration> rooms = MessagingConfig.getStaticChatRooms();
        // The configuration is written back only when a room of that name was actually removed.
        if (rooms.remove(staticChatRoomName) != null) {
            MessagingConfig.setStaticChatRooms(rooms);
        }
    }

    void stop() {
        // Stopping only cleans orphaned storage files; the in-memory maps are left as they are.
        chatRoomStorage.deleteOrphanedFiles();
    }
}
