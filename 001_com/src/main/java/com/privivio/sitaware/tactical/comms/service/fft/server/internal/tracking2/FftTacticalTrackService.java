/*
 * Changes the in-contact and captured flags of a track and the hidden flag of the own track. A
 * call with the installation's own id goes to the track model. For captured and hide, the value is
 * also written to the configuration settings. A call with any other id loads the live naming
 * payload, changes it only when the flag differs, bumps its version and writes it back. An unknown
 * or deleted id fails with IllegalArgumentException.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadAccessor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.TrackModel;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import java.util.UUID;

/**
 * Sets the tactical state of tracks: the own track's through the track model (captured and hidden are kept in the
 * settings too), any other track's directly in its naming payload. Setting a track in contact needs the licensed
 * in-contact feature.
 */
public class FftTacticalTrackService implements TrackTacticalService {

    private final NamingDcsService namingService;
    private final TrackModel trackModel;
    private final ConfigurationService configurationService;
    /**
     * Fixed at construction. When it is false, every setInContact call fails, including one for
     * the own track.
     */
    private final boolean inContactEnabled;
    private final UUID installationId;

    public FftTacticalTrackService(NamingDcsService namingService, TrackModel trackModel, ConfigurationService configurationService,
            boolean inContactEnabled, UUID installationId) {
        this.namingService = namingService;
        this.trackModel = trackModel;
        this.configurationService = configurationService;
        this.inContactEnabled = inContactEnabled;
        this.installationId = installationId;
    }

    @Override
    public void setInContact(UUID trackId, boolean inContact) {
        ArgumentValidation.assertNotNull(TrackValidation.TRACK_ID_LABEL, trackId);
        // The license check runs after the null check and before the own-track branch, so without
        // the feature no track's in-contact flag can be changed.
        if (!inContactEnabled) {
            throw new UnsupportedOperationException("The in-contact status is not licensed on this STC.");
        }
        if (installationId.equals(trackId)) {
            trackModel.setInContact(inContact);
            return;
        }
        TrackPayload payload = findTrack(trackId);
        // An unchanged flag is skipped, so no version bump or payload write happens for a call
        // that changes nothing.
        if (payload.isInContact() != inContact) {
            payload.setInContact(inContact);
            store(payload);
        }
    }

    @Override
    public void setCaptured(UUID trackId, boolean captured) {
        ArgumentValidation.assertNotNull(TrackValidation.TRACK_ID_LABEL, trackId);
        if (installationId.equals(trackId)) {
            // Only captured and hide are written to the settings as well as the model; the own
            // track's in-contact flag goes to the model alone.
            configurationService.writeSetting(FftServerSettings.IS_CAPTURED, captured);
            trackModel.setCaptured(captured);
            return;
        }
        TrackPayload payload = findTrack(trackId);
        if (payload.isCaptured() != captured) {
            payload.setCaptured(captured);
            store(payload);
        }
    }

    @Override
    public void setHideLocalTrack(boolean hide) {
        configurationService.writeSetting(FftServerSettings.HIDE_OWN_POSITION, hide);
        trackModel.setHideOwnPosition(hide);
    }

    @Override
    public boolean isLocalTrackHidden() {
        // This reads the model only, not the setting that setHideLocalTrack writes alongside it.
        return trackModel.isHideOwnPosition();
    }

    private TrackPayload findTrack(UUID trackId) {
        TrackPayload payload = namingService.getObjectById(TrackPayload.class, trackId);
        // A payload that still exists but is marked deleted counts as missing, so a deleted
        // track's flags cannot be changed.
        if (payload == null || payload.isDeleted()) {
            throw new IllegalArgumentException(String.format("No track existed with id '%s'.", trackId));
        }
        return payload;
    }

    private void store(TrackPayload payload) {
        // The version is bumped against the current system time before the payload goes back to
        // the naming service, so the write carries a new version.
        PayloadAccessor.bumpVersionPast(payload, SystemTimeProvider.getTime());
        namingService.setPayloadObject(payload);
    }
}
