package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Contains Methods that involves manipulation on chat room objects or message objects related to different
 * communication processes.
 *
 */
public class ChatRoomUtil {

    private ChatRoomUtil() {

    }

    /**
     * True only for the exact, case-sensitive types "C" or "K"; a null type gives false.
     */
    public static boolean hasSpecialMessageType(Message message) {
        String type = message.getMessageType();
        return type != null && (type.equals("C") || type.equals("K"));

    }

    /**
     * Removes the subject marker used to mark the subject to be related to a chat room.
     *
     * @param message
     *            A chat room related message with the name of the chat room in the subject.
     * @return A String with just the name of the chat room.
     */
    public static String stripSubjectMarker(Message message) {
        String subject = message.getSubject();
        // A null subject throws NullPointerException. Only one leading ";" is removed, e.g. ";Ops"
        // gives "Ops" and ";;Ops" gives ";Ops".
        if (subject.startsWith(";")) {
            return subject.substring(";".length());
        }
        return subject;
    }
    /**
     * Return the name of a static chat room - or null if the given chat room is not a static chat room.
     */
    public static String extractStaticChatRoomName(String chatRoomName) {

        String staticPrefix = MessagingConstants.ChatRoomType.STATIC_CHAT_ROOM.value();
        // The match is case-insensitive on the name, uppercased with Locale.US to avoid
        // locale-specific case rules, so the prefix constant must be uppercase. The returned
        // remainder keeps its original case.
        if (chatRoomName != null && chatRoomName.toUpperCase(Locale.US).startsWith(staticPrefix)) {
            return chatRoomName.substring(staticPrefix.length());
        }
        return null;
    }

    /**
     *
     * @param ownCallSign Own call sign
     * @param attrs     Current custom attributes present in the message
     * @param chatRooms All chat rooms related to the message
     */
    public static void putOwnCallSignAttribute(String ownCallSign, Map<String, String> attrs, String chatRooms) {
        // The key is the prefix followed by the call sign; any earlier chat room list for that
        // call sign is overwritten.
        attrs.put(MessagingKeys.CHAT_ROOM_ATTRIBUTE_PREFIX + ownCallSign, chatRooms);
    }


    /**
     * Extract chat room names from the given set an join them with the default separator. An empty string is
     * returned if the given set is empty.
     */
    public static StringBuilder joinChatRoomNames(Set<ChatRoom> chatRooms) {
        List<String> names = new ArrayList<String>(chatRooms.size());
        for (ChatRoom cr : chatRooms) {
            names.add(cr.getName());
        }

        return joinNames(names);
    }

    /**
     * Join chat room names using the default separator. An empty string is returned if the given set is empty.
     */
    public static StringBuilder joinNames(List<String> names) {
        StringBuilder builder = new StringBuilder();
        // Sorts the caller's list in place, so it must be modifiable and its order changes. E.g.
        // ["b", "a"] gives "a,b".
        Collections.sort(names);
        for (String name : names) {
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(name);
        }
        return builder;
    }

    public static String[] toNameArray(Set<ChatRoom> chatRooms) {
        // Order follows the set's iteration order and is not sorted, unlike joinChatRoomNames.
        String[] names = new String[chatRooms.size()];
        int i = 0;
        for (ChatRoom cr : chatRooms) {
            names[i++] = cr.getName();
        }
        return names;
    }

    public static boolean hasClassification(ChatRoom room) {
        return room.getExtension() != null && room.getExtension().getClassificationValue() != null;
    }

    public static void applyExtensionToMessage(Message message, ChatRoom chatRoom) {

        ChatRoomExtensionPoint1 extension = chatRoom.getExtension();
        // Without an extension the message's existing attributes are left untouched.
        if (extension == null) {
            return;
        }

        ArrayOfCustomAttributes arrayOfAttributes = message.getArrayOfCustomAttributes() != null
                ? message.getArrayOfCustomAttributes() : new ArrayOfCustomAttributes();
        List<CustomAttributeEntry> entries = arrayOfAttributes.getCustomAttributeEntry();
        // Old U, X, Y and Z entries are removed first, so repeated calls replace them rather than
        // adding duplicates, and a field that is now null leaves no stale value behind.
        removeAttributesWithKeys(entries, Arrays.asList("U", "X", "Y", "Z"));

        if (extension.getClassificationValue() != null) {
            CustomAttributeEntry chatRoomIdEntry = new CustomAttributeEntry();
            chatRoomIdEntry.setKey("U");
            chatRoomIdEntry.setValue(String.valueOf(extension.getClassificationValue()));
            entries.add(chatRoomIdEntry);
        }

        if (extension.getName() != null) {
            CustomAttributeEntry classEntry = new CustomAttributeEntry();
            classEntry.setKey("X");
            classEntry.setValue(String.valueOf(extension.getName()));
            entries.add(classEntry);
        }

        if (extension.getPrefix() != null) {
            CustomAttributeEntry classEntry = new CustomAttributeEntry();
            classEntry.setKey("Y");
            classEntry.setValue(extension.getPrefix());
            entries.add(classEntry);
        }

        if (extension.getPostfix() != null) {
            CustomAttributeEntry classEntry = new CustomAttributeEntry();
            classEntry.setKey("Z");
            classEntry.setValue(extension.getPostfix());
            entries.add(classEntry);
        }

        // Setting it back attaches a newly created attribute array to the message.
        message.setArrayOfCustomAttributes(arrayOfAttributes);
    }

    private static void removeAttributesWithKeys(List<CustomAttributeEntry> entries, List<String> keysToRemove) {
        Iterator<CustomAttributeEntry> it = entries.iterator();
        while (it.hasNext()) {
            CustomAttributeEntry entry = it.next();
            if (keysToRemove.contains(entry.getKey())) {
                it.remove();
            }
        }
    }

    public static void readExtensionFromMessage(ChatRoom chatRoom, Message message) {

        if (message.getArrayOfCustomAttributes() == null || message.getArrayOfCustomAttributes().getCustomAttributeEntry() == null) {
            return;
        }

        ChatRoomExtensionPoint1 extension = new ChatRoomExtensionPoint1();
        for (CustomAttributeEntry entry : message.getArrayOfCustomAttributes().getCustomAttributeEntry()) {
            if ("U".equals(entry.getKey())) {
                // A non-numeric U value throws NumberFormatException. When a key appears more than
                // once, the last entry wins.
                extension.setClassificationValue(Integer.parseInt(entry.getValue()));
            }

            if ("X".equals(entry.getKey())) {
                extension.setName(entry.getValue());
            }

            if ("Y".equals(entry.getKey())) {
                extension.setPrefix(entry.getValue());
            }

            if ("Z".equals(entry.getKey())) {
                extension.setPostfix(entry.getValue());
            }

            // Password protection is marked only when at least one attribute entry exists.
            if(chatRoom.getPassword() != null) {
                extension.setPasswordProtected(true);
            }
        }
        // The extension is kept only when a classification was read; a name, prefix or postfix on
        // its own is discarded.
        if (extension.getClassificationValue() != null) {
            chatRoom.setExtension(extension);
        }
    }
}
