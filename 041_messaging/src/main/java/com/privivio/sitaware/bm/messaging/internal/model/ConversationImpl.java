package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ConversationDisplayNameMapper;
import com.privivio.sitaware.bm.messaging.internal.conversation.model.ConversationDisplayName;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;
import com.privivio.sitaware.bm.messaging.util.headline.ClassificationHeadlineProvider;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Participant;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javafx.scene.Node;

import javax.swing.Icon;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A chat conversation: a chat room, a private chat or a message to several receivers. Stored as
 * the conversation's metadata by {@link ConversationStorage}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Conversation")
public class ConversationImpl implements ClassifiedConversation {

    protected String conversationKey;
    protected String name;
    protected ConversationType conversationType;
    protected List<Participant> participants;
    protected ClassificationHolder classification;
    protected Date lastActivityTime;
    protected boolean hasUnreadMessages;
    protected int unreadMessageCount;
    protected PriorityType highestUnreadMessagePriority;
    protected boolean deleted;
    protected Long deletedSince;
    protected Message lastReceivedMessage;
    @XmlTransient
    private boolean selected;

    public ConversationImpl() {
    }

    /**
     * Creates the conversation of a chat room, keyed by the room's name and classification.
     *
     * @param chatRoom the chat room
     */
    public ConversationImpl(ChatRoomItem chatRoom) {
        conversationKey = ChatConversationKeyGenerator.generateKey(chatRoom);
        name = chatRoom.getName();
        classification = chatRoom.isClassified() ? chatRoom.getClassification() : null;
        conversationType = toConversationType(chatRoom);
        deleted = false;
    }

    private static ConversationType toConversationType(ChatRoomItem chatRoom) {
        if (chatRoom.getChatRoomType() == null) {
            return ConversationType.CHAT_ROOM;
        }
        switch (chatRoom.getChatRoomType()) {
            case STATIC_CHAT_ROOM:
                return ConversationType.STATIC_CHAT_ROOM;
            case PROTECTED_CHAT_ROOM:
                return ConversationType.PROTECTED_CHAT_ROOM;
            case CLASSIFIED_CHAT_ROOM:
                return ConversationType.CLASSIFIED_CHAT;
            case CLASSIFIED_PROTECTED_CHAT_ROOM:
                return ConversationType.CLASSIFIED_PROTECTED_CHAT;
            default:
                return ConversationType.CHAT_ROOM;
        }
    }

    public String getConversationKey() {
        return conversationKey;
    }

    public void setConversationKey(String conversationKey) {
        this.conversationKey = conversationKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name, followed by the classification headline when the conversation is classified.
     */
    @Override
    public String getDisplayName() {
        String classificationHeadline = ClassificationHeadlineProvider.getHeadline(classification);
        if (classificationHeadline.isEmpty()) {
            return name;
        }
        return ConversationDisplayNameMapper.toStringEncoder().encode(new ConversationDisplayName(name, classificationHeadline));
    }

    @Override
    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public boolean isChatRoomRelated() {
        return conversationType != null && conversationType.isNotPrivateChat();
    }

    public boolean isStatic() {
        return conversationType == ConversationType.STATIC_CHAT_ROOM;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }

    @Override
    public List<ChatProviderAddress> getConversationParticipants() {
        List<ChatProviderAddress> addresses = new ArrayList<>();
        if (participants != null) {
            for (Participant participant : participants) {
                addresses.add(new ChatProviderAddress(participant.getName()));
            }
        }
        return addresses;
    }

    @Override
    public ClassificationHolder getClassification() {
        return classification;
    }

    public void setClassification(ClassificationHolder classification) {
        this.classification = classification;
    }

    @Override
    public Date getLastActivityTime() {
        return lastActivityTime;
    }

    public void setLastActivityTime(Date lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    @Override
    public boolean hasUnreadMessages() {
        return hasUnreadMessages;
    }

    /**
     * Marks a received message unread, which counts it, or the conversation read, which clears the count.
     */
    public void setHasUnreadMessages(boolean hasUnreadMessages) {
        this.hasUnreadMessages = hasUnreadMessages;
        unreadMessageCount = hasUnreadMessages ? unreadMessageCount + 1 : 0;
    }

    @Override
    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public PriorityType getHighestUnreadMessagesPriority() {
        return highestUnreadMessagePriority;
    }

    public void setHighestUnreadMessagePriority(PriorityType highestUnreadMessagePriority) {
        this.highestUnreadMessagePriority = highestUnreadMessagePriority;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Long getDeletedSince() {
        return deletedSince;
    }

    public void setDeletedSince(Long deletedSince) {
        this.deletedSince = deletedSince;
    }

    public void setLastReceivedMessage(Message lastReceivedMessage) {
        this.lastReceivedMessage = lastReceivedMessage;
    }

    @Override
    public String getLastReceivedMessageContent() {
        return lastReceivedMessage != null ? lastReceivedMessage.getMessageText() : "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    @Deprecated
    public Icon getIcon() {
        if (isChatRoomRelated()) {
            return R.R.getImageIcon(isStatic() ? "static-chat-room" : "chat-room");
        }
        return R.R.getImageIcon("contact");
    }

    @Override
    public Node getIconNode() {
        if (isChatRoomRelated()) {
            return GlyphReader.instance().getGlyph(isStatic() ? '\ue93f' : '\ue6e0');
        }
        return GlyphReader.instance().getGlyph('\ue688');
    }
}
