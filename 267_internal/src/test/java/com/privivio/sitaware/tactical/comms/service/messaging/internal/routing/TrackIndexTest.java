/*
 * Builds a TrackIndex whose FFT and mission services answer every call with defaults and whose
 * executor runs tasks on the calling thread, so each applyTrackSet finishes before it returns.
 * Repeated track sets for call sign ALPHA then check which chat room changes are reported.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.MapDifference;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The index keeps each call sign's chat rooms as its track's custom attributes tell them, and reports a
 * call sign's rooms as changed only when they are.
 */
class TrackIndexTest {

    /**
     * One track with id 7 for call sign ALPHA, whose custom attribute is keyed by the chat room
     * prefix plus the call sign and holds a comma separated list of room names.
     */
    private static TrackSet update(String chatRooms) {
        TrackInformation information = new TrackInformation();
        information.setCallSigns(new String[]{"ALPHA"});
        information.setCustomAttributes(Map.of("_CALPHA", chatRooms));
        return new TrackSet(0L, Set.of(new Track(7L, 0L, 55.0, 12.0, information)), Set.of());
    }

    @Test
    void aTrackUpdateReportsOnlyTheCallSignsWhoseChatRoomsChanged() {
        TrackIndex index = new TrackIndex(service(LocalFftService.class, (proxy, method, args) -> null),
                service(MissionManager.class, (proxy, method, args) -> null), Runnable::run);
        // Seeds the index so the following updates compare against "Ops,Log".
        index.applyTrackSet(update("Ops,Log"));

        // The same rooms again must report no change, even though each update yields a new array.
        assertTrue(index.applyTrackSet(update("Ops,Log")).callsignChatRoomChanges.areEqual());
        // Dropping "Log" changes ALPHA's rooms, so ALPHA alone is expected among the differing
        // entries.
        MapDifference<String, String[]> changed = index.applyTrackSet(update("Ops")).callsignChatRoomChanges;
        assertEquals(Set.of("ALPHA"), changed.entriesDiffering().keySet());
    }
}
