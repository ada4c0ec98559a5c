/*
 * Keeps the chat rooms stored locally in step with the chat rooms held by the messaging service,
 * and hands every set of changed conversations to the messaging dispatcher. Joining and leaving
 * runs through joinLeave, which updates password hashes and flags on the stored rooms, sends the
 * complete joined set to the messaging service, expires rooms that are expired and not joined, and
 * then adds or removes addresses, conversations and message flags locally. reloadStaticChatRooms
 * creates and joins static rooms that are available but missing locally, revives expired ones and
 * expires the ones no longer offered. createChatRoom creates a room on the service, joins it
 * together with the rooms already joined, stores it and links the own address to its conversation.
 * Passwords only travel as hashes from ChatRoomPasswordEncoder, except when the room is first
 * created on the service; with the password-override feature the stored hash is reused instead of
 * hashing user input.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;
import com.privivio.sitaware.mobile.common.framework.classification.model.Classification;
import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.AuthorizationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateChatRoomDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.JoinChatRoomsDto;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageFlag;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ChatRoomPasswordEncoder;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ChatRoomUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConversationUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.JoinedChatRoomsCache;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Participant;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.FilterType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Manages objects in STC that represent ChatRooms.
 */
public class ChatRoomService {

    /**
     * Type value used to select stored static rooms in expireUnavailableStaticChatRooms.
     */
    private static final String TYPE_STATIC = FilterType.CHAT_STATIC.getValue();
    /**
     * Feature and capability names passed to SystemSettings.hasFeature by
     * hasPasswordOverrideCapability.
     */
    private static final String PASSWORD_OVERRIDE = "password-override";
    private static final String FEATURE = "chat";

    /**
     * All collaborators are injected once and never reassigned; the service keeps no mutable state
     * of its own, so every piece of chat room state lives in the stores, the cache or the
     * messaging service.
     */
    private final StcObjectFactory stcObjectFactory;
    private final ConversationUtil conversationUtil;
    private final ChatRoomUtil chatRoomUtil;
    private final AddressService addressService;
    private final ConversationService conversationService;
    private final MessageStore messageStore;
    private final ChatRoomStore chatRoomStore;
    private final ConversationStore conversationStore;
    private final MessagingService messagingService;
    private final MessagingDispatcher messagingDispatcher;
    private final ClassificationService classificationService;
    private final ChatRoomClassificationService chatRoomClassificationService;
    private final JoinedChatRoomsCache joinedChatRoomsCache;
    private final SystemSettings systemSettings;

    @Inject
    public ChatRoomService(
            StcObjectFactory stcObjectFactory,
            ConversationUtil conversationUtil,
            ChatRoomUtil chatRoomUtil,
            AddressService addressService,
            ConversationService conversationService,
            MessageStore messageStore,
            ChatRoomStore chatRoomStore,
            ConversationStore conversationStore,
            MessagingService messagingService,
            MessagingDispatcher messagingDispatcher,
            ClassificationService classificationService,
            ChatRoomClassificationService chatRoomClassificationService,
            JoinedChatRoomsCache joinedChatRoomsCache,
            SystemSettings systemSettings) {
        this.stcObjectFactory = stcObjectFactory;
        this.conversationUtil = conversationUtil;
        this.chatRoomUtil = chatRoomUtil;
        this.addressService = addressService;
        this.conversationService = conversationService;
        this.messageStore = messageStore;
        this.chatRoomStore = chatRoomStore;
        this.conversationStore = conversationStore;
        this.messagingService = messagingService;
        this.messagingDispatcher = messagingDispatcher;
        this.classificationService = classificationService;
        this.chatRoomClassificationService = chatRoomClassificationService;
        this.joinedChatRoomsCache = joinedChatRoomsCache;
        this.systemSettings = systemSettings;
    }

    /**
     * Returns any available ChatRoom.
     *
     * @return - Collection&lt;ChatRoomMeta&gt;
     */
    public Collection<ChatRoomMeta> getAvailableChatRooms() {
        // Every stored room is returned, static and password-protected rooms included, each
        // converted by createChatRoomMeta.
        Collection<ChatRoomEntity> chatRooms = chatRoomStore.getAll();

        Collection<ChatRoomMeta> chatRoomMetas = new ArrayList<>();

        for (ChatRoomEntity chatRoom : chatRooms) {
            ChatRoomMeta chatRoomMeta = createChatRoomMeta(chatRoom);

            chatRoomMetas.add(chatRoomMeta);
        }

        return chatRoomMetas;
    }

    /**
     * Returns any joined ChatRoom.
     *
     * @return - Collection&lt;ChatRoomEntity&gt;
     */
    public Collection<ChatRoomEntity> getJoinedChatRooms() {
        // Returns stored entities as they are; joinStcChatRooms() converts them into service
        // objects when the server must be updated.
        return chatRoomStore.getJoined();
    }

    /**
     * Joins/Leaves a list of ChatRooms (according to meta data).
     *
     * @param joinChatRoomsDto - JoinChatRoomsDto
     */
    public void joinChatRooms(JoinChatRoomsDto joinChatRoomsDto) {
        // The DTO's list is handed to joinLeave unchanged, so a room's meta decides both join and
        // leave.
        joinLeave(joinChatRoomsDto.getChatRooms());
    }

    /**
     * Updates join/leave state on a list of chat rooms (based on provided meta data).
     *
     * @param chatRoomMetas - list of chat room meta data
     */
    public void joinLeave(Collection<ChatRoomMeta> chatRoomMetas) {
        // Create local ChatRoom DB objects
        Map<String, ChatRoomEntity> entityMap = chatRoomStore.getAll().stream()
                .filter(e -> !chatRoomUtil.isStaticChatRoom(e.getStcName()))
                .collect(Collectors.toMap(ChatRoomEntity::getStcName, e -> e));

        // A room goes into namesToJoin only when it changes from not joined to joined, and into
        // namesToLeave only for the opposite change; rooms whose state already matches appear in
        // neither, so their local conversation is not touched.
        Set<String> namesToJoin = new HashSet<>();
        Set<String> namesToLeave = new HashSet<>();

        //set joined state changes
        for (ChatRoomMeta chatRoomMeta : chatRoomMetas) {
            // The derived service name must match the key of a stored, non-static room, because
            // entityMap holds only those; stored names must also be unique, since Collectors.toMap
            // throws IllegalStateException on a duplicate key.
            String stcName = chatRoomUtil.toStcChatRoomName(chatRoomMeta);
            boolean joined = chatRoomMeta.getJoined();
            boolean expired = chatRoomMeta.getExpired();

            ChatRoomEntity chatRoom = entityMap.get(stcName);

            // Hash and expired flag are written for every listed room, even when its joined state
            // does not change; with no override and no input password, getEncodedPassword returns
            // null and the stored hash is cleared.
            byte[] encodedPassword = getEncodedPassword(chatRoomMeta);
            chatRoom.setHashedPassword(encodedPassword);
            chatRoom.setExpired(expired);

            // Example: meta joined=true with entity joined=false adds the name to namesToJoin;
            // meta joined=false with entity joined=true adds it to namesToLeave.
            if (joined && !chatRoom.isJoined()) {
                namesToJoin.add(stcName);
                chatRoom.setJoined(true);
            }

            if (!joined && chatRoom.isJoined()) {
                namesToLeave.add(stcName);
                chatRoom.setJoined(false);
            }
        }

        //join stc chatrooms
        Set<ChatRoom> stcChatRoomsToJoin = entityMap.values().stream()
                .filter(ChatRoomEntity::isJoined)
                .map(this::toStcChatRoom)
                .collect(Collectors.toSet());

        // The messaging service receives the full set of joined rooms built from entityMap, not
        // just the changes, so rooms joined earlier stay joined and rooms just left are dropped by
        // their absence.
        joinStcChatRooms(stcChatRoomsToJoin);

        //expire chat rooms
        entityMap.values().stream()
                .filter(e -> e.isExpired() && !e.isJoined())
                .forEach(this::expireChatRoom);

        //do we need to join and/or leave any chat rooms?
        Collection<ChatRoom> stcChatRoomsAll = getStcChatRooms();
        // joinLeaveLocal needs the server's room list to link participants; when the service
        // returns null, local join/leave and the dispatch are skipped, although the server join
        // set and any expiry have already been applied above.
        if (stcChatRoomsAll != null) {
            //join and leave local chat rooms
            Collection<ConversationEntity> updatedConversations = joinLeaveLocal(namesToJoin, namesToLeave, stcChatRoomsAll);
            // All conversations that were joined or left in this call are pushed as one result.
            messagingDispatcher.pushResult(MessagingResult.withConversations(updatedConversations));
        }
    }

    /**
     * A password-protected room is expired only when a hash is known, because that hash is passed
     * to the service; a room without protection is always expired. Example: protected with hash
     * null is skipped, unprotected with hash null is expired.
     */
    private void expireChatRoom(ChatRoomEntity chatRoomEntity) {
        boolean isPasswordProtected = chatRoomUtil.isPasswordProtectedChatRoom(chatRoomEntity.getStcName());

        if (!isPasswordProtected || chatRoomEntity.getHashedPassword() != null) {
            expire(chatRoomEntity);
        }
    }

    /**
     * With the override feature the hash already stored for the room (looked up by simple name) is
     * kept and the user's input is ignored; otherwise the input is hashed, and null input yields
     * null.
     */
    private byte[] getEncodedPassword(ChatRoomMeta chatRoomMeta) {
        ChatRoomEntity chatRoomEntity = chatRoomStore.getWithSimpleName(chatRoomMeta.getName());

        if (hasPasswordOverrideCapability()) {
            return chatRoomEntity.getHashedPassword();
        }

        return encodePassword(chatRoomMeta.getInputPassword());
    }

    /**
     * Verify authorization to ChatRoom.
     *
     * @param chatRoomMeta                      - ChatRoom to verify authorization to
     * @param canUsePasswordOverrideCapability  - if password is not required
     * @return - AuthorizationDto
     */
    public AuthorizationDto verifyAuthorization(ChatRoomMeta chatRoomMeta, boolean canUsePasswordOverrideCapability) {
        // The service room carries only the name and expired flag; the hash is passed separately
        // to verifyAuthorizationOnStc.
        ChatRoom stcChatRoom = stcObjectFactory.createChatRoom(chatRoomUtil.toStcChatRoomName(chatRoomMeta), chatRoomMeta.getExpired());

        byte[] hashedPassword;

        // The stored hash is used only when the system feature is enabled and the caller also
        // allows it; otherwise the input is hashed here by calling the encoder directly, not
        // through the null-checking encodePassword.
        if (hasPasswordOverrideCapability() && canUsePasswordOverrideCapability) {
            ChatRoomEntity chatRoomEntity = chatRoomStore.getWithSimpleName(chatRoomMeta.getName());
            hashedPassword = chatRoomEntity.getHashedPassword();
        } else {
            hashedPassword = ChatRoomPasswordEncoder.getInstance().encode(chatRoomMeta.getInputPassword());
        }

        // The service's answer is wrapped unchanged in an AuthorizationDto.
        return verifyAuthorizationOnStc(stcChatRoom, hashedPassword);
    }

    /**
     * Verify that there exists a ChatRoom object for any STC ChatRoom and create one where applicable.
     * <p>
     * One ChatRoomEntity is created per ChatRoom
     */
    public void reloadStaticChatRooms() {
        // Never null, because getStcStaticChatRooms turns a null service answer into an empty
        // list.
        Collection<ChatRoom> stcStaticChatRooms = getStcStaticChatRooms();
        // Only rooms that pass the classification whitelist count as available; a static room
        // filtered out here is expired by expireUnavailableStaticChatRooms even though the server
        // still offers it.
        Collection<ChatRoom> availableStcChatRooms = chatRoomClassificationService.filterWhitelistedStcChatRooms(stcStaticChatRooms);
        Collection<ConversationEntity> conversations = new ArrayList<>();
        // Available rooms are ensured first and unavailable ones expired second; both groups of
        // conversations go out in a single dispatch, which may be empty.
        conversations.addAll(ensureAvailableStaticChatRooms(availableStcChatRooms));
        conversations.addAll(expireUnavailableStaticChatRooms(availableStcChatRooms));

        messagingDispatcher.pushResult(MessagingResult.withConversations(conversations));
    }

    /**
     * Create a ChatRoomEntity from STC ChatRoom.
     *
     * @param stcChatRoom - STC ChatRoom
     * @return - ChatRoomEntity
     */
    public ChatRoomEntity createLocalChatRoom(ChatRoom stcChatRoom) {
        // Simple name and type are both derived from the service name, so the three fields always
        // agree with each other.
        String stcName = stcChatRoom.getName();
        String simpleName = chatRoomUtil.toSimpleChatRoomName(stcName);
        String type = chatRoomUtil.toChatRoomType(stcName);

        ChatRoomEntity chatRoom = new ChatRoomEntity();
        chatRoom.setStcName(stcName);
        chatRoom.setSimpleName(simpleName);
        chatRoom.setType(type);

        // Classification fields are filled only when the service room carries an extension;
        // otherwise they stay unset on the new entity.
        ChatRoomExtensionPoint1 stcExtension = stcChatRoom.getExtension();
        if (stcExtension != null) {
            String stcClassificationPrefix = stcExtension.getPrefix();
            String stcClassificationPostfix = stcExtension.getPostfix();
            Integer stcClassificationValue = stcExtension.getClassificationValue();
            // The service's Integer value is widened to Long, and null stays null, so
            // getClassificationName is asked with null when no value was sent.
            Long classificationValue = stcClassificationValue != null
                    ? Long.valueOf(stcClassificationValue)
                    : null;

            String classificationName = classificationService.getClassificationName(classificationValue);

            chatRoom.setClassification(classificationName);
            chatRoom.setClassificationValue(classificationValue);
            chatRoom.setClassificationPrefix(stcClassificationPrefix);
            chatRoom.setClassificationPostfix(stcClassificationPostfix);
        }

        // The service already holds the hash, so it is stored as received and not encoded again.
        byte[] hashedPassword = stcChatRoom.getPassword();
        if (hashedPassword != null) {
            chatRoom.setHashedPassword(hashedPassword);
        }

        // The room is stored unjoined with no address or conversation; callers such as
        // ensureAvailableStaticChatRooms join it afterwards through joinChatRoomLocal.
        chatRoomStore.create(chatRoom);

        return chatRoom;
    }

    /**
     * Create STC ChatRoom.
     *
     * @param createChatRoomDto - CreateChatRoomDto
     *                          (Classification, type, simpleName)
     */
    public synchronized void createChatRoom(CreateChatRoomDto createChatRoomDto) {
        // The method is synchronized on this service, so two concurrent calls for the same name
        // cannot both pass the existence check below and create the room twice.
        String stcName = chatRoomUtil.toStcChatRoomName(createChatRoomDto);

        //get or create
        if (chatRoomStore.getWithStcName(stcName) != null) {
            // An existing room makes the call a no-op: nothing is created or joined on the server,
            // and no result is dispatched.
            return;
        }

        String password = createChatRoomDto.getPassword();
        // An empty password counts as no password; for example "" gives isPasswordProtected false,
        // yet "" is still what createChatRoomOnStc receives.
        boolean isPasswordProtected = password != null && !password.isEmpty();

        SecurityClassification classification = createChatRoomDto.getClassification();
        // The static flag is always false here, since rooms created through this method are user
        // rooms.
        ChatRoomExtensionPoint1 extensionPoint = stcObjectFactory.createChatRoomExtensionPoint1(classification, false, isPasswordProtected);

        //create on server
        createChatRoomOnStc(stcName, password, extensionPoint);

        //Preserve chat room already joined
        Collection<ChatRoomEntity> joined = chatRoomStore.getJoined();
        // Already joined rooms are collected first because the server receives the complete joined
        // set; sending only the new room would make the user leave every other room.
        Set<ChatRoom> stcJoined = new HashSet<>();

        for (ChatRoomEntity chatRoom : joined) {
            stcJoined.add(toStcChatRoom(chatRoom));
        }

        //join on server
        ChatRoom stcChatRoom = stcObjectFactory.createChatRoom(stcName, false);
        if (isPasswordProtected) {
            // The server's joined copy carries the hash, while createChatRoomOnStc above was given
            // the raw password.
            stcChatRoom.setPassword(ChatRoomPasswordEncoder.getInstance().encode(password));
        }
        stcJoined.add(stcChatRoom);
        joinStcChatRooms(stcJoined);

        // Only cache chat room if it is not password protected
        if (!isPasswordProtected) {
            // Only rooms without a password go into the joined cache, in line with the comment
            // above.
            joinedChatRoomsCache.addChatRoom(Collections.singletonList(stcName));
        }

        //create locally
        ChatRoomEntity chatRoom = new ChatRoomEntity();
        chatRoom.setStcName(stcName);
        chatRoom.setSimpleName(chatRoomUtil.toSimpleChatRoomName(stcName));
        chatRoom.setType(chatRoomUtil.toChatRoomType(stcName));
        // The entity is marked joined before it is stored; joinChatRoomLocal below adds its
        // address and conversation.
        chatRoom.setJoined(true);

        if (classification != null) {
            // Name and value come from the Classification inside the SecurityClassification,
            // prefix and postfix from the wrapper itself.
            chatRoom.setClassification(classification.getClassification().getName());
            chatRoom.setClassificationValue(classification.getClassification().getValue());
            chatRoom.setClassificationPrefix(classification.getPrefix());
            chatRoom.setClassificationPostfix(classification.getPostfix());
        }

        if (isPasswordProtected) {
            // The same hash that was sent to the server is stored locally, so toStcChatRoom later
            // rebuilds an identical password.
            chatRoom.setHashedPassword(ChatRoomPasswordEncoder.getInstance().encode(password));
        }

        chatRoomStore.create(chatRoom);

        //join
        ConversationEntity conversation = joinChatRoomLocal(chatRoom, stcChatRoom);

        //*** add creator to chat room conversation ***//

        // get creator Address
        AddressEntity ownAddress = addressService.getOrCreateOwnAddress();

        // create link between Conversation and Address
        createAddressConversation(conversation, ownAddress);

        // Only the newly created room's conversation is dispatched; the rooms rejoined on the
        // server were not changed locally.
        messagingDispatcher.pushResult(MessagingResult.withConversations(Collections.singletonList(conversation)));
    }

    /**
     * @param simpleName - ChatRoom simple name
     * @return STC ChatRoom name
     */
    public String getChatRoomStcName(String simpleName) {
        // Requires that a room with this simple name is stored; the lookup result is used without
        // a check.
        ChatRoomEntity chatRoom = chatRoomStore.getWithSimpleName(simpleName);
        return chatRoom.getStcName();
    }

    /**
     * Sets the locally joined ChatRooms as the joined ChatRooms on the server.
     */
    public void joinStcChatRooms() {
        // The joined set is rebuilt from stored entities, so hash, classification and expired flag
        // come from local data.
        joinStcChatRooms(getJoinedChatRooms().stream()
                .map(this::toStcChatRoom)
                .collect(Collectors.toSet()));
    }

    private void joinStcChatRooms(Set<ChatRoom> stcChatRooms) {
        // The own call sign names the participant whose joined set is replaced on the server.
        String ownCallSign = addressService.getOwnAddressName();
        messagingService.setJoinedChatRooms(ownCallSign, stcChatRooms);
    }

    /**
     * Get STC ChatRooms with Classification and Password present.
     *
     * @return Collection&lt;ChatRoom&gt;
     */
    private Collection<ChatRoom> getStcChatRooms() {
        // May return null; joinLeave checks for it before any local join or leave work.
        return messagingService.getChatRoomsWithClassificationAndPassword();
    }

    /**
     * Get STC StaticChatRooms.
     *
     * @return Collection&lt;ChatRoom&gt;
     */
    private Collection<ChatRoom> getStcStaticChatRooms() {
        Collection<ChatRoom> stcChatRooms = messagingService.getStaticChatRooms();
        // A null answer becomes an empty list so that callers can always iterate.
        if (stcChatRooms == null) {
            return Collections.emptyList();
        }

        return stcChatRooms;
    }

    private void createChatRoomOnStc(String name, String password, ChatRoomExtensionPoint1 classification) {
        // The raw password is passed here, unlike the join and expire calls, which carry hashes.
        messagingService.createChatRoom(name, password, classification);
    }

    private AuthorizationDto verifyAuthorizationOnStc(ChatRoom chatRoom, byte[] hashedPassword) {
        // The service's verification result is wrapped unchanged in the DTO.
        return new AuthorizationDto(messagingService.verifyAuthorization(chatRoom, hashedPassword));
    }

    private void expireChatRoomOnStc(ChatRoom chatRoom, byte[] hashedPassword) {
        // The hash travels with the room so the service can accept expiry of password-protected
        // rooms.
        messagingService.expireChatRoom(chatRoom, hashedPassword);
    }

    /**
     * The meta's name is the simple name, participants is always an empty string, and the static
     * and password flags are derived from the service name rather than from stored fields.
     */
    private ChatRoomMeta createChatRoomMeta(ChatRoomEntity chatRoom) {
        String name = chatRoom.getStcName();
        boolean joined = chatRoom.isJoined();
        boolean expired = chatRoom.isExpired();
        boolean isStatic = chatRoomUtil.isStaticChatRoom(name);
        boolean isPasswordProtected = chatRoomUtil.isPasswordProtectedChatRoom(name);
        String simpleName = chatRoomUtil.toSimpleChatRoomName(name);
        String participants = "";

        // The classification is rebuilt from stored value, prefix and postfix; the stored
        // classification name is not passed.
        SecurityClassification securityClassification = classificationService.getSecurityClassification(
                chatRoom.getClassificationValue(),
                chatRoom.getClassificationPrefix(),
                chatRoom.getClassificationPostfix());

        return new ChatRoomMeta(simpleName, participants, joined, expired, securityClassification, isStatic, isPasswordProtected);
    }

    /**
     * Join and/or Leave ChatRooms locally.
     * Updates the following to match the server ChatRooms.
     * <p><p>
     * Address
     * Conversation
     * ChatRoom
     * ChatRoomAddress
     *
     * @param namesToJoin     - join ChatRooms specified here
     * @param namesToLeave    - leave ChatRooms specified here
     * @param stcChatRooms - STC ChatRooms
     * @return Collection&lt;ConversationEntity&gt;
     */
    private Collection<ConversationEntity> joinLeaveLocal(Set<String> namesToJoin, Set<String> namesToLeave, Collection<ChatRoom> stcChatRooms) {
        // Indexes server rooms by name for lookup during the join; if two rooms share a name, the
        // one listed later wins.
        Map<String, ChatRoom> stcChatRoomMap = new HashMap<>();

        for (ChatRoom stcChatRoom : stcChatRooms) {
            stcChatRoomMap.put(stcChatRoom.getName(), stcChatRoom);
        }

        Collection<ConversationEntity> updatedConversations = new ArrayList<>();

        // The cache is updated before the local join, and an empty set skips both the cache and
        // the store work.
        if (!namesToJoin.isEmpty()) {
            joinedChatRoomsCache.addChatRoom(namesToJoin);
            updatedConversations.addAll(joinChatRoomsLocal(namesToJoin, stcChatRoomMap));
        }

        if (!namesToLeave.isEmpty()) {
            // Left rooms are removed from the cache whether or not they still have local links.
            joinedChatRoomsCache.removeChatRoom(namesToLeave);
            updatedConversations.addAll(leaveChatRoomsLocal(namesToLeave));
        }

        return updatedConversations;
    }

    private Collection<ConversationEntity> joinChatRoomsLocal(Collection<String> stcNames, Map<String, ChatRoom> stcChatRoomMap) {
        // Rooms are reloaded from the store by name; a name with no stored room is skipped, and a
        // stored room missing from the server map gets a null service room, so no participants are
        // linked.
        Collection<ChatRoomEntity> chatRoomsToJoin = chatRoomStore.getWithStcNames(stcNames);

        Collection<ConversationEntity> updatedConversations = new ArrayList<>(chatRoomsToJoin.size());

        for (ChatRoomEntity chatRoom : chatRoomsToJoin) {
            ChatRoom stcChatRoom = stcChatRoomMap.get(chatRoom.getStcName());
            ConversationEntity conversation = joinChatRoomLocal(chatRoom, stcChatRoom);
            updatedConversations.add(conversation);
        }
        return updatedConversations;
    }

    private Collection<ConversationEntity> leaveChatRoomsLocal(Collection<String> stcNames) {
        Collection<ChatRoomEntity> chatRoomsToLeave = chatRoomStore.getWithStcNames(stcNames);

        Collection<ConversationEntity> updatedConversations = new ArrayList<>(chatRoomsToLeave.size());

        for (ChatRoomEntity chatRoom : chatRoomsToLeave) {
            // Only rooms that still have an address or conversation are left locally; others have
            // nothing to undo and add no conversation to the result.
            if (chatRoom.getAddress() != null || chatRoom.getConversation() != null) {
                ConversationEntity conversation = leaveChatRoomLocal(chatRoom);
                updatedConversations.add(conversation);
            }
        }

        return updatedConversations;
    }

    /**
     * The conversation key comes from the service name, so rejoining finds the same conversation
     * through getOrCreateWithKey and its earlier messages become visible again.
     */
    private ConversationEntity joinChatRoomLocal(ChatRoomEntity chatRoom, ChatRoom stcChatRoom) {
        String stcName = chatRoom.getStcName();
        String simpleName = chatRoomUtil.toSimpleChatRoomName(stcName);
        String conversationKey = conversationUtil.createKey(stcName);
        // The same type string is used for the room's address and for its conversation.
        String type = chatRoomUtil.isStaticChatRoom(stcName) ? "STATIC_CHAT_ROOM" : "CHAT_ROOM";

        // Get Address. Create one if it does not exists.
        AddressEntity address = addressService.getOrCreateAddress(simpleName, type);
        // Get Conversation. Create one if it does not exists.
        ConversationEntity conversation = conversationService.getOrCreateWithKey(conversationKey, type);

        chatRoom.setAddress(address);
        chatRoom.setConversation(conversation);
        chatRoom.setJoined(true);

        /* Flag all unjoined messages as unread */
        Collection<MessageEntity> unjoinedMessageEntities = messageStore.findUnjoined(conversation.getId());
        // Reverses leaveChatRoomLocal, which marks unread messages UNJOINED; on rejoin they become
        // UNREAD again.
        messageStore.updateManyUnjoinedFlags(unjoinedMessageEntities, MessageFlag.UNREAD);

        // The room is saved with its new links before participants are linked to the conversation.
        chatRoomStore.update(chatRoom);

        // Each server participant gets an address and a link to the conversation, typed "OWN" when
        // the name equals the own call sign and "DEFAULT" otherwise.
        if (stcChatRoom != null) {
            Collection<Participant> stcParticipants = stcChatRoom.getParticipants();

            for (Participant stcParticipant : stcParticipants) {
                String name = stcParticipant.getName();
                AddressEntity sender = addressService.getOrCreateAddress(name, addressService.getOwnAddressName().equals(name) ? "OWN" : "DEFAULT");
                // createAddressConversation skips links that already exist, so repeated joins do
                // not duplicate participants.
                createAddressConversation(conversation, sender);
            }
        }

        return conversation;
    }

    private void createAddressConversation(ConversationEntity conversation, AddressEntity sender) {
        // A link is created only if none exists for this address and conversation pair.
        if (conversationStore.getAddressConversation(sender.getId(), conversation.getId()) == null) {
            AddressConversationEntity addressConversation = new AddressConversationEntity();
            addressConversation.setConversation(conversation);
            addressConversation.setAddress(sender);

            conversationStore.createAddressConversation(addressConversation);
        }
    }

    /**
     * The conversation is flagged deleted rather than removed, so its messages survive for a later
     * rejoin.
     */
    private ConversationEntity leaveChatRoomLocal(ChatRoomEntity chatRoom) {
        /* Flag conversation as deleted */
        ConversationEntity conversation = chatRoom.getConversation();
        // The conversation is reloaded by id and that stored copy is the one updated and returned.
        ConversationEntity conversationFromStore = conversationStore.getWithId(conversation.getId());
        conversationFromStore.setDeleted(true);
        conversationStore.update(conversationFromStore);

        /* Delete Address/Conversation map */
        conversationStore.deleteAddressConversations(conversation.getId());

        /* Flag all 'unread' messages as 'unjoined' */
        chatRoomStore.deleteChatRoomAddress(chatRoom.getAddress());
        // Unread messages are marked UNJOINED so joinChatRoomLocal can restore them as UNREAD when
        // the room is joined again.
        Collection<MessageEntity> unreadMessageEntities = messageStore.findUnread(conversation.getId());
        messageStore.updateManyUnjoinedFlags(unreadMessageEntities, MessageFlag.UNJOINED);

        // An expired room is deleted outright; any other room is kept, unjoined and with its links
        // cleared, so it can be joined again.
        if (chatRoom.isExpired()) {
            chatRoomStore.delete(chatRoom.getId());
        } else {
            chatRoom.setAddress(null);
            chatRoom.setConversation(null);
            chatRoom.setJoined(false);
            chatRoomStore.update(chatRoom);
        }

        return conversationFromStore;
    }

    private void expire(ChatRoomEntity chatRoomEntity) {
        // The server is told first, then the room is flagged expired in the store, then the
        // messages of its conversation are deleted.
        ChatRoom stcChatRoom = toStcChatRoom(chatRoomEntity);

        expireChatRoomOnStc(stcChatRoom, chatRoomEntity.getHashedPassword());
        chatRoomStore.expireMany(Collections.singletonList(chatRoomEntity.getId()));

        ConversationEntity conversationEntity = chatRoomEntity.getConversation();

        // A room that was never joined has no conversation, so no messages are deleted for it.
        if (conversationEntity != null) {
            messageStore.deleteForConversation(conversationEntity.getId());
        }
    }

    /**
     * Rebuilds the service object from stored data; static and password flags come from the
     * service name, not from the stored hash.
     */
    private ChatRoom toStcChatRoom(ChatRoomEntity entity) {
        String stcName = entity.getStcName();
        boolean expired = entity.isExpired();
        boolean isStatic = chatRoomUtil.isStaticChatRoom(stcName);
        boolean isPasswordProtected = chatRoomUtil.isPasswordProtectedChatRoom(stcName);
        byte[] encodedPassword = entity.getHashedPassword();
        SecurityClassification classification = getSecurityClassification(entity);

        ChatRoomExtensionPoint1 extensionPoint1 = stcObjectFactory.createChatRoomExtensionPoint1(classification, isStatic, isPasswordProtected);
        ChatRoom stcChatRoom = stcObjectFactory.createChatRoom(stcName, expired);

        stcChatRoom.setExtension(extensionPoint1);
        // The hash may be null for rooms with no known password.
        stcChatRoom.setPassword(encodedPassword);

        return stcChatRoom;
    }

    /**
     * Stored classification fields are passed through as they are, nulls included.
     */
    private SecurityClassification getSecurityClassification(ChatRoomEntity entity) {
        String prefix = entity.getClassificationPrefix();
        String postfix = entity.getClassificationPostfix();
        String name = entity.getClassification();
        Long value = entity.getClassificationValue();

        Classification classification = new Classification(value, name);

        return new SecurityClassification(classification, prefix, postfix);
    }

    /**
     * Hash password if not null.
     */
    private byte[] encodePassword(String password) {
        // Example: null gives null, while any other string, including "", is hashed.
        return password != null
                ? ChatRoomPasswordEncoder.getInstance().encode(password)
                : null;
    }

    /**
     * Three cases per available room: missing locally, it is created and joined and its new
     * conversation returned; expired, it is revived and its stored conversation returned; present
     * and not expired, it is left alone and returns nothing.
     */
    private Collection<ConversationEntity> ensureAvailableStaticChatRooms(Collection<ChatRoom> availableStcChatRooms) {
        Collection<ConversationEntity> conversations = new ArrayList<>();

        for (ChatRoom stcChatRoom : availableStcChatRooms) {
            ChatRoomEntity existing = chatRoomStore.getWithStcName(stcChatRoom.getName());
            if (existing == null) {
                ChatRoomEntity chatRoom = createLocalChatRoom(stcChatRoom);
                ConversationEntity conversation = joinChatRoomLocal(chatRoom, stcChatRoom);
                conversations.add(conversation);
            } else if (existing.isExpired()) {
                existing.setExpired(false);
                chatRoomStore.update(existing);
                // A revived room must still have a conversation from its earlier join, since its
                // id is read without a check.
                long conversationId = existing.getConversation().getId();
                ConversationEntity conversation = conversationStore.getWithId(conversationId);

                conversations.add(conversation);
            }
        }

        return conversations;
    }

    private Collection<ConversationEntity> expireUnavailableStaticChatRooms(Collection<ChatRoom> availableStcChatRooms) {
        Set<String> availableStcNames = availableStcChatRooms.stream()
                .map(ChatRoom::getName)
                .collect(Collectors.toSet());

        // Stored static rooms the available set no longer contains are expired; each must have a
        // conversation, because its id is read below.
        Collection<ChatRoomEntity> staticChatRoomsToExpire = chatRoomStore.getAll(TYPE_STATIC, true).stream()
                .filter(e -> !availableStcNames.contains(e.getStcName()))
                .collect(Collectors.toList());
        Collection<Long> conversationIds = staticChatRoomsToExpire.stream()
                .map(e -> e.getConversation().getId())
                .collect(Collectors.toList());
        Collection<Long> idsToExpire = staticChatRoomsToExpire.stream()
                .map(BaseEntity::getId)
                .collect(Collectors.toList());

        // Conversations are loaded before expireMany so they can be dispatched; unlike expire,
        // this neither notifies the server nor deletes messages.
        Collection<ConversationEntity> conversations = conversationStore.getWithIds(conversationIds);

        chatRoomStore.expireMany(idsToExpire);

        return conversations;
    }

    private boolean hasPasswordOverrideCapability() {
        // The feature is checked on every call, not once at construction.
        return systemSettings.hasFeature(FEATURE, PASSWORD_OVERRIDE);
    }
}
