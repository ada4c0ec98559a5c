package com.privivio.sitaware.tactical.comms.service.messaging.internal.util;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.MessagingKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the messaging attributes that a track carries in its custom attributes.
 */
public final class TrackAttributeUtil {

    private TrackAttributeUtil() {
    }

    /**
     * Maps each call sign to the chat rooms it joined, read from the attributes written by
     * ChatRoomUtil.putOwnCallSignAttribute ("_C" + call sign = comma separated room names).
     */
    public static Map<String, String[]> toChatRooms(Map<String, String> customAttributes) {
        Map<String, String[]> chatRooms = new HashMap<>();
        if (customAttributes == null) {
            return chatRooms;
        }
        for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.startsWith(MessagingKeys.CHAT_ROOM_ATTRIBUTE_PREFIX)) {
                String value = entry.getValue();
                chatRooms.put(key.substring(MessagingKeys.CHAT_ROOM_ATTRIBUTE_PREFIX.length()),
                        value == null || value.isEmpty() ? new String[0] : value.split(","));
            }
        }
        return chatRooms;
    }

    /**
     * The custom attributes of a track as the index keeps them: call sign to chat rooms.
     */
    public static Map<String, String[]> toCustomAttributes(Map<String, String> customAttributes) {
        return toChatRooms(customAttributes);
    }

    /**
     * Converts mission indexes to mission ids; a null array gives an empty list.
     */
    public static List<MissionId> toMissionIds(Integer[] missionIds) {
        if (missionIds == null) {
            return Collections.emptyList();
        }
        List<MissionId> result = new ArrayList<>();
        for (Integer missionId : missionIds) {
            if (missionId != null) {
                result.add(MissionId.valueOf(missionId));
            }
        }
        return result;
    }
}
