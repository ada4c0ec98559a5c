/*
 * Checks that the naming DCS service, once given descriptors for track, call sign user and
 * organization user payloads, carries each payload without loss. One encoder made by the service
 * is used for both the network form, a whole list encoded and decoded at once, and the storage
 * form, each object turned into fields and back. The second test sends a set of external ids
 * through their old text form and back.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal.NamingDcsServiceImpl;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The FFT payloads travel in the naming DCS through the descriptors the activator adds to the naming DCS service:
 * every field of a track, call sign user and organization user payload comes back as it was sent, both from the
 * network encoding and from the fields the storage keeps.
 */
class NamingPayloadDescriptorsTest {

    /**
     * Only the encoder is used here, so the network service factory proxy answers null to every
     * call.
     */
    @Test
    void everyPayloadFieldSurvivesTheEncodingAndTheStorageFields() {
        NamingDcsServiceImpl namingDcsService = new NamingDcsServiceImpl((NetworkServiceFactory) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{NetworkServiceFactory.class}, (proxy, method, args) -> null), 5);
        // Each payload class is paired with its descriptor before the encoder is made.
        namingDcsService.addNamingPayloadClassDescriptor(TrackPayload.class, new TrackPayloadDescriptor());
        namingDcsService.addNamingPayloadClassDescriptor(CallSignUserPayload.class, new CallSignUserPayloadDescriptor());
        namingDcsService.addNamingPayloadClassDescriptor(OrganizationUserPayload.class, new OrganizationUserPayloadDescriptor());
        // false and the current compatibility version are the same arguments the activator test
        // passes to the naming DCS's encoder factory.
        DcsEncoder<NamingDcsObjectV2, UUID> encoder = namingDcsService.createEncoder(false,
                NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);

        // The same custom attributes and data extensions go into all three payloads.
        Map<String, String> customAttributes = new HashMap<>(Map.of("unit", "2nd"));
        Map<Short, byte[]> dataExtensions = new HashMap<>(Map.of((short) 6, new byte[]{1, 2}));
        UUID userId = UUID.randomUUID();
        Set<ExternalIdDTO> externalIds = new HashSet<>(Set.of(new ExternalIdDTO("AIS", new byte[]{9, 8}, new byte[]{7})));
        // The flags alternate true and false, so swapping two adjacent flags changes the payload
        // and fails the equality check; missions A then C check that list order survives.
        TrackPayload track = new TrackPayload(UUID.randomUUID(), 1000L, 4711, "Alpha", "SFGPUCI----D***", "sub",
                new HashSet<>(Set.of(userId)), externalIds, true, false, true, false, true, false,
                new ArrayList<>(List.of(MissionId.A, MissionId.C)), "5.0.0", customAttributes, dataExtensions, new byte[]{3});
        // The expired position is set after construction and is also asserted on its own below.
        track.setExpiredPosition(new ExpiredPosition(900L, 55.5, 12.25));
        // The call sign user has the id the track lists among its users and is mounted on the
        // track's id.
        CallSignUserPayload callSignUser = new CallSignUserPayload(userId, 2000L, "ALPHA 1", customAttributes, false,
                track.getId(), dataExtensions, new byte[]{4});
        OrganizationUserPayload organizationUser = new OrganizationUserPayload(3000L, "HQ", new HashSet<>(Set.of("A", "B")),
                customAttributes, true, dataExtensions);
        List<NamingDcsObjectV2> sent = new ArrayList<>();
        for (NamingDcsObjectPayload payload : List.of(track, callSignUser, organizationUser)) {
            sent.add(new NamingDcsObjectV2(payload, 5));
        }

        List<NamingDcsObjectPayload> received = new ArrayList<>();
        // Network form: the whole list is encoded together and decoded back in order.
        encoder.decode(encoder.encode(sent)).forEach(object -> received.add(object.getPayload()));
        List<NamingDcsObjectPayload> stored = new ArrayList<>();
        // Storage form: each object goes through its own fields alone.
        sent.forEach(object -> stored.add(encoder.decodeFromFields(encoder.encodeToFields(object)).getPayload()));

        // Both forms must give payloads equal to the sent ones and in the same order; volatile id,
        // expired position, mission order and mounted track id are also asserted one by one.
        for (List<NamingDcsObjectPayload> payloads : List.of(received, stored)) {
            assertEquals(List.of(track, callSignUser, organizationUser), payloads);
            TrackPayload trackBack = (TrackPayload) payloads.get(0);
            assertEquals(4711, trackBack.getVolatileId());
            assertEquals(new ExpiredPosition(900L, 55.5, 12.25), trackBack.getExpiredPosition());
            assertEquals(List.of(MissionId.A, MissionId.C), trackBack.getPositionMissions());
            assertEquals(track.getId(), ((CallSignUserPayload) payloads.get(1)).getMountedTrackLongId());
        }
    }

    /**
     * Older STCs get a track's external ids in their text form; an id whose text starts like the Base64 prefix comes
     * back as it was.
     */
    @Test
    void anExternalIdThatReadsLikeTheBase64PrefixSurvivesTheTextForm() {
        // The id's bytes are text that begins like the Base64 marker, and its extra data is
        // DEFAULT_EXTRA_DATA.
        Set<ExternalIdDTO> externalIds = Set.of(new ExternalIdDTO("AIS", "BASE64:AAE=".getBytes(StandardCharsets.UTF_8),
                NamingDcsObjectV2.DEFAULT_EXTRA_DATA));

        // Converting to the old form and back must give the same set.
        assertEquals(externalIds, ExternalIdDTO.fromOldExternalIds(ExternalIdDTO.toOldExternalIds(externalIds)));
    }
}
