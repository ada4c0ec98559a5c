/*
 * Keeps the local track model in step with the user service's call-sign users and keeps this
 * client's own user registered through a periodic heartbeat. Each doPoll first registers the own
 * user and starts a heartbeat when none is running, then pages through call-sign user changes,
 * resuming from the token left by the last page. Created and updated users become symbols in the
 * track model and are published as one track notification per page, while deleted users are only
 * removed from the model. The heartbeat future is state shared by doPoll, stopPoller and
 * connection-change handling: null or cancelled means registration runs again on the next poll.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.admin.core.settings.fft.FftClientSettings;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.HeartbeatModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftChanges;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;
import com.privivio.sitaware.mobile.common.services.fftclient.notification.HeartbeatUpdate;
import com.privivio.sitaware.mobile.common.services.fftclient.notification.HeartbeatUpdateNotification;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class UserPoller extends StcServicePoller<UserService> {

    private static final Logger logger = LoggerFactory.getLogger(UserPoller.class);

    /**
     * Page size for both the full fetch and the incremental fetch; updateUsers loops while
     * hasMoreData is true, so this limits each request but not the total read in one poll.
     */
    private static final int SERVICE_CHANGE_LIMIT = 100;

    private final NotificationService notificationService;
    private final FftTrackModel trackModel;
    /**
     * Runs the heartbeat. The injected constructor uses the main scheduled executor, and the
     * second constructor lets a caller supply a different one.
     */
    private final ScheduledExecutorService ses;
    private final HeartbeatModel heartbeatModel;
    private final TrackNotificationPublisher trackNotificationPublisher;

    /**
     * Resume point from the last handled page; null makes updateUsers ask for the full list with
     * getCallSignUsers instead of changes.
     */
    private Token token;
    /**
     * Read once from configuration at construction; it is sent with setUser each time a heartbeat
     * starts, and its id goes with every heartbeat.
     */
    private User user;
    private Future<?> heartBeatFuture;

    @Inject
    public UserPoller(FftConfiguration fftConfiguration,
                      NotificationService notificationService, FftTrackModel trackModel,
                      UserService userService, ConfigurationService configurationService,
                      HeartbeatModel heartbeatModel, TrackNotificationPublisher trackNotificationPublisher) {
        this(fftConfiguration, notificationService, trackModel,
                ExecutorServiceFactory.getMainScheduledExecutorService(),
                userService, configurationService, heartbeatModel, trackNotificationPublisher
        );
    }

    public UserPoller(FftConfiguration fftConfiguration,
                      NotificationService notificationService, FftTrackModel trackModel,
                      ScheduledExecutorService ses, UserService userService,
                      ConfigurationService configurationService, HeartbeatModel heartbeatModel,
                      TrackNotificationPublisher trackNotificationPublisher) {
        // The poll delay is read from the USER_POLL_DELAY_SECONDS setting once, when the poller is
        // constructed.
        super(configurationService.readSetting(FftClientSettings.USER_POLL_DELAY_SECONDS),
                "UserServicePoller", userService, notificationService, UserService.class);
        this.trackModel = trackModel;
        this.notificationService = notificationService;
        this.ses = ses;
        this.heartbeatModel = heartbeatModel;
        this.trackNotificationPublisher = trackNotificationPublisher;

        this.user = fftConfiguration.getOwnUser();
    }

    /**
     * Override stop poller to also stop heartbeat runner
     */
    @Override
    public void stopPoller() {
        super.stopPoller();

        stopHeartBeatRunner();
    }

    @Override
    public void handleStcConnectionChange(ConnectedStcServicesChangeEvent data) {
        // A connect event leaves the heartbeat alone; after a disconnect, heartBeatFuture is null,
        // so the next doPoll registers the user again and restarts it.
        super.handleStcConnectionChange(data);

        // If the user service has been disconnected, stop the heart beat
        if (data.getServices().contains(UserService.class) && !data.isConnected()) {
            stopHeartBeatRunner();
        }
    }

    @Override
    public void doPoll(UserService service) {
        // updateOwnUser catches its own exceptions, so a failed registration still lets the user
        // list be polled; exceptions from updateUsers reach the caller.
        updateOwnUser(service);
        updateUsers(service);
    }

    /**
     * Clearing the token makes the next poll fetch the full call-sign user list again.
     */
    protected void reset() {
        token = null;
    }

    /**
     * The token is stored only after handleChanges returns, so if handling a page throws, that
     * page is requested again on the next poll. For example, if the service reports more data
     * after the first and second pages, three requests run: one full fetch with limit 100, then
     * two change fetches.
     */
    private void updateUsers(UserService service) {
        ChangeSet<CallSignUser, UUID> changes;
        do {
            if (token == null) {
                changes = service.getCallSignUsers(SERVICE_CHANGE_LIMIT);
            } else {
                changes = service.getCallSignUserChanges(token, SERVICE_CHANGE_LIMIT);
            }

            handleChanges(changes);

            token = changes.getToken();
        } while (changes.hasMoreData());
    }

    /**
     * Created and updated users are handled the same way, and deletions change only the model: the
     * notification never lists deleted symbols.
     */
    private void handleChanges(ChangeSet<CallSignUser, UUID> changes) {
        List<Symbol> updatedSymbols = new ArrayList<>();
        updatedSymbols.addAll(handleUpdates(changes.getCreated()));
        updatedSymbols.addAll(handleUpdates(changes.getUpdated()));

        // update model
        for (UUID deletedId : changes.getDeleted()) {
            trackModel.removeUser(deletedId);
        }

        notifyChanges(updatedSymbols);
    }

    private List<Symbol> handleUpdates(List<CallSignUser> changes) {
        List<Symbol> updatedSymbols = new ArrayList<>();

        for (CallSignUser created : changes) {
            // A null result from the model means no symbol changed, so that user is left out of
            // the notification.
            Symbol symbol = trackModel.updateUser(created.getUserId(), created.getCallSign());
            if (symbol != null) {
                updatedSymbols.add(symbol);
            }
        }

        return updatedSymbols;
    }

    private void updateOwnUser(UserService service) {
        try {
            // We need to start the heart beat if we have not started it before, or it has been stopped, for some reason
            if (heartBeatFuture == null || heartBeatFuture.isCancelled()) {
                service.setUser(user);

                startHeartBeatRunner(service);
            }
        } catch (Exception e) {
            logger.error("Failed updating own user on user service", e);
        }
    }

    private void notifyChanges(List<Symbol> updatedTracks) {
        // A page with only deletions, or with no symbol returned by the model, publishes nothing.
        if (updatedTracks.isEmpty()) {
            return;
        }

        FftChanges changes = new FftChanges();
        changes.setInactiveSymbols(Collections.emptyList());
        changes.setDeletedSymbols(Collections.emptyList());
        changes.setUpdatedSymbols(updatedTracks);

        trackNotificationPublisher.publishTrackNotification(changes);
    }

    private void startHeartBeatRunner(UserService service) {
        // Integer division of the registration timeout: 30000 ms gives a heartbeat every 10000 ms.
        // A timeout under 3 ms gives 0, which scheduleWithFixedDelay rejects with
        // IllegalArgumentException; updateOwnUser catches that exception.
        long heartBeatPeriodMilliseconds = service.getUserRegistrationTimeoutMs() / 3;

        // The first beat runs one period after scheduling, and each later beat starts one period
        // after the previous one ends, so the heartbeat-started notification comes only after the
        // first successful beat.
        heartBeatFuture = ses.scheduleWithFixedDelay(new HeartBeatRunner(service),
                heartBeatPeriodMilliseconds, heartBeatPeriodMilliseconds, TimeUnit.MILLISECONDS);
    }

    private void stopHeartBeatRunner() {
        // The null check makes repeat calls do nothing, so a disconnect followed by stopPoller
        // publishes the stopped state at most once.
        if (heartBeatFuture != null) {
            // Cancelling the future will stop the execution of future runs
            heartBeatFuture.cancel(true);
            // Setting the field to null lets updateOwnUser start a new heartbeat on the next poll.
            heartBeatFuture = null;

            updateHeartBeatStarted(false);
        }
    }

    /**
     * This is called with true after every successful beat, so the model's change check is what
     * stops a notification from going out on each beat.
     */
    private void updateHeartBeatStarted(boolean started) {
        // Only publish updated if changes was made to the model
        if (heartbeatModel.updateHeartBeatStarted(started)) {
            notificationService.publish(new HeartbeatUpdateNotification(new HeartbeatUpdate(started)));
        }
    }

    /**
     * An inner class, so it reads the outer poller's current user and reports through the outer
     * updateHeartBeatStarted.
     */
    class HeartBeatRunner implements Runnable {

        private final UserService service;

        public HeartBeatRunner(UserService service) {
            this.service = service;
        }

        @Override
        public void run() {
            try {
                // The model is marked started only after the service accepts the heartbeat. A
                // failure is logged but does not mark the heartbeat stopped, and because the
                // exception is caught, the executor keeps scheduling later runs.
                service.updateRegistrationHeartBeat(user.getUserId());
                updateHeartBeatStarted(true);
            } catch (Exception e) {
                logger.error("Heartbeat failed", e);
            }
        }
    }
}
