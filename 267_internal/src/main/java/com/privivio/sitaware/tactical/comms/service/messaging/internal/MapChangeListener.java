/*
 * Applies a map difference of callsign-to-chat-room entries to the messaging core. Keys that are
 * new or changed on the right side go to updateStaticChatRooms in one batch. Keys present only on
 * the left side are then removed one at a time.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.google.common.collect.MapDifference;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.TrackChangeListenerAdapter;

import java.util.HashMap;
import java.util.Map;

class MapChangeListener extends TrackChangeListenerAdapter {

    /**
     * The reference to Messaging Core.
     */
    private final MessagingCore messagingCore;

    private MapChangeListener(MessagingCore messagingCore) {
        this.messagingCore = messagingCore;
    }

    @Override
    public void onCallsignChatRoomChanged(MapDifference<String, String[]> difference) {
        updateChangedEntries(difference);
        removeMissingEntries(difference);
    }

    private void removeMissingEntries(MapDifference<String, String[]> difference) {
        for (String missingCallsign : difference.entriesOnlyOnLeft().keySet()) {
            messagingCore.removeChatRoom(missingCallsign);
        }
    }

    private void updateChangedEntries(MapDifference<String, String[]> difference) {
        // Starts from a copy of the right-only entries so that changed keys can be added to it;
        // for a key whose value differs, the new (right) value wins, e.g. old {"a"} and new {"b"}
        // sends {"b"}.
        Map<String, String[]> newCallsigns = new HashMap<>(difference.entriesOnlyOnRight());
        for (Map.Entry<String, MapDifference.ValueDifference<String[]>> entry : difference.entriesDiffering().entrySet()) {
            newCallsigns.put(entry.getKey(), entry.getValue().rightValue());
        }
        messagingCore.updateStaticChatRooms(newCallsigns);
    }
}
