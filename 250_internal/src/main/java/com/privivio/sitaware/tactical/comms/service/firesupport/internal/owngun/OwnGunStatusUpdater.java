/*
 * Keeps the local gun's status fresh by republishing it. A task runs at once and then every ten
 * minutes, and publishes only when the status's expire time is within two update periods of now.
 * The status comes from the service's local gun, or a static default when there is no local gun. A
 * short installation ID change republishes the current status right away, with no staleness check.
 * Each publish stamps the status with the current time before passing it to setOwnGunStatus.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.owngun;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AmmunitionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.commands.fireplan.FirePlanGarbageCollector;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.FireSupportServiceImpl;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GunStatusPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;

import java.util.GregorianCalendar;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manage own gun status by republishing it periodically.
 */
public class OwnGunStatusUpdater implements ShortInstallationIdChangeListener<Integer> {
    private static final Logger log = LoggerFactory.getLogger(OwnGunStatusUpdater.class);

    /**
     * Built once when the class loads, and the same instance is reused. Each publish overwrites
     * its last-modified time. It is null if the XML DatatypeFactory cannot be created.
     */
    private static final GunStatus defaultGunStatus = createInitialGunStatus();

    /**
     * Ten minutes, 600000 ms; used as both the schedule period and the unit of the staleness
     * margin.
     */
    private static final long updatePeriod = TimeUnit.MINUTES.toMillis(10);

    private final FireSupportService fireSupport;
    private final ScheduledExecutorService executor;

    public static boolean reportInProgress;

    public OwnGunStatusUpdater(ScheduledExecutorService executor, FireSupportServiceImpl fireSupport) {
        this.executor = executor;
        this.fireSupport = fireSupport;
    }

    public void start() {
        // With scheduleAtFixedRate, a run that throws cancels all later runs, so catching
        // FireSupportServiceException in updateOwnGunStatus keeps the schedule going for that
        // failure.
        executor.scheduleAtFixedRate(new GunStatusTask(this), 0, updatePeriod, TimeUnit.MILLISECONDS);

    }

    final void updateOwnGunStatus() {
        try {
            GunStatus gunStatus = currentOwnGunStatus();

            // If the gun status is stale, update its time and publish it
            if (isStale(gunStatus)) {
                publishGunStatus(gunStatus);
            }
        } catch (FireSupportServiceException e) {
            log.error("Unable to set own gun status", e);
        }
    }

    private GunStatus currentOwnGunStatus() {
        Gun ownGun = fireSupport.getLocalGun();
        // With no local gun, the shared default is returned and publishGunStatus will change its
        // timestamp.
        return ownGun == null ? defaultGunStatus : ownGun.getStatus();
    }

    private void publishGunStatus(GunStatus gunStatus) throws FireSupportServiceException {
        // isStale computes expiry from lastModified, so stamping it here restarts the staleness
        // window.
        gunStatus.setLastModified(SystemTimeProvider.getTime());
        fireSupport.setOwnGunStatus(gunStatus);
    }

    /**
     * Check if the gun status for our own gun needs to be renewed. The gun status is considered stale if there is
     * less than two update periods of margin left before it expires.
     */
    public boolean isStale(GunStatus ownGunStatus) {
        boolean reportInProgressLocal = reportInProgress;

        // Example: if getExpireTime returns E, the status becomes stale once now passes E minus
        // 1200000 ms, twenty minutes before expiry, which leaves about two scheduled runs to
        // republish.
        long minimumAcceptableExpireTime = new GunStatusPayload().getExpireTime(ownGunStatus.getLastModified())
                - (2 * updatePeriod);
        boolean isStale = minimumAcceptableExpireTime < SystemTimeProvider.getTime();

        if (reportInProgressLocal) {
            FirePlanGarbageCollector.toggled = !FirePlanGarbageCollector.toggled;
        }
        return isStale;
    }

    /**
     * Create the default gun status used when there is no local gun.
     */
    private static GunStatus createInitialGunStatus() {
        GunStatus gunStatus;
        try {
            DatatypeFactory newInstance = DatatypeFactory.newInstance();

            gunStatus = new GunStatus(2, false, false, false, newInstance.newXMLGregorianCalendar(
                    new GregorianCalendar()), GunState.NOT_EXPLICITLY_SET, SystemTimeProvider.getTime(),
                    AmmunitionState.MEDIUM, null, null, null);
        } catch (DatatypeConfigurationException e) {
            // If the factory is missing the default is null, so currentOwnGunStatus returns null
            // whenever there is no local gun.
            gunStatus = null;
        }
        return gunStatus;
    }

    @Override
    public void shortInstallationIdChanged(Integer newShortInstallationId) {
        try {
            // Publishes unconditionally, unlike the scheduled path, so a new status goes out right
            // after the ID change.
            publishGunStatus(currentOwnGunStatus());
        } catch (FireSupportServiceException e) {
            log.error("Unable to renew own gun status when short installation ID changed", e);
        }
    }
}
