/*
 * Implements UnitHoldingsService across three injected providers. The report provider covers the
 * draft report, saving, sending to the superior and re-downloading subordinate reports. The
 * template provider covers reading, setting and sending templates to subordinates. The holding
 * provider supplies the holding types from the database. Arguments and results pass through
 * unchanged, and this class keeps no state beyond the provider references.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import com.privivio.sitaware.mobile.common.services.unitclient.UnitHoldingsService;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsReport;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsTemplateItem;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingTemplateServiceProvider;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles forwarding calls from UnitHoldingsService to providers
 */
@Singleton
public class UnitHoldingsServiceImpl implements UnitHoldingsService {

    private final HoldingReportServiceProvider reportServiceProvider;
    private final HoldingTemplateServiceProvider templateServiceProvider;
    private final HoldingServiceProvider holdingServiceProvider;

    @Inject
    public UnitHoldingsServiceImpl(HoldingReportServiceProvider holdingReportServiceProvider,
                                   HoldingTemplateServiceProvider templateProvider,
                                   HoldingServiceProvider holdingServiceProvider) {
        this.reportServiceProvider = holdingReportServiceProvider;
        this.templateServiceProvider = templateProvider;
        this.holdingServiceProvider = holdingServiceProvider;
    }

    @Override
    public HoldingsReport getHoldings() {
        return reportServiceProvider.getDraftReport();
    }

    @Override
    public List<HoldingType> getHoldingsTypes() {
        return holdingServiceProvider.getHoldingTypesFromDb();
    }

    @Override
    public List<HoldingsTemplateItem> getTemplates() {
        return templateServiceProvider.getHoldingTemplate();
    }

    @Override
    public void setTemplate(HoldingsTemplateItem[] holdingsTemplateItems) {
           // The array is passed on as is, so any check on empty or null input rests with the
           // template provider.
           templateServiceProvider.addTemplate(holdingsTemplateItems);
    }

    @Override
    public void sendTemplateToSubordinates() {
        templateServiceProvider.sendTemplateToSubordinates();
    }

    @Override
    public long sendReportToSuperior() {
        // The long returned by the report provider is passed back unchanged.
        return reportServiceProvider.sendReportToSuperior();
    }

    @Override
    public void saveDraft(HoldingsReport currentDraft) {
        reportServiceProvider.saveDraft(currentDraft);
    }

    @Override
    public void reDownloadSubordinateReports() {
        // Maps onto the provider's redownloadSubordReports; only the spelling of the name differs.
        reportServiceProvider.redownloadSubordReports();
    }
}
