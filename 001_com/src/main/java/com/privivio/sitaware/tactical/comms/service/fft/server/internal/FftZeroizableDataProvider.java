/*
 * Zeroizes a mission's FFT tracks by marking them deleted, setting the zeroize time as their
 * version, and writing them back to the naming DCS. zeroizeMission resets the stored time token to
 * -1 and then pages through track changes. Each page holds up to 1000 objects, and the method
 * recurses while the change set reports more data. The token is advanced after each page. The
 * constructor also registers a TrackZeroizeObserver, which reuses zeroizeTrackSet so that tracks
 * arriving later are checked against the mission's last zeroize time. Tracks from non-external
 * senders older than VERSION are skipped, logged and left unchanged.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.version.Version;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.zeroize.BaseZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FftZeroizableDataProvider extends BaseZeroizableDataProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(FftZeroizableDataProvider.class);

    /** Lowest sender software version whose non-external tracks are zeroized */
    public static final String VERSION = "3.3-Beta-SNAPSHOT";

    /**
     * Package-visible because TrackZeroizeObserver writes its zeroized payloads through this same
     * service.
     */
    final NamingDcsService namingDcsService;

    /**
     * Constructor.
     *
     * @param missionManager passed on to the base zeroizable data provider
     * @param fftDcsManager used to get the naming dcs holding the tracks
     */
    public FftZeroizableDataProvider(MissionManager missionManager, FftDcsRegistry fftDcsManager) {
        super(ZeroizableDataType.FFT, missionManager);
        ArgumentValidation.assertNotNull("missionManager", missionManager);
        ArgumentValidation.assertNotNull("fftDcsManager", fftDcsManager);
        // The naming service is looked up once here; all reads and writes for zeroizing use this
        // instance and its network service id.
        this.namingDcsService = fftDcsManager.getNamingService();
        namingDcsService.addObserver(createObserver(), true);
    }

    private NamingDcsObserver<TrackPayload> createObserver() {
        return new TrackZeroizeObserver(this, TrackPayload.class);
    }

    /** {@inheritDoc} */
    @Override
    protected void zeroizeMission(final MissionId missionId, final long timestamp) {
        // Reset the time token and go through the track DCS, marking the tracks of the mission as deleted.
        setTimeToken(namingDcsService.getNetworkServiceId(), -1L);
        zeroizeTracks(missionId, timestamp);
    }

    protected void zeroizeTracks(final MissionId mission, final long zeroizeTime) {
        final NetworkServiceId networkServiceId = namingDcsService.getNetworkServiceId();
        LOGGER.debug("");
        // The query is limited to 1000 objects per page and narrowed by the inherited filter built
        // from the zeroize time.
        final DcsChanges<Set<TrackPayload>, UUID> changes = namingDcsService.getChangeSet(
                TrackPayload.class,
                getTimeToken(networkServiceId),
                1000,
                createFilter(zeroizeTime));
        // If no change set is returned, nothing is written and the time token is not advanced.
        if (changes != null) {
            final Collection objectsToSend = new ArrayList();
            // Created and updated tracks are gathered into one collection, so each page results in
            // at most one setPayloadObjects call.
            zeroizeTrackSet(objectsToSend, changes.getCreatedObjects(), zeroizeTime, mission);
            zeroizeTrackSet(objectsToSend, changes.getUpdatedObjects(), zeroizeTime, mission);

            if (!objectsToSend.isEmpty()) {
                namingDcsService.setPayloadObjects(objectsToSend);
            }
            // Storing the page's change time lets the recursive call continue after the objects
            // already handled.
            setTimeToken(networkServiceId, changes.getChangeTime());

            // This recurses once per page; for example, a change set that keeps reporting more
            // data after two full 1000-object pages leads to three nested calls.
            if (changes.hasMoreData()) {
                // Try again, since we have more data
                zeroizeTracks(mission, zeroizeTime);
            }
        }
    }

    /**
     * Qualifying payloads are changed in place and appended to the caller's collection; the caller
     * writes them. A null set is ignored.
     */
    void zeroizeTrackSet(final Collection<NamingDcsObjectPayload> changeSetList,
                         final Set<TrackPayload> objectSet, final long zeroizeTime,
                         final MissionId mission) {
        if (objectSet != null) {
            LOGGER.debug("FFT Zeroize - zeroizing number of tracks {}", objectSet.size());
            final List<TrackPayload> skippedTracks = new ArrayList();
            for (TrackPayload payload : objectSet) {
                if (shouldZeroizeTrack(payload, zeroizeTime, mission, skippedTracks)) {
                    payload.setDeleted(true);
                    // With the version set to zeroizeTime, a later pass with the same time no
                    // longer sees the version as older, so a track is not zeroized twice.
                    payload.setVersion(zeroizeTime);
                    changeSetList.add(payload);
                }
            }
            // Skipped tracks give one warning per set, while each skipped track is also logged at
            // debug level.
            if (!skippedTracks.isEmpty()) {
                LOGGER.warn("Skipped {} number of tracks when zeroizing {} data for mission {} because their software version are older than {}",
                        skippedTracks.size(), getDataType(), mission, Version.getShortVersion(VERSION, 2));
            }
        }
    }

    /**
     * A track qualifies when it is non-null, older than zeroizeTime, not already deleted, and
     * lists the mission among its position missions. For example, version 100, zeroize time 200,
     * mission listed, non-external, sender "3.2": it qualifies, fails the version check, is added
     * to skippedTracks, and false is returned.
     */
    private boolean shouldZeroizeTrack(final TrackPayload payload, final long zeroizeTime, final MissionId mission,
                                       List<TrackPayload> skippedTracks) {
        boolean shouldBeZeroized = false;
        if (payload != null && payload.getVersion() < zeroizeTime && !payload.isDeleted()
                && (payload.getPositionMissions() != null && payload.getPositionMissions().contains(mission))) {
            shouldBeZeroized = true;
            if (!payload.isExternal() && !isSoftwareVersionSupported(payload)) {
                LOGGER.debug("Skipping track {} when zeroizing {} data for mission {} because software version are older than {} - software version: {}",
                        payload, getDataType(), mission, Version.getShortVersion(VERSION, 2),
                        payload.getSoftwareVersion());
                skippedTracks.add(payload);
            }
        }
        // External tracks are always zeroized when they qualify; non-external ones also need a
        // supported sender version.
        return shouldBeZeroized && (payload.isExternal() || isSoftwareVersionSupported(payload));
    }

    /**
     * Validate that the software version is supported when sending track.
     * @param payload the track to validate.
     * @return true if the sender version supports zeroize.
     */
    private boolean isSoftwareVersionSupported(TrackPayload payload) {
        String softwareVersion = payload.getSoftwareVersion();
        // A missing or empty version counts as supported, so such tracks are zeroized.
        return softwareVersion == null || softwareVersion.isEmpty() || Version.compare(softwareVersion, VERSION) >= 0;
    }
}
