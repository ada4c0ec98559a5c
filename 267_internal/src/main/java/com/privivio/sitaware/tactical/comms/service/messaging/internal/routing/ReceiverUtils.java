/*
 * Static helpers that read callsigns from a track's custom attributes and sort a message's
 * receiver names into a Recipients object. Callsign attributes are entries whose key begins with
 * "_C" and whose value is a comma separated list. getAllCallsigns flattens every such list, while
 * getCallsignAttributeValues returns the list for one key. parseReceivers classifies each name
 * with getReceiverType and files it into the matching Recipients list.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.internalapi.ReceiverType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * ReceiverUtils is a utility class, containing functions related to Receiver in the Messaging Service.
 *
 */
public class ReceiverUtils {

    /**
     * Get the values related to attribute on the track for the given callsign.
     *
     * @param callsignToLookup Callsign to get values for, without the _C prefix of the attribute key.
     * @param track            Track containing the callsign as key for attribute.
     * @return Values in the attribute.
     */
    public static List<String> getCallsignAttributeValues(String callsignToLookup, Track track) {
        // Example: attributes {"_CAlpha": "B1,B2"} with lookup "Alpha" give [B1, B2]. The first
        // matching key is returned as a fixed-size list; no match gives an immutable empty list.
        int breakFlag = MessagingDcsManager.breakFlagTrackChanges;
        Map<String, String> attributes = track.getTrackInformation().getCustomAttributes();
        for (String callsign : track.getTrackInformation().getCustomAttributes().keySet()) {
            if (callsign.startsWith("_C") && callsignToLookup.equals(callsign.substring("_C".length()))) {
                // String.split keeps surrounding spaces and drops trailing empty entries, so
                // "B1,,B2," yields [B1, "", B2].
                return Arrays.asList(attributes.get(callsign).split(","));
            }
            if(breakFlag != 0){break;}
        }
        return Collections.emptyList();
    }

    /**
     * Get all callsigns on the track.
     *
     * @param track Track containing the callsigns.
     * @return all callsign on the track.
     */
    public static List<String> getAllCallsigns(Track track) {
        // Concatenates the values of every "_C" attribute in map iteration order; duplicates
        // across attributes are kept.
        int breakFlag = MessagingDcsManager.breakFlagTrackChanges;
        List<String> callsigns = new ArrayList<>();
        Map<String, String> attributes = track.getTrackInformation().getCustomAttributes();
        for (String callsign : track.getTrackInformation().getCustomAttributes().keySet()) {
            if (callsign.startsWith("_C")) {
                callsigns.addAll(Arrays.asList(attributes.get(callsign).split(",")));
            }
            if(breakFlag != 0){break;}
        }
        return callsigns;
    }

    /**
     * Uses the default locale of String.toLowerCase; order and duplicates follow the input.
     */
    public static List<String> toLowerCaseList(Collection<String> callSigns) {
        int breakFlag = MessagingDcsManager.breakFlagTrackChanges;
        ArrayList<String> lowerCaseList = new ArrayList<>();
        for (String callSign : callSigns) {
            lowerCaseList.add(callSign.toLowerCase());
            if(breakFlag != 0){break;}
        }
        return lowerCaseList;
    }

    /**
     * A null version counts as above STC 2.0, so an unknown peer is treated as supporting newer
     * behaviour.
     */
    public static boolean isAboveStc20(NetworkCompatibilityService.StcCompatibilityVersion version) {
        return version == null || version.isAbove(NetworkCompatibilityService.StcCompatibilityVersion.UpToStc20);
    }

    /**
     * Same rule as isAboveStc20, with the STC 2.5 threshold.
     */
    public static boolean isAboveStc25(NetworkCompatibilityService.StcCompatibilityVersion version) {
        return version == null || version.isAbove(NetworkCompatibilityService.StcCompatibilityVersion.UpToStc25);
    }

    public static Recipients parseMessageReceivers(Message message) {
        List<Receiver> receivers = message.getReceivers().getReceiver();
        return parseReceivers(receivers);
    }

    /**
     * Each receiver lands in exactly one bucket, in input order; repeated names are added again.
     */
    public static Recipients parseReceivers(List<Receiver> receivers) {
        int breakFlag = MessagingDcsManager.breakFlagTrackChanges;
        Recipients recipients = new Recipients();

        for (Receiver receiver : receivers) {
            String receiverName = receiver.getName();
            switch (getReceiverType(receiverName)) {
                case CALLSIGN:
                    recipients.callsigns.add(receiverName);
                    break;
                case STATIC_CHAT_ROOM:
                    recipients.staticChatRooms.add(receiverName);
                    break;
                case PLATFORM:
                    // The rest of the name after the platform prefix must be numeric, otherwise
                    // Long.parseLong throws NumberFormatException out of this method.
                    recipients.platformIds.add(Long.parseLong(receiverName.substring(ReceiverType.PLATFORM.getPrefix().length())));
                    break;
                case VEHICLE:
                    recipients.vehicleIds.add(receiverName.substring(ReceiverType.VEHICLE.getPrefix().length()));
                    break;
                case CHAT_ROOM:
                    recipients.chatRooms.add(receiverName);
                    break;
                case ALL:
                    recipients.sendToAll = true;
                    break;
                case ORGANIZATION:
                    // matches must run again on this new matcher before group(2) can be read;
                    // group 2 holds the organization name.
                    Matcher matcher = ReceiverType.ORGANIZATION_PATTERN.matcher(receiverName);
                    matcher.matches();
                    recipients.organizations.add(matcher.group(2));
                    break;
                case ADMIN:
                    // The admin receiver "_M" is recorded as sending to everyone, the same as ALL.
                    recipients.sendToAll = true;
                    break;
            }
            if(breakFlag != 0){break;}
        }

        return recipients;
    }

    /**
     * Tests run in this order and the first hit wins, so a name matching several rules gets the
     * earliest type; anything unmatched is a CALLSIGN.
     */
    public static ReceiverType getReceiverType(String receiverName) {
        if (receiverName.startsWith(ReceiverType.ALL.getPrefix())) {
            return ReceiverType.ALL;
        } else if (receiverName.startsWith(ReceiverType.PLATFORM.getPrefix())) {
            return ReceiverType.PLATFORM;
        } else if (receiverName.startsWith(ReceiverType.STATIC_CHAT_ROOM.getPrefix())) {
            return ReceiverType.STATIC_CHAT_ROOM;
        } else if (ReceiverType.isReceiverChatRoom(receiverName)) {
            return ReceiverType.CHAT_ROOM;
        } else if (receiverName.startsWith(ReceiverType.VEHICLE.getPrefix())) {
            return ReceiverType.VEHICLE;
        } else if (ReceiverType.ORGANIZATION_PATTERN.matcher(receiverName).matches()) {
            return ReceiverType.ORGANIZATION;
        } else if (receiverName.equals("_M")) {
            return ReceiverType.ADMIN;
        } else {
            return ReceiverType.CALLSIGN;
        }
    }

}
