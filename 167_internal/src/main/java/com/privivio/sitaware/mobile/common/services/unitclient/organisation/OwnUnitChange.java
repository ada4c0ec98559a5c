package com.privivio.sitaware.mobile.common.services.unitclient.organisation;

import java.io.Serializable;

/**
 * A change of the user's own unit: the unit as it was and as it is to be.
 */
public class OwnUnitChange implements Serializable {
    private OrganizationalUnit oldUnit;
    private OrganizationalUnit newUnit;

    public OwnUnitChange() {
    }

    public OwnUnitChange(OrganizationalUnit oldUnit, OrganizationalUnit newUnit) {
        this.oldUnit = oldUnit;
        this.newUnit = newUnit;
    }

    public OrganizationalUnit getOldUnit() {
        return oldUnit;
    }

    public OrganizationalUnit getNewUnit() {
        return newUnit;
    }
}
