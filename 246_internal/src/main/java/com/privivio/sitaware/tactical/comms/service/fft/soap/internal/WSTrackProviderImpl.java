/*
 * Accepts tracks pushed by external providers and writes them straight to the
 * ExternalTrackService. Naming data becomes an ExternalTrack and positions become
 * ExternalTrackPositions. A position for a track the service does not know triggers a placeholder
 * track and a retry. Service exceptions are mapped to provider exceptions, while expired-track
 * errors are only logged. A per-provider expiry switch lives in a set that is checked whenever
 * naming data is converted, and changing the switch also rewrites that provider's existing tracks.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.provider.TrackProviderException;
import com.privivio.sitaware.tactical.comms.service.fft.provider.WSTrackProvider;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackExpiredException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.NoAvailableIdException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link WSTrackProvider}. Used for pushing ProvidedTracks
 */
public class WSTrackProviderImpl implements WSTrackProvider {

    private final ExternalTrackService externalTrackService;
    private final MissionManager missionManager;
    /**
     * Names of providers whose tracks are marked as non-expiring. Access is guarded by locking the
     * set itself, since setTrackExpiryEnabled changes it outside this object's lock.
     */
    private final Set<String> providersThatCannotExpire = new HashSet<>();

    private final static Logger logger = LoggerFactory.getLogger(WSTrackProviderImpl.class);

    /**
     * Constructor WSTrackProviderImpl.
     *
     * @param trackService {@link ExternalTrackService}
     * @param missionManager {@link MissionManager}
     */
    WSTrackProviderImpl(ExternalTrackService trackService, MissionManager missionManager) {
        this.externalTrackService = trackService;
        this.missionManager = missionManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void putProvidedTrack(String trackProviderName, ProvidedTrack track) {
        // Synchronized on this object, so the try, placeholder, retry sequence for one track
        // cannot interleave with another single put. An IllegalStateException from setPosition is
        // taken as an unknown track, and an IllegalArgumentException reaches the caller as a
        // TrackProviderException.
        ExternalTrackPosition position = convertToPosition(trackProviderName, track);
        try {
            logger.debug("putProvidedTrack: '{}', '{}' ", trackProviderName, position);
            externalTrackService.setPosition(position);
        } catch (IllegalStateException ex) {
            logger.debug("Track was not found. Creating dummy track.");
            createDummyTrackAndPutPosition(trackProviderName, track, position, ex);
        } catch (IllegalArgumentException ex) {
            throw new TrackProviderException(ex.getMessage(), ex);
        }
    }

    private void createDummyTrackAndPutPosition(String trackProviderName, ProvidedTrack track,
            ExternalTrackPosition position, IllegalStateException ex) {

        // The placeholder is stored before the retry so setPosition finds a track. If storing
        // reports the track expired, the position is dropped and only logged. A second
        // IllegalStateException from either call becomes a TrackProviderException.
        ExternalTrack dummyTrack = TrackProviderUtil.createDummyTrack(trackProviderName, track,
                missionManager.getPrimaryMissionState());
        try {
            externalTrackService.setExternalTrack(dummyTrack);
            externalTrackService.setPosition(position);
        } catch (ExternalTrackExpiredException e) {
            logger.debug("SetExternalTrack threw: ", e);
        } catch (IllegalStateException isex) {
            logger.debug("Creating a dummy track and setting position failed due to: {}", isex.getMessage());
            throw new TrackProviderException(isex.getMessage(), isex);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void putProvidedTrack(String trackProviderName, Set<ProvidedTrack> tracks) {
        // Each track goes through the synchronized single put, so the lock is taken per track
        // rather than for the whole set, and a failing track stops the loop with the remaining
        // tracks unsent.
        for (ProvidedTrack track : tracks) {
            putProvidedTrack(trackProviderName, track);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void putProvidedTrackInformation(String trackProviderName,
            ProvidedTrackInformation trackInformation) {
        // Also synchronized on this object, so naming writes and position writes made through it
        // do not interleave.
        ExternalTrack externalTrack = convertToTrack(trackProviderName, trackInformation);
        logger.debug("putProvidedTrackInformation: '{}', '{}' ", trackProviderName, externalTrack);
        setExternalTrack(externalTrack);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void putProvidedTrackInformation(String trackProviderName, Set<ProvidedTrackInformation> trackInformations) {
        for (ProvidedTrackInformation trackInformation : trackInformations) {
            putProvidedTrackInformation(trackProviderName, trackInformation);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void putCompleteProvidedTrackSet(String trackProviderName,
            Collection<ProvidedTrackInformation> trackInformations,
            Collection<ProvidedTrack> tracks) {
        // Naming data goes first so tracks that have it exist before their positions arrive;
        // positions for tracks without naming data fall back to placeholders.
        for (ProvidedTrackInformation providedTrackInformation : trackInformations) {
            putProvidedTrackInformation(trackProviderName, providedTrackInformation);
        }

        for (ProvidedTrack providedTrack : tracks) {
            putProvidedTrack(trackProviderName, providedTrack);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteProvidedTrack(String trackProviderName, String trackId) {
        try {
            // Both argument errors and state errors from the service reach the caller as
            // TrackProviderException.
            externalTrackService.deleteExternalTrack(TrackProviderUtil.createExternalId(trackProviderName, trackId));
        } catch (IllegalArgumentException ex) {
            throw new TrackProviderException(ex.getMessage(), ex);
        } catch (IllegalStateException ex) {
            throw new TrackProviderException(ex.getMessage(), ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteProvidedTrack(String trackProviderName, Set<String> trackIds) {
        for (String trackId : trackIds) {
            deleteProvidedTrack(trackProviderName, trackId);
        }
    }

    @Override
    public void setTrackExpiryEnabled(String trackProviderName, boolean enableExpiry) {
        // The set is updated first, so naming data pushed after this call gets the new setting.
        synchronized (providersThatCannotExpire) {
            if (enableExpiry) {
                providersThatCannotExpire.remove(trackProviderName);
            } else {
                providersThatCannotExpire.add(trackProviderName);
            }
        }
        // Existing tracks of this provider whose flag differs are rebuilt, given the new flag and
        // sent again; tracks without an external id are skipped.
        Set<Track> existingTracks = externalTrackService.getExternalTracksForType(trackProviderName, true);
        for (Track track : existingTracks) {
            if (track.isCanExpire() != enableExpiry) {
                ExternalTrack externalTrack = convertToTrack(track);
                if (externalTrack == null) {
                    continue;
                }
                externalTrack.setCanExpire(enableExpiry);
                bumpVersionOfTrack(externalTrack);
                setExternalTrack(externalTrack);
            }
        }
    }

    private void bumpVersionOfTrack(ExternalTrack externalTrack) {
        // Raises the update time by one (1000 becomes 1001), so the re-sent track is newer than
        // the stored copy it replaces.
        externalTrack.setTimeOfLastUpdate(externalTrack.getTimeOfLastUpdate() + 1);
    }

    private void setExternalTrack(ExternalTrack externalTrack) {
        try {
            // Expired tracks are only logged. The service's NoAvailableIdException is rethrown as
            // the provider package's exception of the same name, and IllegalStateException as
            // TrackProviderException.
            externalTrackService.setExternalTrack(externalTrack);
        } catch (ExternalTrackExpiredException e) {
            logger.debug("SetExternalTrack threw: ", e);
        } catch (NoAvailableIdException ex) {
            throw new com.privivio.sitaware.tactical.comms.service.fft.provider.NoAvailableIdException(ex.
                    getMessage(), ex);
        } catch (IllegalStateException ex) {
            throw new TrackProviderException(ex.getMessage(), ex);
        }
    }

    private ExternalTrackPosition convertToPosition(String providerName, ProvidedTrack providedTrack) {
        ExternalId externalId = TrackProviderUtil.createExternalId(providerName, providedTrack.getTrackId());
        return new ExternalTrackPosition(externalId,
                providedTrack.getLastUpdatedTime(),
                providedTrack.getLatitude(),
                providedTrack.getLongitude());
    }

    private ExternalTrack convertToTrack(String providerName, ProvidedTrackInformation providedTrackInformation) {
        // Built with the current primary mission. Only providers in the non-expiring set get
        // canExpire set to false; others keep ExternalTrack's own default.
        ExternalId externalId = TrackProviderUtil.createExternalId(providerName, 
                providedTrackInformation.getTrackId());
        ExternalTrack externalTrack = TrackProviderUtil.createExternalTrack(externalId,
                providedTrackInformation.getTrackId(), providedTrackInformation.getLastUpdatedTime(),
                providedTrackInformation, missionManager.getPrimaryMissionState());
        synchronized (providersThatCannotExpire) {
            if (providersThatCannotExpire.contains(providerName)) {
                externalTrack.setCanExpire(false);
            }
        }
        return externalTrack;
    }

    private ExternalTrack convertToTrack(Track existingTrack) {
        ExternalId externalId = extractExternalId(existingTrack);
        if (externalId == null) {
            return null;
        }
        // Copies the name, time, custom attributes, symbol codes and position missions from the
        // stored track; the caller sets the expiry flag.
        ExternalTrack externalTrack = new ExternalTrack(externalId, existingTrack.getTrackName(),
                existingTrack.getTimeOfLastUpdate());
        externalTrack.setCustomAttributes(existingTrack.getCustomAttributes());
        externalTrack.setSymbolCode(existingTrack.getSymbolCode());
        externalTrack.setSubSymbolCode(existingTrack.getSubSymbolCode());
        externalTrack.setPositionMissions(existingTrack.getPositionMissions());
        return externalTrack;
    }

    /**
     * Takes the first id that the track's id collection yields. Returns null when that collection
     * is null or empty, which makes the caller skip the track.
     */
    private ExternalId extractExternalId(Track existingTrack) {
        if (existingTrack.getExternalTrackIds() == null) {
            return null;
        }
        Iterator<ExternalId> iterator = existingTrack.getExternalTrackIds().iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }
}
