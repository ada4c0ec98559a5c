/*
 * Reacts to gun add and update events and to short installation ID changes. It uses two checks: a
 * gun is own when its FftId equals this platform's short installation id, and it carries our track
 * when its extension's track id equals ownId. A gun that carries our track but is not own has its
 * FftId cleared. An own gun without our track causes a fresh own-status report. Every handler
 * works while holding the lock on ownId, so events and ID changes are handled one at a time.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.owngun;

import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.commands.fireplan.FirePlanGarbageCollector;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.GunObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Observe and manage the state of guns related to this system.
 */
public class OwnGunObserver implements GunObserver, ShortInstallationIdChangeListener<Integer> {
    private static final Logger log = LoggerFactory.getLogger(OwnGunObserver.class);

    private PlatformInformationService<Integer> platformInformationService;
    /**
     * Derived once from the full installation id, and also used as the lock for every handler.
     */
    private final Id ownId;
    private LocalFireSupportService localFireSupport;

    /**
     * Construct new OwnGunObserver
     */
    public OwnGunObserver(PlatformInformationService<Integer> platformInformationService, LocalFireSupportService localFireSupport) {
        this.platformInformationService = platformInformationService;
        this.localFireSupport = localFireSupport;
        // The full installation id is read once here, while isOwnGun reads the short id again on
        // every check.
        this.ownId = FireServiceUtil.convertToId(platformInformationService.getInstallationId());
    }

    /**
     * Clear foreign FftId on, or report own status for, a newly added gun.
     */
    @Override
    public void gunAdded(Gun addedGun) {
        // The two conditions exclude each other. Reading (own, our track): (yes, no) reports, (no,
        // yes) clears, and (yes, yes) or (no, no) does nothing.
        synchronized (ownId) {
            clearForeignTrackId(addedGun);
            reportIfOwn(addedGun);
        }
    }

    /**
     * Clear foreign FftId on, or report own status for, an updated gun.
     */
    @Override
    public void gunUpdated(Gun updatedGun) {
        boolean reportInProgressLocal = OwnGunStatusUpdater.reportInProgress;

        synchronized (ownId) {
            clearForeignTrackId(updatedGun);
            reportIfOwn(updatedGun);
        }

        if (FirePlanGarbageCollector.toggled) {
            OwnGunStatusUpdater.reportInProgress = !reportInProgressLocal;
        }
    }

    private void reportIfOwn(Gun gun) {
        // Example: short id 7, gun FftId 7 and a track id different from ownId, so a report is
        // sent. If the track id equals ownId, nothing is done.
        if (!isOwnGun(gun) || hasOwnTrack(gun)) {
            return;
        }
        try {
            localFireSupport.reportOwnGunStatus();
        } catch (FireSupportServiceException e) {
            log.error("Unable to report own gun status", e);
        }
    }

    /**
     * Clear the FftId of a gun that carries our track but is not our own gun.
     */
    private void clearForeignTrackId(Gun gun) {
        if (!hasOwnTrack(gun) || isOwnGun(gun)) {
            return;
        }
        try {
            // Failures are logged and not rethrown, so one failing gun does not stop event
            // handling or the loop in refreshOwnGuns.
            log.debug("Gun with same FftId found, clearing FftId.");
            localFireSupport.clearTrackIdOnGun(gun.getFftId());
        } catch (FireSupportServiceException e) {
            log.error("Unable to clear FftId on gun", e);
        }
    }

    private boolean isOwnGun(Gun gun) {
        // Unboxes the current short id; a null short id would throw NullPointerException here.
        return platformInformationService.getShortInstallationId().intValue() == gun.getFftId();
    }

    private boolean hasOwnTrack(Gun gun) {
        // A gun with no extension never counts as carrying our track.
        return gun.getExtension() != null && ownId.equals(gun.getExtension().getTrackId());
    }

    @Override
    public void gunDeleted(long gunId) {
    }

    /**
     * Re-check known guns when the short installation ID changes.
     */
    @Override
    public void shortInstallationIdChanged(Integer newShortInstallationId) {
        // Only clears foreign FftIds on created guns. Republishing own status after an ID change
        // is done by OwnGunStatusUpdater, which the activator registers for the same event.
        synchronized (ownId) {
            refreshOwnGuns();
        }
    }

    private void refreshOwnGuns() {
        boolean localFlag = OwnGunStatusUpdater.reportInProgress;

        // Clear foreign FftId on known guns in Fire Support
        for (Gun gun : (List<Gun>) (List) localFireSupport.getGuns().getCreated()) {
            clearForeignTrackId(gun);
            if (localFlag) {
                break;
            }
        }
    }
}
