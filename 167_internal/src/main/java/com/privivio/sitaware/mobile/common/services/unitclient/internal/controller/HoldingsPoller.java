/*
 * Polls the unit service for a newer holdings template for the own unit and for newer holdings
 * reports of each of its subordinates. Each poll reads the own unit from the unit model, checks
 * the template first and then runs every subordinate through the same check-then-download cycle.
 * Both cycles follow the same pattern: ask whether something newer exists, then either fetch it
 * when it is ready or request a download so it can be fetched on a later poll. Fetched items go to
 * the template or report provider, and a notification is published only when something was
 * actually fetched.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.controller;

import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.ServiceException;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.Holdings;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsReport;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitOrganizationalConverter;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingreport.HoldingReportUpdateNotification;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingtemplate.HoldingTemplateChange;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingtemplate.HoldingTemplateUpdateNotification;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingTemplateServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.settings.UnitSettings;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.tactical.comms.service.unit.AvailableHoldingsForUnit;
import com.privivio.sitaware.tactical.comms.service.unit.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.HoldingsDownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A poller that checks for a newer holdings template for the own unit and for newer holdings reports of
 * the own unit's subordinates, hands them to the providers and publishes notifications about the changes.
 * <p>
 * This poller calls the endpoint isNewerHoldingsReportAvailableForUnit and isNewerTemplateAvailableForUnit
 * on the unit service.
 */
@Singleton
public class HoldingsPoller extends StcServicePoller<UnitService> {
    private static final Logger logger = LoggerFactory.getLogger(HoldingsPoller.class);

    private final UnitModel unitModel;
    private final NotificationService notificationService;
    private final UnitService unitService;
    private final HoldingReportServiceProvider reportServiceProvider;
    private final HoldingTemplateServiceProvider templateServiceProvider;

    @Inject
    public HoldingsPoller(UnitModel unitModel, NotificationService notificationService,
            ConfigurationService configurationService, UnitService unitService,
            HoldingReportServiceProvider reportServiceProvider, HoldingTemplateServiceProvider templateServiceProvider) {
        // The poll interval comes from UNIT_POLL_DELAY_SECONDS, the same setting UnitPoller reads,
        // so both pollers run at the same rate.
        super(configurationService.readSetting(UnitSettings.UNIT_POLL_DELAY_SECONDS), "HoldingsPoller", unitService, notificationService,
                UnitService.class);
        this.unitModel = unitModel;
        this.notificationService = notificationService;
        this.unitService = unitService;
        this.reportServiceProvider = reportServiceProvider;
        this.templateServiceProvider = templateServiceProvider;
    }

    @Override
    protected void doPoll(UnitService service) {
        // Without an own unit the whole poll does nothing, so neither the template nor any report
        // is checked until the unit model has one.
        Unit ownUnit = unitModel.getOwnUnit();
        if (ownUnit != null) {
            // The template check catches its own ServiceException, so a template failure does not
            // stop the subordinate reports from being checked in the same poll.
            checkHoldingsTemplate(UnitOrganizationalConverter.toOrganizationalReference(ownUnit));

            // Lists all subordinates with a newer report available and fetches those reports
            List<Holdings> holdingsToReport = ownUnit.getSubordinates()
                    .stream()
                    .filter(subordinate -> HoldingsUtil.getOrganizationalReferenceIdentifier(subordinate) != null)
                    .map(this::checkHoldingsReport)
                    .filter(Objects::nonNull)
                    .map(reportServiceProvider::getOrgRefReport)
                    .collect(Collectors.toList());

            // A poll in which no report was fetched publishes nothing, so subscribers see report
            // notifications only when reports have changed.
            if (!holdingsToReport.isEmpty()) {
                notifyHoldingReportUpdates(holdingsToReport);
            }
        }
    }

    /**
     * A null reference skips the check. A ServiceException is only logged, and the next poll
     * simply tries again.
     */
    private void checkHoldingsTemplate(OrganizationalReference myReference) {
        if (myReference != null) {
            try {
                AvailableHoldingsForUnit availableHoldingsForUnit = unitService.isNewerTemplateAvailableForUnit(myReference);
                if (isHoldingTemplateNotUpToDate(availableHoldingsForUnit)) {
                    checkStatusForHoldingsTemplate(myReference);
                }
            } catch (ServiceException e) {
                logger.error("Get template error: {0}.", e);
            }
        }
    }

    /**
     * Returns the reference only when a report was fetched and handed to the report provider
     * during this poll. It returns null when nothing newer exists, when only a download was
     * requested, or when a ServiceException or IllegalArgumentException was caught. The stream in
     * doPoll then drops those nulls, so that subordinate is left out of the notification.
     */
    private OrganizationalReference checkHoldingsReport(OrganizationalReference reference) {
        try {
            boolean shouldNotify = false;
            AvailableHoldingsForUnit availableHoldingsForUnit = unitService.isNewerHoldingsReportAvailableForUnit(reference);
            if (isHoldingReportNotUpToDate(availableHoldingsForUnit, reference)) {
                shouldNotify = checkStatusForHoldingsReport(reference);
            }
            return shouldNotify ? reference : null;
        } catch (ServiceException | IllegalArgumentException e) {
            // Log and skip this unit; it is left out of the notification.
            logger.error("Could not fetch report: {0}", e);
            return null;
        }
    }

    /**
     * A report counts as stale when the service says it is not up to date, or when the service's
     * newest timestamp is later than the provider's last update time for this unit. For example, a
     * newest timestamp of 2000 against a stored 1500 is stale even if isUpToDate returns true.
     */
    private boolean isHoldingReportNotUpToDate(AvailableHoldingsForUnit availableHoldingsForUnit,
            OrganizationalReference reference) {
        return !availableHoldingsForUnit.isUpToDate()
                || availableHoldingsForUnit.getTimestampOfNewestAvailable()
                > reportServiceProvider.getLastUpdateTimeForUnit(reference);
    }

    /**
     * Uses the same rule as the report check, but compares against the template time held by the
     * template provider. That time is updated in checkStatusForHoldingsTemplate when a template
     * arrives.
     */
    private boolean isHoldingTemplateNotUpToDate(AvailableHoldingsForUnit availableHoldingsForUnit) {
        return !availableHoldingsForUnit.isUpToDate()
                || availableHoldingsForUnit.getTimestampOfNewestAvailable()
                > templateServiceProvider.getStcTemplateTime();
    }

    /**
     * With status AVAILABLE, the current report is fetched and stored, and the method returns
     * true. With NOT_DOWNLOADING or FAILED, a new download is requested and it returns false; the
     * report becomes AVAILABLE on a later poll. Any other status means a download is under way, so
     * nothing is done and it returns false.
     */
    private boolean checkStatusForHoldingsReport(OrganizationalReference reference) {
        HoldingsDownloadStatus status = unitService.getHoldingsReportDownloadStatusForUnit(reference);
        boolean shouldNotify = false;

        if (status.getStatus() == DownloadStatus.AVAILABLE) {
            // A null report leaves shouldNotify false, so this subordinate is not included even
            // though its status was AVAILABLE.
            com.privivio.sitaware.bm.admin.unit.Holdings report = unitService.getCurrentHoldingsReportForUnit(reference);
            if (report != null) {
                shouldNotify = true;
                reportServiceProvider.handleReceivedReport(report, reference);
            }
        } else if (status.getStatus() == DownloadStatus.NOT_DOWNLOADING
                || status.getStatus() == DownloadStatus.FAILED) {

            // Start download if we have no reports already downloading (or if the latest attempt failed)
            unitService.downloadLatestHoldingsReportForUnit(reference);
        }
        return shouldNotify;
    }

    /**
     * Follows the same status handling as the report check. The difference is that a fetched
     * template triggers its own notification right away instead of returning a flag.
     */
    private void checkStatusForHoldingsTemplate(OrganizationalReference myReference) {
        HoldingsDownloadStatus status = unitService.getTemplateDownloadStatusForUnit(myReference);
        if (status.getStatus() == DownloadStatus.AVAILABLE) {
            com.privivio.sitaware.bm.admin.unit.Holdings currentTemplateForUnit = unitService.getCurrentTemplateForUnit(myReference);
            if (currentTemplateForUnit != null) {
                // The template's timestamp is converted to epoch milliseconds and stored before
                // the template is handled. Later polls then compare the service's newest timestamp
                // against this template and stop refetching it.
                long time = currentTemplateForUnit.getHoldingsTimestamp().toGregorianCalendar().getTimeInMillis();
                templateServiceProvider.setStcTemplateTime(time);
                templateServiceProvider.handleReceivedTemplate(currentTemplateForUnit);
                // Runs after handleReceivedTemplate, so the notification carries the template that
                // the provider now holds.
                notifyHoldingTemplateUpdates();
            }
        } else if (status.getStatus() == DownloadStatus.NOT_DOWNLOADING
                || status.getStatus() == DownloadStatus.FAILED) {
            // Start download if no template is already downloading (or if the latest attempt failed)
            unitService.downloadLatestTemplateForUnit(myReference);
        }
    }

    private void notifyHoldingReportUpdates(List<Holdings> subordinatesReports) {
        // All fetched subordinate reports go into one HoldingsReport whose first constructor
        // argument is null, and this is published as a single notification.
        notificationService.publish(new HoldingReportUpdateNotification(new HoldingsReport(null, subordinatesReports)));
    }

    private void notifyHoldingTemplateUpdates() {
        notificationService.publish(new HoldingTemplateUpdateNotification(new HoldingTemplateChange(templateServiceProvider.getHoldingTemplate())));
    }
}
