/*
 * Reads, stores and sends holdings reports for the own unit and its subordinates, keyed by unit
 * FQN in the report store, with their values kept in the entry store. The read paths
 * (getDraftReport, getFullReport, getOrgRefReport) map stored report entities to Holdings through
 * HoldingsStoreUtil. The draft and full reports use getReport, which adds an empty report row for
 * any unit that has none. Every write goes through updateReport, which replaces a unit's entries
 * wholesale and stamps either network_update_time for received reports or draft_save_time for
 * saved drafts. sendReportToSuperior sums the stored entries per holding type, limited by the
 * template selection, and hands the result to the unit service. Most methods that touch stored
 * reports hold reportLock, so one report read or write does not interleave with another.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.time.TimeConverterUtil;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingEntry;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.Holdings;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsReport;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitOrganizationalConverter;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingSettingsStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsEntryStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsReportStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTemplateStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTypeStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsReportEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTemplateEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTypeEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.util.HoldingsStoreUtil;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains the backend logic for getting, updating and creating reports.
 * Locks for the creation and update of reports
 */
 public class HoldingReportServiceProvider {

    /**
     * Used only by parseHoldingsValue to log values that are not integers.
     */
    private static final Logger logger = LoggerFactory.getLogger(HoldingReportServiceProvider.class);

    /**
     * Private monitor behind the synchronized blocks; Java monitors are reentrant, so getReport
     * and updateReport can be called while a public method already holds it.
     */
    private final Object reportLock = new Object();
    /**
     * Used only for checkOwnUnit in sendReportToSuperior, which throws when the STC is
     * disconnected or no own unit is set.
     */
    private final HoldingServiceProvider holdingServiceProvider;
    private final HoldingsEntryStore holdingsEntryStore;
    private final HoldingsReportStore holdingsReportStore;
    private final HoldingsTypeStore holdingsTypeStore;
    private final HoldingsTemplateStore holdingsTemplateStore;
    private final HoldingSettingsStore holdingsSettingsStore;
    private final UnitService unitService;
    private final UnitModel unitModel;
    private final TimeProvider timeProvider;

    /**
     * Constructor for 'HoldingReportServiceProvider'.
     */
    @Inject
    public HoldingReportServiceProvider(HoldingServiceProvider holdingServiceProvider,
            HoldingsEntryStore holdingsEntryStore,
            HoldingsReportStore holdingsReportStore,
            HoldingsTypeStore holdingsTypeStore,
            HoldingsTemplateStore holdingsTemplateStore,
            HoldingSettingsStore holdingsSettingsStore,
            UnitService unitService,
            UnitModel unitModel,
            TimeProvider timeProvider) {

        this.holdingServiceProvider = holdingServiceProvider;
        this.holdingsEntryStore = holdingsEntryStore;
        this.holdingsReportStore = holdingsReportStore;
        this.holdingsTypeStore = holdingsTypeStore;
        this.holdingsTemplateStore = holdingsTemplateStore;
        this.holdingsSettingsStore = holdingsSettingsStore;
        this.unitService = unitService;
        this.unitModel = unitModel;
        this.timeProvider = timeProvider;
    }

    /**
     * Creates a holdings report from the current draft version.
     *
     * @return A new {@link HoldingsReport}.
     */
    public HoldingsReport getDraftReport() {
        // Returns null when no own unit is set; otherwise returns the own report plus one report
        // per subordinate in the order unitModel lists them.
        synchronized (reportLock) {
            Unit ownUnit = unitModel.getOwnUnit();
            if (ownUnit == null) {
                return null;
            }

            // getReport adds a report row for a unit that has none, so building a draft can write
            // to the store.
            Holdings ownReport = getReport(ownUnit);
            List<Holdings> subordReports = getSubordinateReports();

            return new HoldingsReport(ownReport, subordReports);
        }
    }

    /**
     * Creates a holdings report from network connected nodes.
     *
     * @return A new {@link HoldingsReport}.
     */
    public HoldingsReport getFullReport(boolean mustNotify) {
        // Returns a report only when mustNotify is true or some network update time is newer than
        // the stored last report timestamp, and records the newest time through unitModel.
        // Example: stored last 1000, own 900, subordinates 1200 and 800 gives a maximum of 1200 >
        // 1000, so the report is returned and 1200 is set. If every time is at most 1000 and
        // mustNotify is false, the result is null.
        synchronized (reportLock) {
            Unit ownUnit = unitModel.getOwnUnit();
            if (ownUnit == null) {
                return null;
            }

            Holdings ownReport = getReport(ownUnit);
            long currentHoldingReportTimestamp = ownReport.getNetworkUpdateTime();

            List<Long> mapOfHoldingReportTime = new ArrayList<>();
            mapOfHoldingReportTime.add(currentHoldingReportTimestamp);

            List<Holdings> subReports = new ArrayList<>();
            for (Unit subordinate : unitModel.getSubordinateUnits()) {
                Holdings subordHoldings = getReport(subordinate);
                mapOfHoldingReportTime.add(subordHoldings.getNetworkUpdateTime());
                subReports.add(subordHoldings);
            }

            long lastHoldingsReportTimestamp = getHoldingReportTimestamp();

            // The list always holds at least the own report's time, so the maximum is present
            // whenever the own unit exists.
            Optional<Long> optionalMaxTimeStamp = mapOfHoldingReportTime.stream()
                    .max(Long::compare);

            if (optionalMaxTimeStamp.isPresent() && (mustNotify || lastHoldingsReportTimestamp
                    < optionalMaxTimeStamp.get())) {
                unitModel.setHoldingReportTimestamp(optionalMaxTimeStamp.get());

                return new HoldingsReport(ownReport, subReports);
            }

            return null;
        }
    }

    /**
     * Retrieves the timestamp of the last holding value received by own echelon or subordinate
     * units.
     *
     * @return a {@link Long} representing the timestamp.
     */
    public long getHoldingReportTimestamp() {
        // The whole unit model is handed to the store, which works out the timestamp from it.
        return holdingsReportStore.getLastHoldingsReportTimestamp(unitModel);
    }

    /**
     * Gets the time that the holdings report of a unit was last updated.
     *
     * @param reference The orgRef for the unit to check.
     * @return The timestamp for the update time (millis since epoch).
     */
    public long getLastUpdateTimeForUnit(OrganizationalReference reference) {
        // The reference's identifier serves as the FQN key of the report row.
        String identifier = HoldingsUtil.getOrganizationalReferenceIdentifier(reference);
        return holdingsReportStore.getUpdateTimeByFqn(identifier);
    }

    /**
     * Gets the holdings report identified by the provided organizational reference.
     *
     * @param reference The {@link OrganizationalReference} to fetch holdings report for.
     * @return The current {@link Holdings} report.
     */
    public Holdings getOrgRefReport(OrganizationalReference reference) {
        // Unlike getReport, this adds no report row when the unit has none; the report is looked
        // up by the FQN of the unit found in the model.
        synchronized (reportLock) {
            String identifier = HoldingsUtil.getOrganizationalReferenceIdentifier(reference);
            Unit unit = unitModel.getUnitByFqn(identifier);
            HoldingsReportEntity ownReportEntity = holdingsReportStore.getByFqn(unit.getFQN());
            return HoldingsStoreUtil.mapToHoldings(ownReportEntity, unit, holdingsEntryStore);
        }
    }

    /**
     * Handles that a remote client has sent an updated holdings report.
     */
    public void handleReceivedReport(
            com.privivio.sitaware.bm.admin.unit.Holdings receivedReport,
            OrganizationalReference reference) {

        // The organizational unit supplies the FQN, name and symbol codes that the received report
        // lacks.
        OrganizationalUnit unit = UnitOrganizationalConverter
                .fromOrgReferenceToOrgUnit(reference, unitModel);

        Holdings report = new Holdings(
                unit.getFqn(),
                unit.getName(),
                HoldingsUtil.getTimeStamp(receivedReport),
                0L,
                0L,
                unit.getSymbolCode(),
                unit.getSubSymbolCode(),
                UnitOrganizationalConverter.fromStcHoldingEntries(receivedReport.getHoldings()));

        // Passing a network time and no draft time makes updateReport replace this unit's stored
        // entries and stamp network_update_time, not draft_save_time.
        updateReport(unit.getFqn(), report, report.getNetworkUpdateTime(), null);
    }

    /**
     * Fetches the current report of each subordinate unit from the unit service again and stores
     * it as a received report. Where the server has none yet, its download is requested, and the
     * report poller hands it over once it is available.
     */
    public void redownloadSubordReports() {
        Unit ownUnit = unitModel.getOwnUnit();
        if (ownUnit == null) {
            return;
        }

        for (OrganizationalReference reference : ownUnit.getSubordinates()) {
            // References without an identifier are skipped, since no report row could be keyed by
            // them.
            if (HoldingsUtil.getOrganizationalReferenceIdentifier(reference) != null) {
                com.privivio.sitaware.bm.admin.unit.Holdings report =
                        unitService.getCurrentHoldingsReportForUnit(reference);
                // An available report is stored at once; otherwise only the download request is
                // made, and nothing in the store changes here.
                if (report != null) {
                    handleReceivedReport(report, reference);
                } else {
                    unitService.downloadLatestHoldingsReportForUnit(reference);
                }
            }
        }
    }

    /**
     * Removes the subordinate units that will no longer be used.
     *
     * @return List of fqn's of the removed subordinates.
     */
    public List<String> removeSubordinateUnits(List<Unit> oldSubordinates) {
        // FQNs of the subordinates now in the unit model; any old subordinate whose FQN is missing
        // from this list counts as removed.
        List<String> subFqnList = unitModel.getSubordinateUnits().stream()
                .map(Unit::getFQN)
                .collect(Collectors.toList());

        // Example: old subordinates A, B, C and current B, D give the removed list A, C, and the
        // reports of both are deleted.
        List<String> removedFqnList = oldSubordinates.stream()
                .map(Unit::getFQN)
                .filter(oldFqn -> !subFqnList.contains(oldFqn))
                .collect(Collectors.toList());

        // A null FQN stays in the returned list but is never passed to deleteReportByFQN.
        removedFqnList.stream()
                .filter(Objects::nonNull)
                .forEach(this::deleteReportByFQN);

        return removedFqnList;
    }

    /**
     * Restores the holdings db table to a default situation based on the current unit model.
     */
    public void reset() {
        // Clears the settings, report, entry and template stores, then seeds an empty report row
        // for the own unit and for each subordinate reference. With no own unit, the stores are
        // left empty. The holdings type store is not cleared here.
        synchronized (reportLock) {
            Unit ownUnit = unitModel.getOwnUnit();

            // Delete all data
            holdingsSettingsStore.deleteAll();
            holdingsReportStore.deleteAll();
            holdingsEntryStore.deleteAll();
            holdingsTemplateStore.deleteAll();

            if (ownUnit != null) {
                holdingsReportStore.addReportForFQN(ownUnit.getFQN());

                for (OrganizationalReference organizationalReference : ownUnit.getSubordinates()) {
                    addSubordinateToDb(organizationalReference);
                }
            }
        }
    }

    /**
     * Updates a draft holdings report.
     *
     * @param holdingsReport The updated holdings report to save.
     */
    public void saveDraft(HoldingsReport holdingsReport) {
        // One timestamp is taken for the whole save, so the own report and every subordinate
        // report get the same draft_save_time, and each one's entries are replaced.
        synchronized (reportLock) {
            long now = this.timeProvider.getTime();

            Holdings ownReport = holdingsReport.getOwnReport();
            updateReport(ownReport.getFqn(), ownReport, null, now);

            for (Holdings holdings : holdingsReport.getSubordinates()) {
                updateReport(holdings.getFqn(), holdings, null, now);
            }
        }
    }

    /**
     * Sends a report to the superior unit.
     */
    public long sendReportToSuperior() {
        synchronized (reportLock) {
            // checkOwnUnit throws StcNotConnectedException when the STC is disconnected and
            // IllegalStateException when no own unit is set, so those failures reach the caller as
            // exceptions.
            Unit ownUnit = holdingServiceProvider.checkOwnUnit();
            if (ownUnit == null) {
                return -1L;
            }

            // Only templates marked own-selected take part; an entry whose holding type has no
            // such template is left out of the report.
            List<HoldingsTemplateEntity> ownSelectedTemplateEntities = holdingsTemplateStore
                    .getTemplate()
                    .stream()
                    .filter(HoldingsTemplateEntity::isOwnSelected).collect(Collectors.toList());

            List<HoldingEntry> holdingEntries = new ArrayList<>();
            // Stored entries of every unit, own and subordinate, go through processEntry, which
            // merges them into one entry per holding type.
            for (HoldingEntry entry : holdingsEntryStore.getHoldingEntries()) {
                processEntry(entry, ownSelectedTemplateEntities, ownUnit,
                        holdingEntries);
            }

            OrganizationalReference myReference = UnitOrganizationalConverter
                    .toOrganizationalReference(ownUnit);

            XMLGregorianCalendar calendar = TimeConverterUtil
                    .getXmlCalendar(timeProvider.getTime());

            // The millis come from the same calendar that is sent, so the stored last_sent_time
            // and the returned value equal the report's timestamp.
            long timeInMillis = calendar.toGregorianCalendar().getTimeInMillis();

            com.privivio.sitaware.bm.admin.unit.Holdings hReport =
                    new com.privivio.sitaware.bm.admin.unit.Holdings();
            hReport.setHoldingsTimestamp(calendar);

            for (HoldingEntry entry : holdingEntries) {
                hReport.getHoldings()
                        .add(UnitOrganizationalConverter.toStcHoldingEntry(entry));
            }

            // last_sent_time is written only after sendHoldingsReport returns.
            unitService.sendHoldingsReport(hReport, myReference);

            // Update last sent time for report
            holdingsReportStore.updateTimestampField(ownUnit.getFQN(), "last_sent_time", timeInMillis);

            return timeInMillis;
        }
    }

    /**
     * Updates a timestamp field in the holdings report store.
     * @param unitFqn The FQN of the unit.
     * @param fieldName The field name to update.
     * @param timestamp The timestamp to update it with.
     */
    public void updateTimestampField(String unitFqn, String fieldName, long timestamp) {
        // fieldName is passed on as the column name; this class itself uses last_sent_time,
        // network_update_time and draft_save_time.
        holdingsReportStore.updateTimestampField(unitFqn, fieldName, timestamp);
    }

    /**
     * Creates the report row lazily on first read, so a caller always gets Holdings for the unit,
     * empty if nothing has been stored yet.
     */
    private Holdings getReport(Unit unit) {
        synchronized (reportLock) {
            HoldingsReportEntity reportEntity = holdingsReportStore.getByFqn(unit.getFQN());
            if (reportEntity == null) {
                reportEntity =
                        holdingsReportStore.addReportForFQN(unit.getFQN());
            }

            return HoldingsStoreUtil.mapToHoldings(reportEntity, unit, holdingsEntryStore);
        }
    }

    /**
     * Seeds an empty report row keyed by the reference's identifier, with no entries.
     */
    private void addSubordinateToDb(OrganizationalReference organizationalReference) {
        holdingsReportStore.addReportForFQN(
                HoldingsUtil.getOrganizationalReferenceIdentifier(organizationalReference));
    }

    /**
     * Deletes the report's entries by its id before the row itself goes; when no row exists, the
     * delete by FQN is still issued.
     */
    private void deleteReportByFQN(String fqn) {
        synchronized (reportLock) {
            HoldingsReportEntity holdingReportEntity = holdingsReportStore.getByFqn(fqn);
            if (holdingReportEntity != null) {
                holdingsEntryStore.deleteForReport(holdingReportEntity.getId());
            }
            holdingsReportStore.deleteReportByFqn(fqn);
        }
    }

    /**
     * Called from getDraftReport while reportLock is held; getReport takes the same lock again,
     * which reentrancy allows.
     */
    private List<Holdings> getSubordinateReports() {
        List<Holdings> subordReports = new ArrayList<>();

        for (Unit subordinate : unitModel.getSubordinateUnits()) {
            Holdings subordHoldings = getReport(subordinate);
            subordReports.add(subordHoldings);
        }

        return subordReports;
    }

    /**
     * Parses an integer holding value; a value that is not numeric or that overflows int counts as
     * 0 and is logged. Example: "12" gives 12, while "abc" and "99999999999" give 0.
     */
    private Integer parseHoldingsValue(String holdingsValueText) {
        try {
            return Integer.parseInt(holdingsValueText);
        } catch (NumberFormatException nfe) {
            // We can't parse this value as a number, value will count as 0.
            logger.error("Error reading holding value: {}", holdingsValueText);
            return 0;
        }
    }

    /**
     * Folds one stored entry into the outgoing report. The entry's holding type must have an
     * own-selected template. Own-unit entries are always summed, while subordinate entries are
     * summed only when the template is also subordinate-selected. Example: own fuel 5 and a
     * subordinate's fuel 3 give one entry "8" when the subordinate is selected, and "5" when it is
     * not.
     */
    private void processEntry(HoldingEntry currentEntry,
            List<HoldingsTemplateEntity> ownSelectedTemplateEntities, Unit ownUnit,
            List<HoldingEntry> report) {
        UUID holdingTypeId = currentEntry.getHoldingType().getId();

        Optional<HoldingsTemplateEntity> templateEntityOpt = ownSelectedTemplateEntities.stream()
                .filter(entity -> entity.getHoldingsTypeEntity().getHoldingsTypeId()
                        .equals(holdingTypeId)).findFirst();

        if (!templateEntityOpt.isPresent()) {
            return;
        }

        HoldingsTemplateEntity templateEntity = templateEntityOpt.get();
        String currentHoldingsValue = currentEntry.getHoldingValue();

        // A missing value counts as 0, so the first entry of a type still creates a report entry
        // with the value "0".
        Integer holdingsValue = currentHoldingsValue == null ? 0
                : parseHoldingsValue(currentHoldingsValue);
        // The merged entry always carries the own unit's FQN, whichever unit the value came from.
        if (currentEntry.getFqn().equals(ownUnit.getFQN()) ||
                templateEntity.isSubordinateSelected()) {
            Optional<HoldingEntry> optReportEntry = report
                    .stream()
                    .filter(h -> h.getHoldingType().getId().equals(holdingTypeId))
                    .findFirst();

            if (!optReportEntry.isPresent()) {
                // The first entry for a holding type starts the sum, stored as a string.
                HoldingEntry reportEntry =
                        new HoldingEntry(currentEntry.getHoldingType(), holdingsValue.toString());

                reportEntry.setFqn(ownUnit.getFQN());
                report.add(reportEntry);

            } else {
                HoldingEntry reportEntry = optReportEntry.get();
                // The running total is held as a string on the report entry, so it is parsed back
                // before adding the next value.
                Integer parsedValue = parseHoldingsValue(reportEntry.getHoldingValue());
                Integer aggValue = holdingsValue;

                aggValue += parsedValue;
                reportEntry.setHoldingValue(aggValue.toString());
            }
        }
    }

    /**
     * Replaces the stored entries of the unit with the entries of holdings, creating the report
     * row if needed. Holding types are registered through addOrGetEntity before each entry is
     * linked to them. Only one timestamp field is stamped: network_update_time when a network time
     * is given, otherwise draft_save_time when a draft time is given, and none when both are null.
     */
    private void updateReport(String fqn, Holdings holdings, Long networkUpdateTime,
            Long draftSaveTime) {
        synchronized (reportLock) {
            HoldingsReportEntity holdingReportEntity = holdingsReportStore.getByFqn(fqn);
            if (holdingReportEntity == null) {
                holdingReportEntity = holdingsReportStore.addReportForFQN(fqn);
            } else {
                // Old entries are deleted first, so entries that are absent from the new holdings
                // do not survive the update.
                holdingsEntryStore.deleteForReport(holdingReportEntity.getId());
            }

            HoldingsReportEntity finalHoldingReportEntity = holdingReportEntity;

            for (HoldingEntry holdingEntry : holdings.getEntries()) {
                HoldingsTypeEntity holdingsTypeEntity =
                        holdingsTypeStore.addOrGetEntity(holdingEntry.getHoldingType());

                holdingsEntryStore
                        .createEntry(finalHoldingReportEntity, holdingsTypeEntity,
                                holdingEntry.getHoldingValue());
            }

            if (networkUpdateTime != null) {
                holdingsReportStore.updateTimestampField(fqn, "network_update_time", networkUpdateTime);
            } else if (draftSaveTime != null) {
                holdingsReportStore.updateTimestampField(fqn, "draft_save_time", draftSaveTime);
            }
        }
    }
}
