package com.privivio.sitaware.bm.messaging.internal.chatroom.model;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;
import com.privivio.sitaware.framework.utility.types.LocalizedType;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builder for ClassifiedChatRoom. Ensures that data to build object is valid.
 */
public class ClassifiedChatRoomBuilder {

    /**
     * The exceptions below carry these keys as their message text.
     */
    private static final String EMPTY_CHAT_ROOM_NAME_ERROR_MSG = "EmptyNameChatRoomMsgError";
    private static final String INVALID_PATTERN_IN_CHAT_ROOM_NAME_ERROR_MSG = "CommaUsedInChatRoomMsgError";
    private static final String DUPLICATE_CHAT_ROOM_NAME_ERROR_MSG = "DuplicateChatRoomMsg";
    private static final String INVALID_CLASSIFICATION_ERROR_MSG = "InvalidClassificationChatRoomMsg";

    /**
     * A list of characters that cannot be part of the chat room name
     */
    private static final String[] FORBIDDEN_CHARACTERS_IN_NAME = new String[] { ",", ";"};
    /**
     * Classified ChatRoom this builder constructs
     */
    private ClassifiedChatRoom classifiedChatRoom;
    private ClassificationHolder classificationHolder;

    /**
     * The available features. Is empty if no features are available.
     */
    private List<MessagingUtil.Feature> availableFeatures;

    /**
     * Constructs a ClassifiedChatRoomBuilder
     *
     * @param name the name of the chat room.
     * @param availableChatRooms a list of available chat rooms on the server
     * @param features the available topic features. Is {@code null} if no features are available.
     */
    public ClassifiedChatRoomBuilder(String name, List<ChatRoomItem> availableChatRooms,
            List<MessagingUtil.Feature> features) {
        // Checked in order: blank, forbidden characters, duplicate. The first failure throws, so a
        // blank name is never reported as a duplicate and no room is created.
        nameIsNotBlank(name);
        nameRespectsPattern(name);
        nameIsNotTaken(name, availableChatRooms);
        classifiedChatRoom = new ClassifiedChatRoom(name);
        // Starts as a plain chat room. withPassword and build may change the type later.
        classifiedChatRoom.setChatRoomType(MessagingConstants.ChatRoomType.CHAT_ROOM);
        classificationHolder = new ClassificationHolder();
        // Null features are treated as none. Every feature check is then false, so withPassword,
        // withPrefix, withPostfix and withClassification have no effect, and build skips
        // classification.
        availableFeatures = features != null ? features : Collections.emptyList();
    }

    private void nameIsNotBlank(String name) {
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException(EMPTY_CHAT_ROOM_NAME_ERROR_MSG);
        }
    }

    private void nameRespectsPattern(String name) {
        if (Arrays.stream(FORBIDDEN_CHARACTERS_IN_NAME).parallel().anyMatch(name::contains)) {
            throw new IllegalArgumentException(INVALID_PATTERN_IN_CHAT_ROOM_NAME_ERROR_MSG);
        }
    }

    private void nameIsNotTaken(String name, List<ChatRoomItem> availableChatRooms) {
        // A null or empty list skips the duplicate check.
        if (availableChatRooms == null || availableChatRooms.isEmpty()) {
            return;
        }

        // The comparison is case-insensitive against display names, so "Room" collides with
        // "room". toLowerCase uses the default locale.
        boolean duplicatedChatRoomName = availableChatRooms.stream()
                .anyMatch(chatRoomItem -> chatRoomItem.getDisplayName().toLowerCase().equals(name.toLowerCase()));

        if (duplicatedChatRoomName) {
            // Duplicates raise SecurityException, while the other name checks raise
            // IllegalArgumentException. Callers must handle both.
            throw new SecurityException(DUPLICATE_CHAT_ROOM_NAME_ERROR_MSG);
        }
    }
    /**
     *
     * @param password the password used to lock the chat room
     * @return a password builder for fluent creation of classified chat room objects
     */
    public ClassifiedChatRoomBuilder withPassword(String password) {
        // Without the protected feature the password is dropped. A blank password is stored but
        // leaves the type unchanged.
        if (protectedFeatureEnabled()) {
            classifiedChatRoom.setPassword(password);
            if (StringUtils.isNotBlank(password)) {
                classifiedChatRoom.setChatRoomType(MessagingConstants.ChatRoomType.PROTECTED_CHAT_ROOM);
            }
        }

        return this;
    }

    /**
     * Add prefix information for the chat room.
     *
     * @param prefix the prefix used for the classified chat room.
     * @return a prefix builder for fluent creation of classified chat room objects
     */
    public ClassifiedChatRoomBuilder withPrefix(LocalizedType<Fixes> prefix) {
        // Ignored when the prefix is null or the classified feature is off.
        if (prefix != null && classifiedFeatureEnabled()) {
            classificationHolder.setPrefixName(prefix.getType().getName());
            classificationHolder.setPrefixTranslation(prefix.getTranslation());
        }

        return this;
    }

    /**
     * Add postfix information for the chat room.
     *
     * @param postfix the postfix used for the classified chat room.
     * @return a postfix builder for fluent creation of classified chat room objects
     */
    public ClassifiedChatRoomBuilder withPostfix(LocalizedType<Fixes> postfix) {
        if (postfix != null && classifiedFeatureEnabled()) {
            classificationHolder.setPostfixTranslation(postfix.getTranslation());
            classificationHolder.setPostfixName(postfix.getType().getName());
        }

        return this;
    }

    /**
     * Add classification information for the chat room.
     *
     * @param classification the classification for the chat room
     * @return a classification builder for fluent creation of classified chat room objects
     */
    public ClassifiedChatRoomBuilder withClassification(LocalizedType<LimitedSystemClassificationValue> classification) {
        // An id of 0 is treated as no classification, so the holder keeps a null id. The long id
        // is narrowed to int, so values outside the int range wrap.
        if (classification != null && classifiedFeatureEnabled() && classification.getType().getId() != 0L) {
            classificationHolder.setClassificationTranslation(classification.getTranslation());
            classificationHolder.setClassificationName(classification.getType().getName());
            classificationHolder.setClassificationId((int)classification.getType().getId());
        }
        return this;
    }

    private boolean isClassifiedChatRoom() {
        return classificationHolder != null && classificationHolder.getClassificationId() != null;
    }

    /**
     *
     * @return a classified chat room object made using the provided configuration of the builder
     */
    public ClassifiedChatRoom build() throws InvalidClassificationException {
        // Without the classified feature the room gets no holder at all, so toChatRoom sends no
        // extension.
        if (classifiedFeatureEnabled()) {
            // Validation runs before the type is assigned, so an invalid selection throws before
            // the room is changed.
            validateClassification();
            applyClassifiedChatRoomType();

            // The holder is handed over by reference, so later with* calls on this builder also
            // change the returned room.
            classifiedChatRoom.setClassificationHolder(classificationHolder);
        }

        return classifiedChatRoom;
    }

    private boolean classifiedFeatureEnabled() {
        return availableFeatures.contains(MessagingUtil.Feature.CLASSIFIED_CHAT);
    }

    private boolean protectedFeatureEnabled() {
        return availableFeatures.contains(MessagingUtil.Feature.PROTECTED_AND_STATIC_CHAT);
    }

    private void validateClassification() throws InvalidClassificationException {
        //just doing a very simple validation to prevent having pre or post fix selection without a valid classification
        boolean invalidClassificationSelection = (StringUtils.isNotBlank(classificationHolder.getPrefixName())
                || StringUtils.isNotBlank(classificationHolder.getPostfixName())) && classificationHolder.getClassificationId() == null;

        if (invalidClassificationSelection) {
            throw new InvalidClassificationException(INVALID_CLASSIFICATION_ERROR_MSG);
        }
    }

    private void applyClassifiedChatRoomType() {
        // A classification replaces PROTECTED_CHAT_ROOM set by withPassword. Because the password
        // is only stored when the protected feature is on, CLASSIFIED_PROTECTED_CHAT_ROOM needs
        // both features.
        if (isClassifiedChatRoom()) {
            //set the correct type given that password might have been set and the fact we have set a valid classification value
            classifiedChatRoom.setChatRoomType(StringUtils.isNotBlank(classifiedChatRoom.getPassword())
                    ? MessagingConstants.ChatRoomType.CLASSIFIED_PROTECTED_CHAT_ROOM
                    : MessagingConstants.ChatRoomType.CLASSIFIED_CHAT_ROOM);
        }
    }
}
