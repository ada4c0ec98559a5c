/*
 * Runs one own-position report cycle for the shared FftPositionReporter, whose position service,
 * throttle, DCS registry, data manipulation and status flags it reads and updates. When a fix is
 * available and the throttle accepts it, the position is written as an FftDcsObject keyed by the
 * short installation id into every mission DCS, but only while time is reliable or the position
 * was set manually. The active and positionReportEnabled flags on the reporter are changed only on
 * transitions, so each change of state is logged once rather than on every run.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

/**
 * Handle registration of the position given by the user and reports it to the Fft user.
 *
 */
class OwnPositionReporter implements Runnable {

    final FftPositionReporter reporter;

    OwnPositionReporter(FftPositionReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            // Reaching the next line counts as success even when reportOwnPosition returned early
            // because there was no fix, the throttle rejected the position or time was unreliable,
            // and also when a DCS timeout was caught and logged inside it.
            reportOwnPosition();
            reportUpdateStatus(true, null);
        } catch (Exception ex) {
            // Any other exception, such as the IllegalArgumentException from an invalid version,
            // marks reporting as inactive; the message passed on may be null.
            reportUpdateStatus(false, ex.getMessage());
        }
    }

    /**
     * Report own position.
     */
    private synchronized void reportOwnPosition() {

        try {

            if (reporter.positionService.getStatus() == PositionStatus.FIX_AVAILABLE) {

                Position position = reporter.positionService.getPosition();

                if (!reporter.positionUpdateThrottle.shouldUpdate(position)) {
                    return;
                }

                // Without reliable time a position is still reported if it was manually updated;
                // otherwise reporting stays disabled until time becomes reliable.
                if (!SystemTimeProvider.isReliable() && !reporter.positionService.isPositionManuallyUpdated()) {
                    updateReliableTimeState(false);
                } else {
                    updateReliableTimeState(true);

                    if (reporter.missionDcsRegistry.hasDcs()) {
                        // The own track is keyed by the short installation id, read here on the
                        // assumption that it is an Integer.
                        updateDcsPosition(position, FftIdentityUtil.getShortInstallationIdAsLong(reporter.platformInformationService));
                    }
                }
            } else {
                FftPositionReporter.log.debug("Unable to report own position as no fix is available. Status is '{}'.", reporter.positionService.getStatus());
            }
        } catch (TimeoutException ex) {
            FftPositionReporter.log.warn("Set object on dcs timed out", ex);
        }
    }

    /**
     * Update the FFT own position in all available missions.
     *
     * @param position the current own position.
     * @param id the id of the object to update.
     */
    private void updateDcsPosition(Position position, Long id) {

        // Falls back to the current real time when the position carries no time of fix.
        long version = position.getTimeOfFix() != null
                ? position.getTimeOfFix()
                : SystemTimeProvider.getRealTime();

        // Adjust time according to precision.
        version = reporter.dataManipulation.adjustPrecisionOnTime(version);

        if (!reporter.dataManipulation.isValidTime(version)) {

            throw new IllegalArgumentException("The given version/time '" + version
                    + "' for FftDcsObject was invalid. The value must be in the range [0-"
                    + reporter.dataManipulation.latestSupportedPointInTime + "]");
        }

        for (Dcs dcs : reporter.missionDcsRegistry.getAllDcs()) {

            FftDcsObject ownPositionDcsObject = (FftDcsObject) dcs.getObjectById(id);

            // The version is raised only when the stored one is strictly newer, so an equal
            // version is written unchanged. For example, version 1000 with a stored 1500 and a
            // resolution of 100 becomes 1600. The raised value is not reset, so it carries into
            // the later DCSs in this loop.
            if (ownPositionDcsObject != null && ownPositionDcsObject.getVersion() > version) {

                version = ownPositionDcsObject.getVersion() + reporter.dataManipulation.timeResolutionMs;
            }

            // Update own position with adjusted time.
            dcs.set(new FftDcsObject(id, version, position.getLatitude(), position.getLongitude(), reporter.reportRate));

            FftPositionReporter.log.debug("Updated own position in FFT dcs. lat '{}', lon '{}'.", position.getLatitude(), position.getLongitude());
        }
    }

    private void reportUpdateStatus(boolean isUpdate, String failureMessage) {
        // Comparing with the shared flag means that only a change between success and failure is
        // logged.
        if (isUpdate != reporter.active) {
            reporter.active = isUpdate;
            if (isUpdate) {
                FftPositionReporter.log.warn("Updating own position in primary mission resumed.");
            } else {
                FftPositionReporter.log.error("Error updating own position in primary mission. {}", failureMessage);
            }
        }
    }

    private void updateReliableTimeState(boolean isPosReportEnabled) {
        // Logs only when reliability changes, not on every cycle.
        if (isPosReportEnabled != reporter.positionReportEnabled) {
            reporter.positionReportEnabled = isPosReportEnabled;
            if (isPosReportEnabled) {
                FftPositionReporter.log.info("Reliable time-provider present.");
            } else {
                FftPositionReporter.log.warn("No reliable time-provider, cannot update own position.");
            }
        }
    }
}
