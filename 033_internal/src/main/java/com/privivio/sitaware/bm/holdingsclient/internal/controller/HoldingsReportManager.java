package com.privivio.sitaware.bm.holdingsclient.internal.controller;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.ObjectFactory;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsOverviewItem;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsReceivedListener;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager dealing with the Persisting, Creating and retrieval of holdings reports.
 */
public class HoldingsReportManager {

    private static final Logger logger = LoggerFactory.getLogger(HoldingsReportManager.class);

    // Files and Directories
    private static final String HOLDINGS_DIRECTORY = "Holdings" + File.separator + "report";
    private static final String FILE_EXTENSION = ".shf";

    // Persist
    private static final ObjectFactory OBJECT_FACTORY = new ObjectFactory();

    // System and services
    private final PersistenceStorage storage;
    private final UnitService unitService;

    // Jaxb
    private final JAXBContext jaxbContext;

    // Listeners
    private Set<HoldingsReceivedListener> listeners = new CopyOnWriteArraySet<>();

    // Global list of reports
    private final Map<String, Holdings> holdingsMap = new HashMap<>();

    // Handlers
    private final UnitClientHandler unitClientHandler;
    private final UserInformation userInformation;

    private ApplicationSettingsComponent applicationSettingsComponent;

    public ApplicationSettingsComponent getApplicationSettingsComponent() {
        return applicationSettingsComponent;
    }

    public void setApplicationSettingsComponent(ApplicationSettingsComponent applicationSettingsComponent) {
        this.applicationSettingsComponent = applicationSettingsComponent;
    }

    /**
     * Creates HoldingReportManager.
     *
     * @param userInformation    {@link UserInformation} handler for application.
     * @param storage            for access to files.
     * @param unitService        service for obtaining and sending reports.
     * @param unitClientHandler  for unit handling and information.
     */
    public HoldingsReportManager(
            UserInformation userInformation, PersistenceStorage storage, UnitService unitService, UnitClientHandler unitClientHandler) {

        this.userInformation = userInformation;
        this.unitClientHandler = unitClientHandler;
        this.storage = storage;
        this.unitService = unitService;

        // Load Holdings Jaxb model
        this.jaxbContext = JaxbUtilities.getJaxbContext(Holdings.class);

        //Load saved reports
        loadReports();
    }

    /**
     * Adds new listener for Report Updates..
     *
     * @param listener HoldingsReportListener
     */
    public void addListener(HoldingsReceivedListener listener) {
        listeners.add(listener);
    }

    /**
     * Remove listener for Report Updates.
     *
     * @param listener HoldingsReportListener
     */
    public void removeListener(HoldingsReceivedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Informs listeners that a Subordinate has been received or updated.
     *
     * @param report Holdings.
     */
    private void fireSubordinateReportReceived(Holdings report) {
        for (HoldingsReceivedListener listener : listeners) {
            listener.receivedSubordinateHolding(report);
        }
    }

    /**
     * Loads any persisted Reports.
     */
    private synchronized void loadReports() {
        // Every file in the holdings directory is treated as one report. The file name without its
        // extension becomes the map key.
        String[] listOfFiles = storage.getListOfFiles(DataType.USER_DATA, HOLDINGS_DIRECTORY);

        for (String file : listOfFiles) {
            // Unreadable or schema-invalid files give null and are skipped, so one bad file does
            // not stop the others from loading.
            Holdings report = readReport(file);

            if (report != null) {
                // For example, "1 BN.shf" is stored under "1 BN". This matches the normalised key
                // persistReport used when writing it.
                String callSign = file.substring(0, file.lastIndexOf('.'));
                holdingsMap.put(callSign, report);
            }
        }
    }

    /**
     * Saves a Report.
     *
     * @param identifier String identifier used to save report with.
     * @param report     {@link Holdings} to be saved.
     */
    private void persistReport(String identifier, Holdings report) {
        identifier = normaliseIdentifier(identifier);

        // Errors raised later by the background write reach only BackgroundOperationCallbackImpl,
        // which logs them.
        try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, HOLDINGS_DIRECTORY, identifier + FILE_EXTENSION, new BackgroundOperationCallbackImpl())) {
            Marshaller marshaller = jaxbContext.createMarshaller();
            // A report that fails schema validation is not written. The error is logged and not
            // thrown, so callers that updated the map keep the in-memory report.
            marshaller.setSchema(HoldingsUtil.getHoldingsSchema());
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(OBJECT_FACTORY.createHoldings(report), os);
        } catch (JAXBException | IOException e) {
            logger.error("Error saving: " + identifier, e);
        }

    }

    /**
     * Normalizes an identifier mainly for Windows as / does not work in filenames
     * Replaces "/" with " "
     *
     * @param identifier to normalize
     * @return normalized identifier
     */
    private String normaliseIdentifier(String identifier) {
        // For example, "A/B" becomes "A B". Identifiers that differ only by '/' versus ' '
        // therefore share one key and one file. Applying this twice gives the same result.
        identifier = identifier.replace("/", " ");
        return identifier;
    }


    /**
     * Reads a Report from the data directory.
     *
     * @param identifier the name of the file where the report is.
     * @return The read {@link Holdings} or null if it could not be read.
     */
    private Holdings readReport(String identifier) {
        Holdings report = null;
        identifier = normaliseIdentifier(identifier);

        // Here identifier is a file name with its extension, as listed by loadReports.
        try (InputStream inputStream = storage.createInputStream(DataType.USER_DATA, HOLDINGS_DIRECTORY, identifier)) {
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            unmarshaller.setSchema(HoldingsUtil.getHoldingsSchema());
            // The unmarshaller returns a JAXBElement wrapper, so the Holdings value is taken from
            // it.
            report = (Holdings) ((JAXBElement) unmarshaller.unmarshal(inputStream)).getValue();
        } catch (IOException | JAXBException ex) {
            // Will return null
        }

        return report;
    }

    /**
     * Gets {@link Holdings} for an identifier.
     *
     * @param identifier the identifier of the report to return.
     * @return {@link Holdings} for identifier.
     */
    synchronized Holdings getReport(String identifier) {
        identifier = normaliseIdentifier(identifier);
        return holdingsMap.get(identifier);
    }

    /**
     * Saves and updates previous saved report if any. If that holding should be saved locally.
     *
     * @param identifier plain string for identifier.
     * @param report     new Holdings.
     */
    synchronized void saveAndOverwriteSubordinateReportLocally(String identifier, Holdings report) {
        identifier = normaliseIdentifier(identifier);
        holdingsMap.put(identifier, report);
        persistReport(identifier, report);
    }

    /**
     * Adds item to holdingsmap, using the identifier as key.
     *
     * @param identifier plain string.
     * @param report     to add.
     */
    synchronized void updateReportInMap(String identifier, Holdings report) {
        identifier = normaliseIdentifier(identifier);
        holdingsMap.put(identifier, report);
    }

    /**
     * Updates old message with a new if it is not my own report and the message timestamp is newer then the old one.
     *
     * @param identifier plain string
     * @param report     received
     */
    public synchronized void saveReceivedReport(String identifier, Holdings report) {
        identifier = normaliseIdentifier(identifier);

        // My own report is never replaced by a received copy.
        if (identifier.equals(getMyIdentifier())) {
            return;
        }

        Holdings old = getReport(identifier);

        // Only a newer report replaces the stored one. Received reports are kept in memory only
        // and are not written to file.
        if (HoldingsUtil.isHoldingNewer(report, old)) {

            holdingsMap.put(identifier, report);

            // The exact match already returned above, so this only stops the event for identifiers
            // that equal mine apart from letter case. Those reports are still stored.
            if (!getMyIdentifier().equalsIgnoreCase(identifier)) {
                fireSubordinateReportReceived(report);
            }
        }
    }

    /**
     * Saves my created report locally.
     *
     * @param formBeans  with info.
     * @param reportDate Time of the report.
     */
    synchronized void persistMyReport(List<HoldingsOverviewItem> formBeans, Date reportDate) {
        Holdings myReport = new Holdings();

        // With no date, the previous timestamp of my report is kept. If no report exists yet, this
        // is whatever an empty Holdings carries.
        if (reportDate == null) {
            Holdings old = getMyReport();
            myReport.setHoldingsTimestamp(old.getHoldingsTimestamp());
        } else {
            myReport.setHoldingsTimestamp(HoldingsUtil.setTimestamp(reportDate));
        }

        // Rows without a holding type are dropped. Local storage keeps each row's own entry, while
        // sendReportToSuperior sends total entries.
        formBeans.stream()
                .filter(tableItem -> tableItem.getHoldingType() != null)
                .forEach(tableItem ->
                        myReport.getHoldings().add(tableItem.getMyEntry()));

        // The file is written before the map is updated. A failed write is only logged, so the map
        // still receives the report.
        persistReport(getMyIdentifier(), myReport);
        holdingsMap.put(getMyIdentifier(), myReport);
    }

    /**
     * Update of the holdings report locally.
     *
     * @param report      to persist.
     * @param saveInFile- true if a report can be saved locally false otherwise.
     */
    public synchronized void persistHoldingsReport(Holdings report, boolean saveInFile) {
        // A report without a timestamp inherits the timestamp of my current report.
        if (report.getHoldingsTimestamp() == null) {
            report.setHoldingsTimestamp(getMyReport().getHoldingsTimestamp());
        }

        holdingsMap.put(getMyIdentifier(), report);

        if (saveInFile) {
            persistReport(getMyIdentifier(), report);
        }
    }

    /**
     * Returns My Report in case no report is found an empty will be returned.
     *
     * @return New {@link Holdings}
     */
    synchronized Holdings getMyReport() {
        // When nothing is stored, a fresh Holdings is returned but not put in the map, so changes
        // to it are not kept.
        Holdings report = holdingsMap.get(getMyIdentifier());

        if (report == null) {
            report = new Holdings();
        }

        return report;
    }


    /**
     * Aggregated report for the units subordinates.
     *
     * @param currentUnit unit of which to aggregate subordinates.
     * @return Holdings aggregated report.
     */
    Holdings getAggregatedSubordinatesReport(Unit currentUnit) {
        Holdings report = new Holdings();

        // Null references and subordinates with no stored report add nothing. With no subordinates
        // the result is an empty report.
        for (OrganizationalReference reference : currentUnit.getSubordinates()) {
            if (reference == null) {
                continue;
            }

            String callSign = UnitFormattingUtil.getOrganizationalReferenceIdentifier(reference);

            Holdings subReport = getReport(callSign);

            if (subReport != null) {
                aggregateReports(report, subReport);
            }
        }
        return report;
    }

    /**
     * Aggregates reports.
     *
     * @param finalReport to aggregate on.
     * @param addFrom     to add to final Report.
     */
    private void aggregateReports(Holdings finalReport, Holdings addFrom) {
        // Entries are merged by holding type. Each incoming entry merges into the first matching
        // entry, and only the value is updated.
        for (HoldingEntry entry : addFrom.getHoldings()) {
            boolean entryHandled = false;

            for (int i = 0; i < finalReport.getHoldings().size(); i++) {
                HoldingEntry finalEntry = finalReport.getHoldings().get(i);

                if (!HoldingsUtil.typesEquals(finalEntry.getHoldingType(), entry.getHoldingType())) {
                    continue;
                }

                HoldingEntry result = new HoldingEntry();
                // The aggregate is built in a scratch entry, and only its value is copied back, so
                // the existing entry keeps its type.
                HoldingsUtil.aggregateEntries(finalEntry, entry, result);
                finalEntry.setValue(result.getValue());
                entryHandled = true;

                break;
            }

            if (!entryHandled) {
                // A new entry is created instead of adding the subordinate's own entry. Later
                // merges call setValue on finalEntry, which must not change the stored subordinate
                // report.
                HoldingEntry finalEntry = new HoldingEntry();
                finalEntry.setHoldingType(entry.getHoldingType());
                finalEntry.setValue(entry.getValue());

                finalReport.getHoldings().add(finalEntry);
            }
        }
    }

    /**
     * ReDownloads a HoldingsReport for a receiver.
     *
     * @param callSign of requested unit.
     */
    void reDownloadReport(String callSign) {
        // Only direct subordinates of my unit can be redownloaded. An unknown call sign does
        // nothing.
        OrganizationalReference reference = getOrganizationalReference(callSign);

        if (reference != null) {
            Holdings currentHoldingsReportForUnit = unitService.getCurrentHoldingsReportForUnit(reference);
            if (currentHoldingsReportForUnit != null) {
                // The report is stored and written before listeners are notified, so listeners
                // reading the manager see the new report.
                saveAndOverwriteSubordinateReportLocally(callSign, currentHoldingsReportForUnit);
                fireSubordinateReportReceived(currentHoldingsReportForUnit);
            }
        }
    }

    /**
     * Resolves the Organizational reference for a Plain string type.
     *
     * @param callSign for where the reference should be resolved from.
     * @return OrganizationalReference.
     */
    private OrganizationalReference getOrganizationalReference(String callSign) {
        OrganizationalReference reference = null;

        Unit myUnit = unitClientHandler.getMyUnit();
        if (myUnit == null) {
            return null;
        }

        for (OrganizationalReference subordinateReference : myUnit.getSubordinates()) {
            String subordinateCallSign = null;

            // Other reference types leave the call sign null, and so never match.
            if (subordinateReference instanceof CallsignReference) {
                subordinateCallSign = ((CallsignReference) subordinateReference).getCallsign();
            } else if (subordinateReference instanceof UnitReference) {
                subordinateCallSign = ((UnitReference) subordinateReference).getFQN();
            }

            // Matching is exact and case-sensitive against the raw call sign or FQN, which is not
            // normalised.
            if (callSign.equals(subordinateCallSign)) {
                reference = subordinateReference;
                break;
            }
        }
        return reference;

    }

    /**
     * Creates and sends a created report to the superior and saves it locally.
     *
     * @param formBeans with information.
     * @param template  of what should be send.
     */
    void sendReportToSuperior(List<HoldingsOverviewItem> formBeans, Holdings template) {
        OrganizationalReference myReference = unitClientHandler.getMyReference();

        // Without my reference, nothing is sent and nothing is stored locally.
        if (myReference != null) {
            Holdings report = new Holdings();
            Date sentTime = new Date(SystemTimeProvider.getSystemTime());
            report.setHoldingsTimestamp(HoldingsUtil.setTimestamp(sentTime));

            // A form row is sent only if the template lists its type. The break stops a type that
            // appears twice in the template from being sent twice.
            for (HoldingsOverviewItem item : formBeans) {
                for (HoldingEntry templateItem : template.getHoldings()) {
                    if (HoldingsUtil.typesEquals(templateItem.getHoldingType(), item.getHoldingType())) {
                        report.getHoldings().add(item.getTotalEntry());
                        break;
                    }
                }
            }

            unitService.sendHoldingsReport(report, myReference);
            // The same sentTime is used here, so the local report and the sent report carry equal
            // timestamps.
            persistMyReport(formBeans, sentTime);

        }
    }

    /**
     * Returns the timestamp for a person owns report.
     *
     * @return time in milliseconds from epoch.
     */
    long getTimestampOfMyReport() {
        Holdings myLocalReport = getMyReport();
        Holdings myReceivedReport = getReport(getMyIdentifier());

        if (HoldingsUtil.isHoldingNewer(myReceivedReport, myLocalReport)) {
            return getTimeStamp(myReceivedReport);
        }
        return getTimeStamp(myLocalReport);
    }

    /**
     * Returns the timestamp of the report saved for an identifier.
     *
     * @param identifier for subordinate.
     * @return the timestamp in milliseconds from Epoch, -1 if no report or timestamp exists.
     */
    public long getTimestampOfReport(String identifier) {
        Holdings holdings = getReport(identifier);
        return getTimeStamp(holdings);
    }

    /**
     * Returns the timestamp in milliseconds from Epoch, otherwise returns -1.
     *
     * @param holdings the timestamp should be extracted from
     * @return the timestamp in milliseconds from Epoch, -1 otherwise
     */
    private long getTimeStamp(Holdings holdings) {
        long timeStamp = -1;
        if (holdings != null) {
            XMLGregorianCalendar reportTimestamp = holdings.getHoldingsTimestamp();
            if (reportTimestamp != null) {
                // -1 means the report or its timestamp is absent. A real timestamp before the
                // epoch would also be negative.
                timeStamp = reportTimestamp.toGregorianCalendar().getTimeInMillis();
            }
        }
        return timeStamp;
    }

    /**
     * Background operation for saving xml files.
     */
    private class BackgroundOperationCallbackImpl implements BackgroundOperationCallback {
        @Override
        public void error(Throwable throwable) {
            // Only the message is logged, not the stack trace.
            logger.error(throwable.getMessage());
        }

        @Override
        public void success(File file) {
        }
    }


    /**
     * Gets identifier for this units.
     *
     * @return FQN of my unit, else callSign.CallSignString()
     */
    private String getMyIdentifier() {
        Unit myUnit = unitClientHandler.getMyUnit();

        // The FQN is preferred. The call sign is used only when no unit is known.
        String identifier = myUnit != null ?
                myUnit.getFQN() : userInformation.getCallSign().getCallSignString(); // Sometimes myunit can be null

        // The result is normalised so that it matches map keys and file names.
        return normaliseIdentifier(identifier);
    }

    /**
     * Creates and sends received report to superior.
     *
     * @param report to send.
     */
    public void sendReportToSuperior(Holdings report) {

        Date sentTime = new Date(SystemTimeProvider.getSystemTime());
        // The caller's report is changed in place. Nothing is stored locally by this overload.
        report.setHoldingsTimestamp(HoldingsUtil.setTimestamp(sentTime));
        OrganizationalReference myReference = unitClientHandler.getMyReference();
        unitService.sendHoldingsReport(report, myReference);
    }
}
