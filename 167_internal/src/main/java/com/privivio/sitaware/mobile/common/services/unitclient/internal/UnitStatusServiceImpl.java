/*
 * Implements UnitStatusService by forwarding to one StatusServiceProvider and returning its
 * results unchanged.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import com.privivio.sitaware.mobile.common.services.unitclient.UnitStatusService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.status.StatusReport;
import com.privivio.sitaware.mobile.common.services.unitclient.status.UnitStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UnitStatusServiceImpl implements UnitStatusService {

    private final StatusServiceProvider statusServiceProvider;

    @Inject
    public UnitStatusServiceImpl(StatusServiceProvider statusServiceProvider) {
        this.statusServiceProvider = statusServiceProvider;
    }

    @Override
    public StatusReport getStatusReport(String fqn) {
        // checkUnit runs on the same fqn before the lookup, and the lookup below only happens once
        // it has returned normally; if it throws, no report is fetched.
        statusServiceProvider.checkUnit(fqn);
        return statusServiceProvider.getStatusReportByFqn(fqn);
    }

    @Override
    public long sendUnitStatus(UnitStatus unitStatus) {
        // The long from the provider is returned as is.
        return statusServiceProvider.sendUnitStatus(unitStatus);
    }
}
