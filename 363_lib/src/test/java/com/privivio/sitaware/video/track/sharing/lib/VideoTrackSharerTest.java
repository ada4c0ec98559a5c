/*
 * Checks that KLV metadata sent for a shared video feed becomes an ExternalTrack and an
 * ExternalTrackPosition at the track service, and that nothing is sent once the feed is unshared.
 * Each test builds the sharer from a real KLV publisher, a configuration service over a temporary
 * system data folder, and two dynamic proxies. The ExternalTrackService proxy records calls into
 * sent. The MissionManager proxy answers every call with mission 1. The klv helper assembles each
 * metadata message, with its checksum, that the tests push through the publisher.
 */
package com.privivio.sitaware.video.track.sharing.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.videoserver.internal.klvmetadatapublisher.KlvMetadataPublisherImpl;
import com.privivio.sitaware.video.track.sharing.lib.util.KlvMetadataConverterUtil;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.jmisb.api.klv.st0601.Checksum;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VideoTrackSharerTest {

    /**
     * Microseconds since the epoch; the track's time of last update is expected in milliseconds,
     * 1_700_000_000_000_000 / 1000 = 1_700_000_000_000.
     */
    private static final long START_MICROSECONDS = 1_700_000_000_000_000L;

    /**
     * A fresh folder per test; each test points the system data property at it before it creates
     * the persistence storage.
     */
    @TempDir
    Path systemData;

    /**
     * JUnit's default lifecycle makes a new test instance per method, so each test starts with an
     * empty list.
     */
    private final List<Object> sent = new ArrayList<>();

    @Test
    void theKlvPositionsOfASharedFeedBecomeAnExternalTrackWithTheSharersCallSign() throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        ExternalTrackService tracks = (ExternalTrackService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ExternalTrackService.class}, (proxy, method, args) -> {
                    // Only setter calls are recorded, with their first argument, so sent holds the
                    // sent objects in call order.
                    if (method.getName().startsWith("set")) {
                        sent.add(args[0]);
                    }
                    return null;
                });
        MissionManager missions = (MissionManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MissionManager.class}, (proxy, method, args) -> List.of(MissionId.valueOf(1)));
        KlvMetadataPublisherImpl publisher = new KlvMetadataPublisherImpl();
        VideoTrackSharer sharer = new VideoTrackSharer(tracks, publisher,
                new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), missions);
        UUID feedId = UUID.randomUUID();

        sharer.setStcConnection(true);
        sharer.shareVideoFeedAsExternalTrack(feedId, "ALPHA");
        byte[] first = klv(START_MICROSECONDS, "HAWK 1", 55.6761, 12.5683);
        // The first message arrives split at byte 40 over two sendMetadata calls, yet the
        // assertions below still expect one track and position from it.
        publisher.sendMetadata(feedId, ByteBuffer.wrap(Arrays.copyOf(first, 40)));
        publisher.sendMetadata(feedId, ByteBuffer.wrap(Arrays.copyOfRange(first, 40, first.length)));
        // one second and a few metres later: within the time and distance of the update trigger
        publisher.sendMetadata(feedId, ByteBuffer.wrap(klv(START_MICROSECONDS + 1_000_000, "HAWK 1", 55.6762, 12.5683)));

        // Two calls come from the first message: the track, then its position; the second message,
        // close in time and place, adds none.
        assertEquals(2, sent.size());
        ExternalTrack track = (ExternalTrack) sent.get(0);
        assertEquals("HAWK 1", track.getTrackName());
        assertEquals(KlvMetadataConverterUtil.VIDEO_TRACK_SYSTEM_TYPE, track.getExternalId().getExternalSystemType());
        assertEquals(START_MICROSECONDS / 1000, track.getTimeOfLastUpdate());
        assertEquals(Set.of(MissionId.valueOf(1)), track.getPositionMissions());
        assertEquals(List.of("ALPHA"), track.getDataExtension(KlvMetadataConverterUtil.VIDEO_FEED_DATA_EXTENSION_KEY,
                VideoTrackDataExtension.SharedVideoTrack.class).getCallSignList());
        ExternalTrackPosition position = (ExternalTrackPosition) sent.get(1);
        assertEquals(55.6761, position.getLatitude(), 1e-6);
        assertEquals(12.5683, position.getLongitude(), 1e-6);

        // After unsharing, a message 60 seconds later and farther away must add nothing to sent.
        sharer.unshareVideoFeedAsExternalTrack(feedId);
        publisher.sendMetadata(feedId, ByteBuffer.wrap(klv(START_MICROSECONDS + 60_000_000, "HAWK 1", 55.7, 12.6)));
        assertEquals(2, sent.size());
    }

    @Test
    void aFeedSharedTwiceSendsNoTracksOnceUnshared() throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        ExternalTrackService tracks = (ExternalTrackService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ExternalTrackService.class}, (proxy, method, args) -> {
                    // Every method name is recorded, not only setters, so the empty list below
                    // means no call at all reached the service.
                    sent.add(method.getName());
                    return null;
                });
        MissionManager missions = (MissionManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MissionManager.class}, (proxy, method, args) -> List.of(MissionId.valueOf(1)));
        KlvMetadataPublisherImpl publisher = new KlvMetadataPublisherImpl();
        VideoTrackSharer sharer = new VideoTrackSharer(tracks, publisher,
                new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), missions);
        UUID feedId = UUID.randomUUID();

        sharer.setStcConnection(true);
        sharer.shareVideoFeedAsExternalTrack(feedId, "ALPHA");
        // Shared twice and unshared once: one unshare must stop the feed entirely.
        sharer.shareVideoFeedAsExternalTrack(feedId, "ALPHA");
        sharer.unshareVideoFeedAsExternalTrack(feedId);
        publisher.sendMetadata(feedId, ByteBuffer.wrap(klv(START_MICROSECONDS, "HAWK 1", 55.6761, 12.5683)));

        assertEquals(List.of(), sent);
    }

    /**
     * @return an ST 0601 UAS Datalink Local Set with time stamp, call sign and sensor position
     */
    private static byte[] klv(long microseconds, String callSign, double latitude, double longitude) {
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        // ByteBuffer writes big-endian, giving the 8-byte time stamp value.
        item(items, 2, ByteBuffer.allocate(8).putLong(microseconds).array());
        item(items, 59, callSign.getBytes(StandardCharsets.UTF_8));
        // Latitude is scaled into a signed 32-bit range: 55.6761 / 90 * 2147483647 rounds to about
        // 1.3285e9; longitude below uses 180 instead of 90.
        item(items, 13, ByteBuffer.allocate(4).putInt((int) Math.round(latitude / 90 * Integer.MAX_VALUE)).array());
        item(items, 14, ByteBuffer.allocate(4).putInt((int) Math.round(longitude / 180 * Integer.MAX_VALUE)).array());
        // Two zero bytes as the last item leave room for the checksum that Checksum.compute with
        // true writes in place.
        item(items, 1, new byte[2]);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.writeBytes(new byte[] {0x06, 0x0E, 0x2B, 0x34, 0x02, 0x0B, 0x01, 0x01, 0x0E, 0x01, 0x03, 0x01, 0x01, 0x00, 0x00, 0x00});
        // The length is written as one byte, so all items together must stay under 128 bytes.
        message.write(items.size());
        message.writeBytes(items.toByteArray());
        byte[] bytes = message.toByteArray();
        Checksum.compute(bytes, true);
        return bytes;
    }

    private static void item(ByteArrayOutputStream items, int tag, byte[] value) {
        // Tag and length are single bytes, so each value must be at most 127 bytes long.
        items.write(tag);
        items.write(value.length);
        items.writeBytes(value);
    }
}
