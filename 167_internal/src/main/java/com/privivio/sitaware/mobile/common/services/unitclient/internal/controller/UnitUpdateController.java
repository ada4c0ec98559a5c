package com.privivio.sitaware.mobile.common.services.unitclient.internal.controller;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitOrganizationalConverter;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingreport.HoldingReportUpdateNotification;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.statusreport.StatusReportChange;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.statusreport.StatusReportChangeNotification;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.units.UnitsChanges;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.units.UnitsChangesNotification;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitsmodel.UnitsModelUpdateNotification;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitstatus.UnitStatusChange;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitstatus.UnitStatusChangeNotification;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.status.UnitStatus;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds business logic for firing up Notification after unit model update.
 */
@Singleton
public class UnitUpdateController {

    private static final Logger logger = LoggerFactory.getLogger(UnitUpdateController.class);

    private final UnitModel unitModel;

    private final NotificationService notificationService;

    private final StatusServiceProvider statusServiceProvider;

    private final SystemSettings systemSettings;

    private final UnitService unitService;

    private final TimeProvider timeProvider;

    private final HoldingReportServiceProvider holdingReportServiceProvider;

    @Inject
    public UnitUpdateController(UnitModel unitModel, NotificationService notificationService,
                                StatusServiceProvider statusServiceProvider, SystemSettings systemSettings,
                                UnitService unitService, TimeProvider timeProvider,
                                HoldingReportServiceProvider holdingReportServiceProvider) {
        this.unitModel = unitModel;
        this.notificationService = notificationService;
        this.statusServiceProvider = statusServiceProvider;
        this.systemSettings = systemSettings;
        this.unitService = unitService;
        this.timeProvider = timeProvider;
        this.holdingReportServiceProvider = holdingReportServiceProvider;
    }

    /**
     * Method for doing Unit model notification.
     */
    public void doUnitModelNotification() {

        // A failure while reading the model or publishing is logged and swallowed. Callers such as
        // handleUnitUpdate therefore carry on with their remaining notifications.
        try {
            UnitsModelUpdateNotification unitsModelUpdateNotification
                    = new UnitsModelUpdateNotification(unitModel.getRootUnits(), unitModel.isUnitModelInitialized());
            notificationService.publish(unitsModelUpdateNotification);
        } catch (Exception ex) {
            logger.error("Error during unit model update notification", ex);
        }
    }

    /**
     * Method for doing unit update based on the given unit changes.
     *
     * @param isInit
     *      if one part of update is from initialization
     * @param deletedUnits
     *      deleted units to remove from unit model
     * @param updatedUnits
     *      updated units to be saved in the unit model
     */
    public void handleUnitUpdate(boolean isInit, Collection<Unit> deletedUnits, Collection<Unit> updatedUnits) {
        // The subordinates are captured before any deletion or update. This lets
        // removeHoldingsReportByFqn compare the old list against the state after the update at the
        // end.
        List<Unit> oldSubordinates = unitModel.getSubordinateUnits();
        // If the own unit is among the deleted units (FQN match, ignoring case), the own FQN is
        // cleared and the holding reports are reset before the unit leaves the model. A null own
        // FQN skips this check.
        if (isValidCollection(deletedUnits) && unitModel.getOwnFqn() != null && deletedUnits.stream().
                anyMatch(unit -> unit.getFQN().equalsIgnoreCase(unitModel.getOwnFqn()))) {
            unitModel.setOwnFqn(null, true);
            holdingReportServiceProvider.reset();
        }

        unitModel.removeUnit(deletedUnits);
        // The short-circuit keeps updateUnits from running on a null or empty collection. Its
        // result decides whether the own callsign is checked again.
        boolean isOwnUnitUpdated = isValidCollection(updatedUnits) && unitModel.updateUnits(updatedUnits);
        if (isOwnUnitUpdated) {
            updateOwnUnitCallSignIfNeeded();
        }

        // The initialized flag is set before the model notification so that the published
        // notification already carries true.
        if (isInit) {
            unitModel.setUnitModelInitialized(true);
        }
        // Order matters here. The changes notification cleans providers of deleted units and
        // advances the last unit timestamp. Only after that are status providers notified, and the
        // holdings cleanup runs last against the old subordinates.
        doUnitModelNotification();
        doUnitsChangesNotification(deletedUnits, updatedUnits);
        doProvidersNotification(updatedUnits);
        removeHoldingsReportByFqn(oldSubordinates);
    }

    /**
     * Method for setting the unit model as initialized and do the unit model update.
     */
    public void initializeModel() {
        unitModel.setUnitModelInitialized(true);
        doUnitModelNotification();
    }

    /**
     * Method for updating the own unit with the configured CallSign.
     */
    public void updateOwnUnitCallSignIfNeeded() {
        String ownCallSign = getOwnCallSign();
        Unit ownUnit = unitModel.getOwnUnit();
        if (ownUnit == null) {
            return;
        }

        // The own callsign is added to the staff only when no entry matches it (ignoring case), so
        // repeated calls add no duplicate. The timestamp is bumped and the unit sent to
        // UnitService only when something was added.
        if (ownUnit.getStaff().stream().noneMatch(staff -> staff.getCallsign().equalsIgnoreCase(ownCallSign))) {
            ownUnit.getStaff().add(getOwnCallSignReference(ownUnit));
            ownUnit.setLastUnitUpdateTimeStamp(timeProvider.getTime());
            unitService.updateUnit(ownUnit);
        }
    }

    /**
     * Get own CallSign.
     * @return  own CallSign
     */
    public String getOwnCallSign() {
        return systemSettings.getCallsign();
    }

    /**
     * Does providers notification after a unit update.
     *
     * @param updatedUnits
     *      Updated units for which should do notification publish
     */
    private void doProvidersNotification(Collection<Unit> updatedUnits) {
        if (updatedUnits == null || updatedUnits.isEmpty()) {
            return;
        }
        try {
            // Three keys are checked per updated unit: the unit status and status report for its
            // own FQN, and the status report of its superior. A subordinate's status time feeds
            // the superior's report. An exception stops the remaining units.
            updatedUnits.stream().forEach(updatedUnit -> {
                String fqn = updatedUnit.getFQN();
                String statusProviderKey = UnitStatusChangeNotification.getFullTopic(fqn);

                if (statusServiceProvider.hasProvider(statusProviderKey)) {
                    doUnitStatusNotification(fqn, statusProviderKey);
                }

                String reportProviderKey = StatusReportChangeNotification.getFullTopic(fqn);
                if (statusServiceProvider.hasProvider(reportProviderKey)) {
                    doStatusReportNotification(fqn, reportProviderKey);
                }

                String superiorFqn = unitModel.getSuperiorFqn(updatedUnit);
                if (superiorFqn != null) {
                    String reportSuperiorProviderKey = StatusReportChangeNotification.getFullTopic(superiorFqn);
                    if (statusServiceProvider.hasProvider(reportSuperiorProviderKey)) {
                        doStatusReportNotification(superiorFqn, reportSuperiorProviderKey);
                    }
                }
            });
        } catch (Exception ex) {
            logger.error("Error during providers notification", ex);
        }
    }

    /**
     * Does units change notification.
     *
     * @param deletedUnits
     *      deleted units to be emitted in the notification
     * @param updatedUnits
     *      updated units to be emitted in the notification
     */
    private void doUnitsChangesNotification(Collection<Unit> deletedUnits, Collection<Unit> updatedUnits) {
        // An empty model resets the last published timestamp to 0, even when this call carries no
        // changes.
        if (unitModel.getUnits().isEmpty()) {
            unitModel.setLastUnitTimestamp(0L);
        }

        if (!isValidCollection(deletedUnits) && !isValidCollection(updatedUnits)) {
            return;
        }

        try {
            UnitsChanges unitsChanges = new UnitsChanges();
            List<Long> times = new ArrayList<>();
            if (isValidCollection(deletedUnits)) {
                // The mapping has side effects: it cleans the stored providers of each deleted
                // unit and collects its timestamp while the list is collected.
                unitsChanges.setDeletedUnits(deletedUnits.stream().map(deletedUnit -> {
                    doCleanProvider(deletedUnit.getFQN());
                    times.add(deletedUnit.getLastUnitUpdateTimeStamp());
                    return deletedUnit.getFQN();
                }).collect(Collectors.toList()));
            }

            if (isValidCollection(updatedUnits)) {
                unitsChanges.setUpdatedUnits(updatedUnits.stream().map(unit -> {
                    times.add(unit.getLastUnitUpdateTimeStamp());
                    return UnitOrganizationalConverter.toOrganizationalUnit(unit, unitModel);
                }).collect(Collectors.toList()));
            }

            // The newest timestamp over deleted and updated units. For example, deleted 100 and
            // updated 250 and 180 give 250.
            Optional<Long> optionalMaxTimeStamp = times.stream().max(Long::compare);

            // Publishes only if that maximum is newer than the last published timestamp, or the
            // batch holds deletions only. With the last at 300, an update at 250 is suppressed. A
            // deletion-only batch at 250 is published and sets the last timestamp to 250.
            if (optionalMaxTimeStamp.isPresent()
                    && canPublish(optionalMaxTimeStamp.get(), updatedUnits, deletedUnits)) {
                notificationService.publish(new UnitsChangesNotification(unitsChanges, "units"));
                unitModel.setLastUnitTimestamp(optionalMaxTimeStamp.get());
            }
        } catch (Exception ex) {
            logger.error("Error during units notification", ex);
        }
    }

    /**
     * Does Unit status notification if it's needed.
     *
     * @param fqn
     *      Unit fqn
     * @param providerKey
     *      Store provider key
     */
    private void doUnitStatusNotification(String fqn, String providerKey) {

        // Nothing is published or stored unless isFirstIndexTrafficLight() is true.
        if (!statusServiceProvider.isFirstIndexTrafficLight()) {
            return;
        }

        Unit unit = unitModel.getUnitByFqn(fqn);
        if (unit != null) {
            // Uses the newer of the status and unit timestamps, e.g. status 500 and unit 420 give
            // 500. Publishing happens only when this is greater than the value stored for the key,
            // and the value is then stored, so the same timestamp is not sent twice.
            long currentTimeStamp = Math.max(unit.getLastStatusUpdateTimeStamp(), unit.getLastUnitUpdateTimeStamp());
            if (currentTimeStamp > statusServiceProvider.getProviderTimeStamp(providerKey)) {
                UnitStatus unitStatus = statusServiceProvider.getUnitStatusByFqn(fqn);
                notificationService.publish(new UnitStatusChangeNotification(new UnitStatusChange(unitStatus)));
                statusServiceProvider.getProviders().put(providerKey, currentTimeStamp);
            }
        }
    }

    /**
     * Method for checking if publish is allowed.
     *
     * @param timeStamp
     *      Compared timestamp
     * @param updatedUnits
     *      updated units to be compared
     * @param deletedUnits
     *      deleted units to be compared
     * @return
     *      true if it's allowed to be published
     */
    private boolean canPublish(long timeStamp, Collection<Unit> updatedUnits, Collection<Unit> deletedUnits) {
        return timeStamp > unitModel.getLastUnitTimestamp() || (!isValidCollection(updatedUnits)
                && isValidCollection(deletedUnits));
    }

    /**
     * Removes the stored status and status report providers of a deleted unit.
     *
     * @param fqn
     *      The Unit fqn
     */
    private void doCleanProvider(String fqn) {
        // Drops the stored timestamps for both topics of a deleted unit.
        String statusProviderKey = UnitStatusChangeNotification.getFullTopic(fqn);
        if (statusServiceProvider.hasProvider(statusProviderKey)) {
            statusServiceProvider.getProviders().remove(statusProviderKey);
        }

        String reportProviderKey = StatusReportChangeNotification.getFullTopic(fqn);
        if (statusServiceProvider.hasProvider(reportProviderKey)) {
            statusServiceProvider.getProviders().remove(reportProviderKey);
        }
    }

    /**
     * Does Unit status report notification if it's needed.
     *
     * @param fqn
     *      Unit fqn
     * @param providerKey
     *      Store provider key
     */
    private void doStatusReportNotification(String fqn, String providerKey) {

        try {
            Unit currentUnit = unitModel.getUnitByFqn(fqn);
            if (currentUnit == null) {
                return;
            }

            // The report time is the newest status time over the unit and its subordinates. For
            // example, unit 100 and subordinates 150 and 90 give 150. The unit's own time is
            // always added, so the maximum is never empty.
            List<Long> times = unitModel.getSubordinateUnits(currentUnit).stream()
                    .map(Unit::getLastStatusUpdateTimeStamp).collect(Collectors.toList());
            times.add(currentUnit.getLastStatusUpdateTimeStamp());

            Optional<Long> optionalMaxTimeStamp = times.stream().max(Long::compare);

            if (optionalMaxTimeStamp.isPresent()
                    && optionalMaxTimeStamp.get() > statusServiceProvider.getProviderTimeStamp(providerKey)) {

                notifyUnitStatusByFqn(fqn);
                statusServiceProvider.getProviders().put(providerKey, optionalMaxTimeStamp.get());
            }
        } catch (Exception ex) {
            logger.error("Error during status report notification", ex);
        }
    }

    /**
     * Does to find the updated Holdings report in case of any update in subordinate unit list.
     * If subordinate changed then remove all child holdings reports.
     *
     * @param oldSubordinates
     *      Old subordinates
     */
    private void removeHoldingsReportByFqn(List<Unit> oldSubordinates) {
        // The draft_save_time of the own unit is refreshed and the full report republished only
        // when reports of former subordinates were actually removed. With no own unit, nothing is
        // refreshed or published.
        List<String> removedFqnList = holdingReportServiceProvider.removeSubordinateUnits(oldSubordinates);
        if (!removedFqnList.isEmpty()) {
            Unit ownUnit = unitModel.getOwnUnit();
            if (ownUnit != null) {
                holdingReportServiceProvider.updateTimestampField(ownUnit.getFQN(), "draft_save_time",
                        timeProvider.getTime());
                notifyReportUpdateOnSubordinateChanges();
            }
        }
    }

    /**
     * Does to check if a collection is with valid size.
     *
     * @param collection
     *      The collection to be checked
     * @return
     *      true if it's valid
     */
    private boolean isValidCollection(Collection<Unit> collection) {
        // Null and empty are treated alike.
        return collection != null && !collection.isEmpty();
    }

    /**
     * Method to generate the own CallSign references.
     *
     * @param ownUnit
     *      own Unit
     * @return
     *      CallsignReference
     */
    private CallsignReference getOwnCallSignReference(Unit ownUnit) {
        if (ownUnit == null) {
            return null;
        }
        CallsignReference reference = new CallsignReference();
        reference.setCallsign(getOwnCallSign());
        reference.setFftId(unitModel.getOwnFftId());
        reference.setMissionId(ownUnit.getMissionId());
        return reference;
    }

    /**
     * Method To Notify UnitStatus By Fqn.
     *
     * @param fqn
     *      Unit fqn
     */
    private void notifyUnitStatusByFqn(String fqn) {
        StatusReportChange change = new StatusReportChange(fqn,
                statusServiceProvider.getStatusReportByFqn(fqn));
        final StatusReportChangeNotification notification = new StatusReportChangeNotification(change);
        notificationService.publish(notification);
    }

    /**
     * Method To Notify On Subordinate Changes if report is updated.
     */
    private void notifyReportUpdateOnSubordinateChanges() {
        notificationService.publish(new HoldingReportUpdateNotification(holdingReportServiceProvider
                .getFullReport(true)));
    }
}
