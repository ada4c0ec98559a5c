package com.privivio.sitaware.bm.holdingsclient.internal;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsReportManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTemplateManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTypeManager;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSettingsUtilities;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.tactical.comms.service.unit.AvailableHoldingsForUnit;
import com.privivio.sitaware.tactical.comms.service.unit.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.HoldingsDownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handle the reading of templates and reports from the Unit Manager, and sets them usable by the HoldingsReportManager.
 */
class UnitExecutorServiceHelper {

    private final static Logger logger = LoggerFactory.getLogger(UnitExecutorService.class);
    private final HoldingsReportManager reportManager;
    private final HoldingsTypeManager typeManager;
    private final UnitClientHandler unitClientHandler;
    private final UnitService unitService;
    private final HoldingsSettingsUtilities settings;
    private final HoldingsTemplateManager templateManager;
    private final HoldingsSensorHandler sensorHandler;
    /**
     * Timestamp in milliseconds of the last own template that was persisted; it stays 0 until
     * then, so any positive newest-available timestamp counts as newer.
     */
    private long templateToken;
    private long subordinateTemplateToken;
    /**
     * Stays null until a call sign is first seen or a template is persisted, and is reset to null
     * when the subordinate template is cleared with no reference.
     */
    private String templateCallSign;
    private String subordinateTemplateCallSign;

    /**
     * Constructs a unit service helper with the injected dependencies.
     *
     * @param settings          all Holdings settings
     * @param reportManager     manages the received reports
     * @param typeManager       manages all available holding types
     * @param templateManager   manages the received templates
     * @param unitService       the Unit service
     * @param unitClientHandler the Unit client
     * @param sensorHandler     handles custom sensor value
     */
    UnitExecutorServiceHelper(HoldingsSettingsUtilities settings, HoldingsReportManager reportManager, HoldingsTemplateManager templateManager,
                              HoldingsTypeManager typeManager, UnitService unitService, UnitClientHandler unitClientHandler,
                              HoldingsSensorHandler sensorHandler) {
        this.reportManager = reportManager;
        this.typeManager = typeManager;
        this.unitClientHandler = unitClientHandler;
        this.settings = settings;
        this.templateManager = templateManager;
        this.unitService = unitService;
        this.sensorHandler = sensorHandler;
    }

    /**
     * Reads template for own unit.
     * <ul>
     * <li>Check if the template call sign has been changed since last read</li>
     * <li> If it has changed</li>
     * <li> Or if there is a newer template available for the unit, get the template from UnitManager</li>
     * <li> Stores the template</li>
     * </ul>
     */
    void readTemplate() {
        OrganizationalReference myReference = unitClientHandler.getMyReference();
        if (myReference != null) {
            // Computed before the availability check so that a change of call sign triggers a
            // fetch even when the service reports the template as up to date.
            boolean forcePersist = callSignHasChanged(myReference);
            AvailableHoldingsForUnit availableHoldingsForUnit = unitService.isNewerTemplateAvailableForUnit(myReference);
            // A fetch happens when the service says the unit is not up to date, when its newest
            // timestamp is later than the stored token, or when the call sign changed.
            if (shouldUpdateHoldingForUnit(availableHoldingsForUnit, templateToken) || forcePersist) {
                getTemplateForReference(myReference, false, forcePersist);
            }
        }
    }

    /**
     * Reads reports for self and subordinates.
     * <ul>
     * <li>Gets the subordinates from the own unit.</li>
     * <li>Check if a newer report is available for self or for each subordinate. </li>
     * <li> If so, get or download the latest report from UnitManager </li>
     * <li> Save the report with the report manager </li>
     * </ul>
     */
    void readReports() {
        OrganizationalReference myReference = unitClientHandler.getMyReference();
        if (myReference != null) {
            getHoldingsReport(myReference);
        }

        Unit myUnit = unitClientHandler.getMyUnit();
        if (myUnit != null) {
            // Subordinates without an organizational identifier are skipped because reports are
            // stored and looked up by that identifier.
            List<OrganizationalReference> subordinates = new ArrayList<>(myUnit.getSubordinates());
            // Errors are caught per unit inside getHoldingsReport, so one failing subordinate does
            // not stop the remaining ones.
            subordinates.stream().filter(subordinate -> UnitFormattingUtil.getOrganizationalReferenceIdentifier(subordinate) != null)
                    .forEach(this::getHoldingsReport);
        }
    }

    /**
     * Reads template for subordinate. The subordinate's reference is extracted from the current unit
     * <ul>
     * <li>Check if the subordinate call signs have been changed since last read </li>
     * <li> If they have changed</li>
     * <li> Or if there is a newer template available for the subordinate unit, get the subordinate unit template from UnitManager</li>
     * <li> Stores the subordinate unit template</li>
     * <li> If the current unit has no subordinates the subordinate template will be cleared</li>
     * </ul>
     */
    void readSubordinateTemplate() {
        Unit myUnit = unitClientHandler.getMyUnit();
        if (myUnit != null) {
            // The subordinate template is cleared only while a subordinate call sign is still
            // held. Clearing passes a null reference, which sets that call sign back to null, so
            // an empty list clears only once.
            if (myUnit.getSubordinates() != null && !myUnit.getSubordinates().isEmpty()) {
                boolean forcePersist = subordinateCallSignHasChanged(myUnit.getSubordinates());
                // Only the first subordinate's template is queried and stored as the subordinate
                // template.
                OrganizationalReference subordinateReference = myUnit.getSubordinates().get(0);
                AvailableHoldingsForUnit availableHoldingsForUnit = unitService.isNewerTemplateAvailableForUnit(subordinateReference);
                if (shouldUpdateHoldingForUnit(availableHoldingsForUnit, subordinateTemplateToken) || forcePersist) {
                    getTemplateForReference(subordinateReference, true, forcePersist);
                }
            } else if (subordinateTemplateCallSign != null) {
                clearTemplate(null, true);
            }

        }
    }

    void readSensorData() {
        if (sensorHandler != null) {
            sensorHandler.updateSensorValue();
        }
    }

    /**
     * Checks if the template is from another unit by comparing the call sign
     *
     * @param reference reference to the unit which the new template was received from
     * @return true if the template is from another unit otherwise false
     */
    private boolean callSignHasChanged(OrganizationalReference reference) {
        // Null is returned for references that are neither a call sign nor a unit reference; such
        // a reference never counts as a change.
        String newTemplateCallSign = getTemplateCallSign(reference);
        if (newTemplateCallSign != null) {
            // The first call sign seen is adopted as the baseline, so the very first read is not
            // reported as a change.
            if (templateCallSign == null) {
                templateCallSign = newTemplateCallSign;
            }
            return !newTemplateCallSign.equals(templateCallSign);

        }
        return false;
    }

    /**
     * Checks if there has been changes to the subordinates by comparing the call sign
     *
     * @param subordinates the current subordinates
     * @return true if the subordinates has changed otherwise false
     */
    private boolean subordinateCallSignHasChanged(List<OrganizationalReference> subordinates) {
        // Returns false as soon as any subordinate matches the stored call sign. With no stored
        // call sign, the first non-null one is adopted and then matches itself.
        for (OrganizationalReference subordinate : subordinates) {
            String newSubordinateTemplateCallSign = getTemplateCallSign(subordinate);
            if (newSubordinateTemplateCallSign != null) {
                if (subordinateTemplateCallSign == null) {
                    subordinateTemplateCallSign = newSubordinateTemplateCallSign;
                }
                if (newSubordinateTemplateCallSign.equals(this.subordinateTemplateCallSign)) {
                    return false;
                }
            }
        }

        // Reached only when no subordinate matched. For a non-empty list this is always true. For
        // example, stored "A" with subordinates "B" and "C" gives true.
        return !subordinates.isEmpty() || subordinateTemplateCallSign != null;
    }

    /**
     * Writes a new updated template token to the settings
     *
     * @param newToken the new token
     */
    private void persistTemplateToken(long newToken) {
        templateToken = newToken;
        settings.setTemplateToken(templateToken);
    }

    /**
     * Writes a new updated subordinate template token to the settings
     *
     * @param newSubordinateToken the new token
     */
    private void persistSubordinateTemplateToken(long newSubordinateToken) {
        subordinateTemplateToken = newSubordinateToken;
        settings.setSubordinateTemplateToken(subordinateTemplateToken);
    }

    /**
     * Persist and process a new template.
     *
     * @param newTemplate          the received template
     * @param referenceTemplate    the organization reference of the unit which the template was received
     * @param isSubordinateHolding true if the received template is a subordinate
     * @param forcePersist         true if the template must be persisted
     */
    private void handleReceivedTemplate(com.privivio.sitaware.bm.admin.unit.Holdings newTemplate, OrganizationalReference referenceTemplate,
                                        boolean isSubordinateHolding, boolean forcePersist) {

        // Extract the timestamp.
        long newTokenValue = newTemplate.getHoldingsTimestamp() != null ? newTemplate.getHoldingsTimestamp().toGregorianCalendar().getTimeInMillis() : 0;

        // Check if this is an own template or a subordinate template.
        if (isSubordinateHolding) {
            // Persist subordinate's template.
            if (templateManager.persistsSubordinateTemplate(newTemplate, forcePersist)) {
                // The token and call sign advance only when the template manager accepted the
                // template. Otherwise the next poll sees the same newer template and tries again.
                persistSubordinateTemplateToken(newTokenValue);
                subordinateTemplateCallSign = getTemplateCallSign(referenceTemplate);
            }
        } else {
            // Persist template.
            if (templateManager.persistsReceivedTemplate(newTemplate, forcePersist)) {
                persistTemplateToken(newTokenValue);
                templateCallSign = getTemplateCallSign(referenceTemplate);

                if (templateManager.getTemplateDialog() != null) {
                    templateManager.getTemplateDialog().refreshTableItems();
                }
            }
        }

        // Types are added even when the template was not persisted, and even for the empty
        // template used when clearing.
        typeManager.addTypesIfMissing(newTemplate.getHoldings());
    }

    /**
     * Clears a template by persisting an empty template with the forcePersist flag activated.
     *
     * @param referenceTemplate    the organization reference of the unit
     * @param isSubordinateHolding true if the template is a subordinate template
     */
    private void clearTemplate(OrganizationalReference referenceTemplate, boolean isSubordinateHolding) {
        // An empty template has no timestamp, so the stored token becomes 0 after a clear.
        handleReceivedTemplate(new Holdings(), referenceTemplate, isSubordinateHolding, true);
    }

    private boolean shouldUpdateHoldingForUnit(AvailableHoldingsForUnit availableHoldings, long token) {
        // Both values come from the service. A newest timestamp equal to the token does not by
        // itself trigger an update.
        return !availableHoldings.isUpToDate() || availableHoldings.getTimestampOfNewestAvailable() > token;
    }

    /**
     * Fetches and persists a newer report for the given unit, if one is available
     *
     * @param myReference reference to the unit whose report is fetched
     */
    private void getHoldingsReport(OrganizationalReference myReference) {
        try {
            AvailableHoldingsForUnit availableHoldingsForUnit = unitService.isNewerHoldingsReportAvailableForUnit(myReference);
            String referenceId = UnitFormattingUtil.getOrganizationalReferenceIdentifier(myReference);

            if (shouldUpdateHoldingForUnit(availableHoldingsForUnit, reportManager.getTimestampOfReport(referenceId))) {
                // Only an AVAILABLE report is read. NOT_DOWNLOADING or FAILED starts a download
                // that a later poll picks up, and any other status waits.
                HoldingsDownloadStatus downloadStatus = unitService.getHoldingsReportDownloadStatusForUnit(myReference);
                if (downloadStatus.getStatus() == DownloadStatus.AVAILABLE) {
                    Holdings newReport = unitService.getCurrentHoldingsReportForUnit(myReference);
                    if (newReport != null) {
                        reportManager.saveReceivedReport(referenceId, newReport);
                    }
                } else if (downloadStatus.getStatus() == DownloadStatus.NOT_DOWNLOADING || downloadStatus.getStatus() == DownloadStatus.FAILED) {
                    unitService.downloadLatestHoldingsReportForUnit(myReference);
                }
            }
        } catch (ServiceException | IllegalArgumentException ex) {
            logger.error("Could not fetch report: " + ex);
        }
    }


    /**
     * Handles the receiving and persisting of new templates
     * <p>
     * If no template is available for download and the forcePersist flag is set, the template is cleared
     *
     * @param myReference          reference to the unit which a new template is in pending download
     * @param isSubordinateHolding true if the received template is a subordinate
     * @param forcePersist         true if the template must be persisted
     */
    private void getTemplateForReference(OrganizationalReference myReference, boolean isSubordinateHolding, boolean forcePersist) {
        try {
            HoldingsDownloadStatus downloadStatus = unitService.getTemplateDownloadStatusForUnit(myReference);

            DownloadStatus currentDownloadStatus = downloadStatus.getStatus();
            if (currentDownloadStatus == DownloadStatus.AVAILABLE) {
                Holdings pendingTemplate = unitService.getCurrentTemplateForUnit(myReference);
                if (pendingTemplate != null) {
                    handleReceivedTemplate(pendingTemplate, myReference, isSubordinateHolding, forcePersist);
                }
            } else if (currentDownloadStatus == DownloadStatus.NOT_DOWNLOADING || currentDownloadStatus == DownloadStatus.FAILED) {
                // The download result is picked up on a later poll, when the status has become
                // AVAILABLE.
                unitService.downloadLatestTemplateForUnit(myReference);
            } else if (currentDownloadStatus == DownloadStatus.NONE_AVAILABLE_FOR_DOWNLOAD && forcePersist) {
                // When the call sign changed but the new unit has no template, the old template is
                // replaced by an empty one rather than kept.
                clearTemplate(myReference, isSubordinateHolding);
            }
        } catch (ServiceException ex) {
            logger.error("Get template error: " + ex);
        }
    }

    /**
     * Returns the callsign to be used for the user, considering the format is either Callsign Reference or Unit Reference.
     *
     * @param organizationReference extracts the call sign from the organizational reference
     * @return returns the call sign, if the organizational reference represents a unit it will be the FQN in this method
     */
    private String getTemplateCallSign(OrganizationalReference organizationReference) {
        String templateCallSign = null;
        if (organizationReference instanceof CallsignReference) {
            CallsignReference reference = (CallsignReference) organizationReference;
            templateCallSign = reference.getCallsign();
        } else if (organizationReference instanceof UnitReference) {
            UnitReference reference = (UnitReference) organizationReference;
            templateCallSign = reference.getFQN();
        }

        return templateCallSign;
    }
}
