package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.messaging.settings.MessagingSettings;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the own call sign, additional user call signs and the selected chat room settings used by messaging
 */
public class MessagingCallSign {

    /**
     * Static state: fields stay null until the setters run, and the getters return empty results
     * for null collections.
     */
    private static MessagingCallSign instance = new MessagingCallSign();

    private CallSign ownCallSign;
    private CallSign[] userCallSigns;
    private Map<String, byte[]> selectedChatRoomTuples;
    private Map<String, String> selectedClassificationTuples;

    private MessagingCallSign() {
    }

    public static void setOwnCallSign(CallSign ownCallSign) {
        instance.ownCallSign = ownCallSign;
    }

    public static void setConfiguration(ConfigurationService configuration) {
        instance.userCallSigns = configuration.readSetting(MessagingSettings.ADDITIONAL_USER_CALLSIGNS );
        Map<String, byte[]> tuples = new HashMap<>(); Map<String, String> classificationTuples = new HashMap<>();
        String[] rooms = configuration.readSetting(MessagingSettings.SELECTED_CHAT_ROOMS );
        if (rooms != null) {
            String[] classifications = configuration.readSetting(MessagingSettings.SELECTED_CHAT_ROOMS_CLASSIFICATIONS );
            String[] passwords = configuration.readSetting(MessagingSettings.SELECTED_CHAT_ROOMS_PASSWORDS );

            if (passwords == null) {
                passwords = new String[rooms.length];
            }

            // Pads with nulls or truncates, so passwords[i] is valid for every room. Example: 3
            // rooms and 1 password give [p, null, null].
            if (rooms.length != passwords.length) {
                passwords = Arrays.copyOf(passwords, rooms.length);
            }
            
            for (int i = 0; i < rooms.length; i++) {
                if (passwords[i] == null){
                    tuples.put(rooms[i], null);
                } else {
                    // ISO-8859-1 uses one byte per character. Characters outside it become '?'.
                    tuples.put(rooms[i], passwords[i].getBytes(StandardCharsets.ISO_8859_1));
                }

                // Classifications are not padded. With 3 rooms and 2 classifications, the third
                // room maps to null.
                classificationTuples.put(rooms[i], (classifications != null && classifications.length > i ) ? classifications[i] : null);
            }
        }
        // Both maps are replaced whole. If a room name is duplicated, the later entry wins.
        instance.selectedChatRoomTuples = tuples;
        instance.selectedClassificationTuples = classificationTuples;
    }

    /**
     * Gets own callsign
     *
     * @return the own call sign
     */
    public static CallSign getOwnCallSign() {
        return instance.ownCallSign;
    }

    /**
     * Determines whether the callSign parameter is own call sign
     *
     * @param callSign to test
     * @return true if it is own callsign, otherwise false
     */
    public static boolean isOwnCallSign(String callSign) {
        // Case-insensitive. False before the own call sign is set, and false for a null argument.
        return instance.ownCallSign != null && instance.ownCallSign.getCallSignString().equalsIgnoreCase(callSign);
    }

    /**
     * Gets list of additional callsigns. Excluding own callsign
     *
     * @return list of additional callsigns
     */
    public static List<CallSign> getAdditionalCallSigns() {
        // A fixed-size view backed by the configured array.
        return instance.userCallSigns == null ? Collections.emptyList() : Arrays.asList(instance.userCallSigns);
    }

    /**
     * Gets map of selected chat rooms
     * @return Map with chat room name as key and password as value
     */
    public static Map<String, byte[]> getSelectedChatRoomTuples() {
        // The map cannot be changed, but the byte arrays in it still can.
        return instance.selectedChatRoomTuples == null ? Collections.emptyMap() : Collections.unmodifiableMap(instance.selectedChatRoomTuples);
    }
    
    /**
     * Gets map of selected chat room classifications
     * @return Map with chat room name as key and classification as value
     */
    public static Map<String, String> getSelectedClassificationTuples() {
        return instance.selectedClassificationTuples == null ? Collections.emptyMap() : Collections.unmodifiableMap(instance.selectedClassificationTuples);
    }
}
