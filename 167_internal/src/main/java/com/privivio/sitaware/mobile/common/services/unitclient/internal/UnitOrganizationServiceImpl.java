/*
 * Implements UnitOrganizationService by forwarding each of its five calls to one injected
 * UnitOrganizationServiceProvider and returning the provider's results unchanged. It keeps no
 * state beyond that provider reference.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.UnitOrganizationServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OwnUnitChange;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UnitOrganizationServiceImpl implements UnitOrganizationService {

    private final UnitOrganizationServiceProvider organizationServiceProvider;

    @Inject
    public UnitOrganizationServiceImpl(UnitOrganizationServiceProvider organizationServiceProvider) {
        this.organizationServiceProvider = organizationServiceProvider;
    }

    @Override
    public OrganizationalUnit getOwnUnit() {
        return organizationServiceProvider.getOwnUnit();
    }

    @Override
    public List<OrganizationalUnit> getRootUnits() {
        return organizationServiceProvider.getRootUnits();
    }

    @Override
    public OrganizationalUnit updateOwnUnit(OwnUnitChange ownUnitChange) {
        // The unit returned is whatever the provider returns for the change; this class does not
        // re-read the own unit afterwards.
        return organizationServiceProvider.updateOwnUnit(ownUnitChange);
    }

    @Override
    public void clearUnitOrganisation() {
        organizationServiceProvider.clearUnitOrganisation();
    }

    @Override
    public Long getOwnFftId() {
        // The boxed Long passes straight through and is never unboxed here, so a null from the
        // provider reaches the caller as null.
        return organizationServiceProvider.getOwnFftId();
    }
}
