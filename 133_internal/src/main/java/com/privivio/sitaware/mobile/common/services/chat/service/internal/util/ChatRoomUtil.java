package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateChatRoomDto;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.FilterType;

import javax.inject.Inject;

public class ChatRoomUtil {

    /**
     * The prefix encodes the room type in its name: CR plain, CS static, CC classified, CP
     * password protected, CD password protected and classified.
     */
    private static final String STC_CR_PREFIX = "#CR:";
    private static final String STC_CS_PREFIX = "#CS:";
    private static final String STC_CC_PREFIX = "#CC:";
    private static final String STC_CP_PREFIX = "#CP:";
    private static final String STC_CD_PREFIX = "#CD:";

    private static final String FORMAT_STC_CR_PREFIX = STC_CR_PREFIX + "%s";
    private static final String FORMAT_STC_CS_PREFIX = STC_CS_PREFIX + "%s";
    private static final String FORMAT_STC_CC_PREFIX = STC_CC_PREFIX + "%s";
    private static final String FORMAT_STC_CP_PREFIX = STC_CP_PREFIX + "%s";
    private static final String FORMAT_STC_CD_PREFIX = STC_CD_PREFIX + "%s";

    @Inject
    public ChatRoomUtil() {
        //Empty constructor for DI framework
    }

    /**
     * Converts a {@link ChatRoomMeta} to STC chat room name
     * @param chatRoomMeta to convert to STC chat room name
     * @return STC chat room name
     */
    public String toStcChatRoomName(ChatRoomMeta chatRoomMeta) {
        String chatRoomName = chatRoomMeta.getName();
        //Check if the provided meta already has an STC name
        if (isStcChatRoomName(chatRoomName)) {
            return chatRoomName;
        }

        // Read data from chatRoomMeta and add it to STC chat room name
        Boolean isPasswordProtected = chatRoomMeta.getIsPasswordProtected();
        SecurityClassification securityClassification = chatRoomMeta.getClassification();
        // A classification counts only when it has a non-null level name.
        String securityClassificationLevel = securityClassification != null ? securityClassification.getClassification().getName() : null;
        boolean hasClassification = securityClassificationLevel != null;
        return formatChatRoomName(chatRoomName, chatRoomMeta.getIsStatic(), isPasswordProtected, hasClassification);
    }

    public boolean isStcChatRoomName(String chatRoomName) {
        return chatRoomName.startsWith(STC_CR_PREFIX) || chatRoomName.startsWith(STC_CS_PREFIX)
                || chatRoomName.startsWith(STC_CC_PREFIX) || chatRoomName.startsWith(STC_CP_PREFIX)
                || chatRoomName.startsWith(STC_CD_PREFIX);
    }

    /**
     * Converts a {@link CreateChatRoomDto} to STC chat room name
     * @param chatRoomDto to convert to STC chat room name
     * @return STC chat room name
     */
    public String toStcChatRoomName(CreateChatRoomDto chatRoomDto) {
        SecurityClassification securityClassification = chatRoomDto.getClassification();
        String securityClassificationLevel = securityClassification != null ? securityClassification.getClassification().getName() : null;
        String password = chatRoomDto.getPassword();
        // A null or empty password means the room is not password protected.
        boolean isPasswordProtected = password != null && !password.isEmpty();
        boolean hasClassification = securityClassificationLevel != null;

        // Rooms built from a CreateChatRoomDto are never static.
        return formatChatRoomName(chatRoomDto.getName(), false, isPasswordProtected, hasClassification);
    }

    /**
     * Remove the STC prefix of a chat room name
     * @param stcChatRoomName chat room name with STC prefix
     * @return chat room name without STC prefix
     */
    public String toSimpleChatRoomName(String stcChatRoomName){
        if (stcChatRoomName.startsWith(STC_CR_PREFIX)) {
            // replaceFirst takes a regex, but the prefixes hold no regex metacharacters, so only
            // the literal leading prefix is removed. For example, "#CP:Ops" becomes "Ops".
            return stcChatRoomName.replaceFirst(STC_CR_PREFIX, "");
        }

        if (stcChatRoomName.startsWith(STC_CS_PREFIX)) {
            return stcChatRoomName.replaceFirst(STC_CS_PREFIX, "");
        }

        if (stcChatRoomName.startsWith(STC_CC_PREFIX)) {
            return stcChatRoomName.replaceFirst(STC_CC_PREFIX, "");
        }

        if (stcChatRoomName.startsWith(STC_CP_PREFIX)) {
            return stcChatRoomName.replaceFirst(STC_CP_PREFIX, "");
        }

        if (stcChatRoomName.startsWith(STC_CD_PREFIX)) {
            return stcChatRoomName.replaceFirst(STC_CD_PREFIX, "");
        }

        // A name without a known prefix is returned as it is.
        return stcChatRoomName;
    }

    /**
     * Calculates the type of a chat room based on its name
     * @param stcChatRoomName chat room name with STC prefix
     * @return chat room type value from the STC {@link FilterType}
     */
    public String toChatRoomType(String stcChatRoomName) {
        if (stcChatRoomName.startsWith(STC_CS_PREFIX)) {
            return FilterType.CHAT_STATIC.getValue();
        } else if (stcChatRoomName.startsWith(STC_CC_PREFIX) || stcChatRoomName.startsWith(STC_CD_PREFIX)) {
            return FilterType.CHAT_WITH_CLASSIFICATION.getValue();
        } else if (stcChatRoomName.startsWith(STC_CP_PREFIX)) {
            return FilterType.CHAT_NORMAL_AND_PASSWORD.getValue();
        } else {
            // Covers CR and names without a prefix.
            return FilterType.DEFAULT.getValue();
        }
    }

    /**
     * Calculates if a chat room is a static room based on its name
     * @param stcChatRoomName chat room name with STC prefix
     * @return true if the chat room is a static room, otherwise false
     */
    public boolean isStaticChatRoom(String stcChatRoomName) {
        return stcChatRoomName.startsWith(STC_CS_PREFIX);
    }

    /**
     * Calculates if a chat room is a password protected room based on its name
     * @param stcChatRoomName chat room name with STC prefix
     * @return true if the chat room is a password protected room, otherwise false
     */
    public boolean isPasswordProtectedChatRoom(String stcChatRoomName) {
        return stcChatRoomName.startsWith(STC_CP_PREFIX) || stcChatRoomName.startsWith(STC_CD_PREFIX);
    }

    /**
     * Precedence: static wins over everything. Then password with classification gives CD,
     * password alone gives CP, classification alone gives CC, and anything else gives CR. Null
     * flags count as false. For example, password plus classification on "Ops" gives "#CD:Ops".
     */
    private String formatChatRoomName(String simpleChatRoom, Boolean isStatic, Boolean isPasswordProtected, boolean hasClassification) {
        if (isStatic != null && isStatic) {
            return String.format(FORMAT_STC_CS_PREFIX, simpleChatRoom);
        } else if (isPasswordProtected != null) {
            if (isPasswordProtected && hasClassification) {
                return String.format(FORMAT_STC_CD_PREFIX, simpleChatRoom);
            } else if (isPasswordProtected) {
                return String.format(FORMAT_STC_CP_PREFIX, simpleChatRoom);
            }
        }

        if (hasClassification) {
            return String.format(FORMAT_STC_CC_PREFIX, simpleChatRoom);
        }

        return String.format(FORMAT_STC_CR_PREFIX, simpleChatRoom);
    }
}
