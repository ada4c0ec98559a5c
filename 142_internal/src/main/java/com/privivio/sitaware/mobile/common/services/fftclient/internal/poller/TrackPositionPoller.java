/*
 * Pulls track positions from the track service for each active mission, in pages of at most 100,
 * and applies each page to the shared FftTrackModel. It then publishes the resulting symbol
 * changes through TrackNotificationPublisher. A token per mission selects a full read when it is
 * absent and a change read when it is present; reset clears all tokens. Each page builds a fresh
 * FftChanges, holding deleted symbol ids, updated symbols and inactive symbols, which is published
 * on its own even when all three lists are empty. Failures are caught per mission, so an error in
 * one mission does not stop the polling of the others.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.admin.core.settings.fft.FftClientSettings;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackUtility;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.TrackUpdate;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.TrackUpdateAction;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftChanges;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class TrackPositionPoller extends StcServicePoller<TrackService> {

    /**
     * Page size passed to both getAllPositions and getPositionChanges.
     */
    private static final int SERVICE_LIMIT = 100;
    private static final Logger logger = LoggerFactory.getLogger(TrackPositionPoller.class);

    private final TrackUtility trackUtility;
    private final FftTrackModel trackModel;
    private final FftConfiguration fftConfiguration;
    private final TrackNotificationPublisher trackNotificationPublisher;
    /**
     * One change token per mission, keyed by MissionId. A mission with no entry is read in full on
     * its next poll.
     */
    private final Map<MissionId, Token> tokens;

    @Inject
    public TrackPositionPoller(FftConfiguration fftConfiguration,
                               FftTrackModel trackModel,
                               TrackService trackService,
                               TrackUtility trackUtility,
                               ConfigurationService configurationService,
                               TrackNotificationPublisher trackNotificationPublisher,
                               NotificationService notificationService) {
        // The poll delay is read once from TRACK_POSITION_POLL_DELAY_SECONDS.
        super(configurationService.readSetting(FftClientSettings.TRACK_POSITION_POLL_DELAY_SECONDS), "FftPositionPoller", trackService,
                notificationService, TrackService.class);
        this.trackModel = trackModel;
        this.fftConfiguration = fftConfiguration;
        this.trackNotificationPublisher = trackNotificationPublisher;
        this.tokens = new EnumMap<>(MissionId.class);
        this.trackUtility = trackUtility;
    }

    @Override
    public void doPoll(final TrackService trackService) {
        // The active missions are read again on every poll. A newly active mission has no token
        // yet, so it starts with a full read. Tokens of missions that are no longer active stay in
        // the map.
        List<MissionId> activeMissions = fftConfiguration.getActiveMissions();
        for (MissionId missionId : activeMissions) {
            pollMission(trackService, missionId);
        }
    }

    protected void reset() {
        // After this, every active mission starts over with getAllPositions on its next poll.
        tokens.clear();
    }

    private void pollMission(final TrackService trackService, final MissionId missionId) {
        try {
            MissionChangeSet set;
            do {
                // A new FftChanges is made for each page, so each publish call carries only that
                // page's changes.
                FftChanges changes = new FftChanges(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                Token missionToken = tokens.get(missionId);

                set = missionToken == null
                        ? trackService.getAllPositions(missionId, SERVICE_LIMIT)
                        : trackService.getPositionChanges(missionToken, missionId, SERVICE_LIMIT);

                // Within a page, deletes are applied to the model before created positions, and
                // created positions before updated ones.
                handleDeleted(set, changes);
                handleUpdates(set.getCreated(), changes);
                handleUpdates(set.getUpdated(), changes);
                // The token is stored before publishing, so a failing publish does not make this
                // page be read again. A failure before this line leaves the old token in place.
                tokens.put(missionId, set.getToken());

                // Called for every page, even one with no changes.
                trackNotificationPublisher.publishTrackNotification(changes);
            } while (set.hasMoreData());
        } catch (StcConnectionException e) {
            logger.debug("Unable to get track position for mission {} likely due to STC connection failed", missionId);
        } catch (Exception e) {
            // Other exceptions are logged with their stack trace and end this mission's poll.
            // doPoll still goes on to the remaining missions.
            logger.error("Failed updating track position for mission: " + missionId, e);
        }
    }

    private void handleDeleted(final ChangeSet<TrackPosition, UUID> changeSet, final FftChanges changes) {
        // A null or empty deleted list leaves the model untouched.
        if (null == changeSet.getDeleted() || changeSet.getDeleted().isEmpty()) {
            return;
        }
        // The own track's id is filtered out, so its position is never removed here. When the
        // model has no own track, nothing is filtered.
        List<UUID> deletedPositions = changeSet.getDeleted().stream()
                .filter(uuid -> trackModel.getOwnTrack() == null || !Objects.equals(uuid, trackModel.getOwnTrack().getTrackId()))
                .collect(Collectors.toList());

        deletedPositions.stream().forEach(uuid -> {
            TrackUpdate trackUpdate = trackModel.removeTrackPosition(uuid);
            // Only removals that the model reports as DELETE add the symbol's id. Any other action
            // adds nothing.
            if (trackUpdate.getAction() == TrackUpdateAction.DELETE) {
                changes.getDeletedSymbols().add(trackUpdate.getSymbol().getId());
            }
        });
    }

    private void handleUpdates(final List<TrackPosition> positionUpdates, final FftChanges changes) {
        for (TrackPosition position : positionUpdates) {
            // Created and updated positions both go through updatePosition. What counts is the
            // action the model returns, not which list the position came from.
            TrackUpdate update = trackModel.updatePosition(position);
            switch (update.getAction()) {
                case CREATE:
                case UPDATE:

                    Symbol trackSymbol = update.getSymbol();
                    // An inactive symbol goes only to the inactive list, even on CREATE or UPDATE,
                    // and never to the updated list.
                    if (trackUtility.isInactive(trackSymbol)) {
                        changes.getInactiveSymbols().add(trackSymbol);
                    } else {
                        changes.getUpdatedSymbols().add(trackSymbol);
                    }
                    break;
                // Any other action returned by the model adds nothing to the changes.
                default:
                    break;
            }
        }
    }
}
