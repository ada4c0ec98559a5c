/*
 * Maps the three public unit service interfaces to their implementation classes, so a request for
 * an interface inside the component receives the matching implementation object.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.discovery;

import com.privivio.sitaware.mobile.common.services.unitclient.UnitHoldingsService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitStatusService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitHoldingsServiceImpl;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitOrganizationServiceImpl;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitStatusServiceImpl;

import dagger.Binds;
import dagger.Module;

@Module
public interface UnitModule {

	@Binds UnitStatusService bindToStatusService(UnitStatusServiceImpl statusService);
    @Binds UnitOrganizationService bindToOrganizationService(UnitOrganizationServiceImpl organizationService);
    @Binds UnitHoldingsService bindToHoldingsService(UnitHoldingsServiceImpl holdingsService);

}
