/*
 * Round-trips one fully populated Track through Java object serialization and checks the fields
 * read back. It then adds three ExternalId values to a HashSet and counts the distinct ones.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.mission.MissionId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The FFT v2 models are serializable, and external ids are compared by content, so a decoded id
 * finds its track.
 */
class FftModelTest {

    @Test
    void trackSurvivesSerialization() throws Exception {
        ExternalId externalId = new ExternalId("AIS", new byte[] {1, 2, 3});
        UUID user = UUID.randomUUID();
        Track track = new Track(UUID.randomUUID(), 17, 5L, Collections.singleton(externalId), Collections.singleton(user),
                null, true, false, true, "ALPHA", "SFGPU", null, "7.1", Collections.singletonMap("unit", "1st"),
                false, true, EnumSet.of(MissionId.B));

        Track read = roundTrip(track);

        assertEquals(track.getTrackId(), read.getTrackId());
        assertEquals(17, read.getVolatileTrackId());
        // Deserialisation builds new ExternalId objects and byte arrays, so this passes only if
        // ExternalId equality looks at array content.
        assertEquals(Collections.singleton(new ExternalId("AIS", new byte[] {1, 2, 3})), read.getExternalTrackIds());
        assertEquals(Collections.singleton(user), read.getUsers());
        // Local users are expected back as an empty collection; a null here would fail with
        // NullPointerException.
        assertTrue(read.getLocalUsers().isEmpty());
        assertTrue(read.isInContact());
        assertEquals("ALPHA", read.getTrackName());
        assertEquals("1st", read.getCustomAttributes().get("unit"));
        // EnumSet equality is by members, so the decoded set must hold B and nothing else.
        assertEquals(EnumSet.of(MissionId.B), read.getPositionMissions());
    }

    @Test
    void externalIdsWithSameBytesAreOneKey() {
        Set<ExternalId> ids = new HashSet<>();
        ids.add(new ExternalId("AIS", new byte[] {1, 2}));
        ids.add(new ExternalId("AIS", new byte[] {1, 2}));
        // The same bytes under another system type form a separate key. AIS {1,2} twice collapses
        // to one entry and ADSB {1,2} adds a second, giving 2.
        ids.add(new ExternalId("ADSB", new byte[] {1, 2}));

        assertEquals(2, ids.size());
    }

    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }
}
