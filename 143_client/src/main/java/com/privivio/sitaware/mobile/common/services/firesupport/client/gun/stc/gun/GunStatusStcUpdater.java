/*
 * Pushes the local gun status to STC from a background task, retrying until one send succeeds.
 * reportGunStatusToStc stores the newest status in pendingGunStatus under reportGunStatusLock and
 * starts a worker on the executor unless one is still running. The worker uses the FCS integration
 * service or FireSupportService, depending on isFcsIntegrated when it was started. Each attempt
 * reads pendingGunStatus under the same lock, so statuses set while the worker waits overwrite
 * older ones instead of queuing. While setStcConnection has set the flag to false, reports are
 * dropped.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gun;

import com.privivio.sitaware.framework.ServiceException;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.admin.core.settings.firesupport.FireSupportGunSettings;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.FcsIntegrationService;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;

import java.text.MessageFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class GunStatusStcUpdater {

    private static final Logger LOGGER = LoggerFactory.getLogger(GunStatusStcUpdater.class);
    /**
     * Pause between failed attempts, in milliseconds since it goes straight to Thread.sleep; it is
     * read once at construction.
     */
    private final long gunStatusReportRetryInterval;
    private final FireSupportService fireSupportService;
    private final ExecutorService executorService;
    /**
     * Guards pendingGunStatus and future, and is held for the whole of each send attempt, so a
     * caller of reportGunStatusToStc waits while a send is in flight.
     */
    private final Object reportGunStatusLock = new Object();
    private final FcsIntegrationServiceProvider fcsIntegrationServiceProvider;

    /**
     * Latest status to send; the worker re-reads it on every attempt.
     */
    private GunStatus pendingGunStatus = null;
    /**
     * Volatile because setStcConnection writes it and reportGunStatusToStc reads it outside any
     * lock.
     */
    private volatile boolean stcConnected = false;
    /**
     * The last submitted worker, or null before the first report; only touched while
     * reportGunStatusLock is held.
     */
    private Future<?> future = null;

    @Inject
    public GunStatusStcUpdater(FireSupportService fireSupportService,
                               ConfigurationService configurationService,
                               FcsIntegrationServiceProvider fcsIntegrationServiceProvider) {
        this.gunStatusReportRetryInterval =
                configurationService.readSetting(FireSupportGunSettings.GUN_STATUS_REPORT_RETRY_INTERVAL);
        this.fireSupportService = fireSupportService;
        this.executorService = ExecutorServiceFactory.getScheduledExecutorService("GunStatusPoller", 1);
        this.fcsIntegrationServiceProvider = fcsIntegrationServiceProvider;
    }

    /**
     * Tries to report the {@code gunStatus} to STC, retrying until it succeeds. Nothing is reported while not
     * connected to STC.
     */
    public void reportGunStatusToStc(GunStatus gunStatus) {
        //Skip reporting while not connected to STC.
        if (stcConnected) {
            synchronized (reportGunStatusLock) {
                // Overwrites any unsent status; a worker already retrying sends this value on its
                // next attempt.
                pendingGunStatus = gunStatus;
                // The path is chosen per call but only matters when a new worker is started; a
                // running worker keeps the path it began with.
                if (fcsIntegrationServiceProvider.isFcsIntegrated()) {
                    ensureGunStatusFcsUpdaterSpawned();
                } else {
                    ensureGunStatusFssUpdaterSpawned();
                }

            }
        }
    }

    /**
     * @param isStcConnected Sets stcConnection status of the updater.
     */
    public void setStcConnection(boolean isStcConnected) {
        this.stcConnected = isStcConnected;
    }

    /**
     * tries to set the Gun Status on STC. If it fails it tries again after {@code gunStatusReportRetryInterval} ms.
     */
    private void ensureGunStatusFssUpdaterSpawned() {
        // A running worker will pick up pendingGunStatus itself, so no second one is started; a
        // null, done or cancelled future leads to a new submission.
        if (future != null && !future.isDone()) {
            return;
        }

        future = executorService.submit(this::trySetGunStatusFss);
    }


    /**
     * tries to set the Gun Status on STC. If it fails it tries again after {@code gunStatusReportRetryInterval} ms.
     */
    private void ensureGunStatusFcsUpdaterSpawned() {
        // Same single-worker rule as the FSS variant; because the future field is shared, a
        // running worker of either kind blocks both.
        if (future != null && !future.isDone()) {
            return;
        }

        future = executorService.submit(this::trySetGunStatusFcs);
    }

    /**
     * Loop for the FireSupportService path: returns on the first setOwnGunStatus call that does
     * not throw. After a failure it sleeps outside the lock, so with a 5000 ms interval a report
     * arriving 2 s after a failure is the one sent 3 s later.
     */
    private void trySetGunStatusFss() {
        // Per-worker flags, so each error kind is logged once per run rather than on every retry.
        boolean hasLoggedServiceUnavailable = false;
        boolean hasLoggedErrorWhileUpdating = false;

        while (true) {
            synchronized (reportGunStatusLock) {
                try {
                    fireSupportService.setOwnGunStatus(pendingGunStatus);
                    return; // Reported successfully
                } catch (FireSupportServiceException e) {
                    if (!hasLoggedErrorWhileUpdating) {
                        LOGGER.error(String.format("Error while updating Gun Status. Error Message: %s",
                                e.getMessage()));
                        hasLoggedErrorWhileUpdating = true;
                    }
                } catch (ServiceException e) {
                    if (!hasLoggedServiceUnavailable) {
                        LOGGER.error(MessageFormat.format("Seems the {0} is not available at the moment",
                                FireSupportService.class.getSimpleName()));
                        hasLoggedServiceUnavailable = true;
                    }
                }
            }

            // Failed to set the gun status - then try again later
            try {
                Thread.sleep(gunStatusReportRetryInterval);
            } catch (InterruptedException e) {
                LOGGER.error(String.format(
                        "Interrupted while trying to resend the Gun Status, Gun Status will not automatically be " +
                                "resend when connection to %s is reestablished.",
                        FireSupportService.class.getSimpleName()));
                // Restores the interrupt flag and ends the worker. The status stays unsent until a
                // later report finds this future done and starts a new worker.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Loop for the FCS path: only an HTTP 200 OK response counts as success. Any other status is
     * logged once with its entity and retried after the interval, and so is a ServiceException.
     */
    private void trySetGunStatusFcs() {
        boolean hasLoggedServiceUnavailable = false;
        boolean hasLoggedErrorWhileUpdating = false;

        while (true) {
            synchronized (reportGunStatusLock) {
                try {
                    // The service is fetched from the provider on every attempt, not cached.
                    Response response =
                            fcsIntegrationServiceProvider.getFcsIntegrationService().reportLocalGunStatus(
                                    pendingGunStatus);

                    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                        return; // Reported successfully
                    } else if (!hasLoggedErrorWhileUpdating) {
                        LOGGER.error("Error while updating Gun Status in FCS. Error Message: {}", response.getEntity());
                        hasLoggedErrorWhileUpdating = true;
                    }
                } catch (ServiceException e) {
                    if (!hasLoggedServiceUnavailable) {
                        LOGGER.error("Seems the {} is not available at the moment",
                                FcsIntegrationService.class.getSimpleName());
                        hasLoggedServiceUnavailable = true;
                    }
                }
            }

            // Failed to set the gun status - then try again later
            try {
                Thread.sleep(gunStatusReportRetryInterval);
            } catch (InterruptedException e) {
                LOGGER.error("Interrupted while trying to resend the Gun Status, Gun Status will not automatically be " +
                        "resend when connection to {} is reestablished.",
                        FireSupportService.class.getSimpleName());
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
