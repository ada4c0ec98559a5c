package com.privivio.sitaware.bm.messaging.internal.chatroom.model;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.chatroom.application.ChatRoomExtensionPoint1Mapper;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Classified ChatRoom
 */
public class ClassifiedChatRoom {

    /**
     * The name of the chat room
     */
    private String name;
    /**
     * Chat room type
     */
    private MessagingConstants.ChatRoomType chatRoomType;

    /**
     * Password to secure the chat room
     */
    private String password;

    /**
     * Classification help to set classification properties related to the chat room
     */
    private ClassificationHolder classificationHolder;

    /**
     * Constructs with name of the chat room
     *
     * @param name the name of the chat room
     */
    public ClassifiedChatRoom(String name) {
        // No validation happens here; the name checks are done by ClassifiedChatRoomBuilder before
        // construction.
        this.name = name;
    }

    /**
     *
     * @return the name of the chat room
     */
    public String getName() {
        return name;
    }

    /**
     * @return the password used to protect the chat room
     */
    public String getPassword() {
        return password;
    }
    /**
     * @return the classification for the chat room
     */
    public ClassificationHolder getClassificationHolder() {
        return classificationHolder;
    }

    /**
     * Associate classification for the chat room
     *
     * @param classificationHolder the classification that is associated with the chat room
     */
    public void setClassificationHolder(ClassificationHolder classificationHolder) {
        this.classificationHolder = classificationHolder;
    }

    /**
     * Set the password to protect the chat room
     *
     * @param password the password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return chat room prefixed name
     */
    public String getChatRoomPrefixedName() {
        // Throws NullPointerException when no type has been set, because the constructor leaves
        // chatRoomType null.
        return getChatRoomType().value() + getName();
    }

    /**
     * @return chat room type
     */
    public MessagingConstants.ChatRoomType getChatRoomType() {
        return chatRoomType;
    }

    /**
     * Sets type for chat room
     *
     * @param chatRoomType the type of chat room
     */
    public void setChatRoomType(MessagingConstants.ChatRoomType chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    /**
     * Convert this classified chat room to a ChatRoomItem that can be consumed by the
     * existing services in the client api.
     *
     * @param isPersistent true if the chat room is persistent otherwise false
     * @return a chat room item representing the classified chat room
     */
    public ChatRoomItem toChatRoomItem(boolean isPersistent) {
        final ChatRoom chatRoom = toChatRoom();
        // The item's type comes from chatRoomType, not from the classification. The holder is
        // passed as held and may be null.
        ChatRoomItem chatRoomItem = new ChatRoomItem(chatRoom, chatRoomType, isPersistent);
        chatRoomItem.setClassification(classificationHolder);
        // Null, empty or whitespace-only passwords are not copied to the item.
        if (hasPassword()) {
            chatRoomItem.setUserInputtedPassword(getPassword());
        }
        return chatRoomItem;
    }

    /**
     * @return true if chat room uses a password otherwise false
     */
    public boolean hasPassword() {
        // A whitespace-only password counts as no password.
        return StringUtils.isNotBlank(getPassword());
    }

    /**
     * Converts a classified chat room to a SitaWare Tactical Chat Room Type class.
     */
    public ChatRoom toChatRoom() {
        ChatRoom chatRoom = new ChatRoom();
        String name = getName();
        //truncate the name to the maximum chat room name length
        if (name.length() >= MessagingUtil.MAX_CHAT_ROOM_LENGTH) {
            name = name.substring(0, MessagingUtil.MAX_CHAT_ROOM_LENGTH);
        }
        chatRoom.setName(name);
        //populate extension point with classification info
        chatRoom.setExtension(ChatRoomExtensionPoint1Mapper.fromClassificationDecoder()
                .decode(getClassificationHolder()));
        return chatRoom;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("name", name)
                .append("password", "password set:" + hasPassword())
                .append("classificationHolder", classificationHolder)
                .toString();
    }
}
