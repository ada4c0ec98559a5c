package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitsmodel;

import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to transport information to the client about units model.
 */
public class UnitsModelUpdate implements Serializable {

    private List<OrganizationalUnit> units;
    /**
     * Starts from the constructor value; once true, only a new instance can make it false again.
     */
    private boolean isInitialized;

    /**
     * Instantiates a new units model update.
     *
     */
    public UnitsModelUpdate(List<OrganizationalUnit> units, boolean isInitialized) {
        this.units = units;
        this.isInitialized = isInitialized;
    }

    public List<OrganizationalUnit> getUnits() {
        return units;
    }

    public void setUnits(List<OrganizationalUnit> units) {
        this.units = units;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Only ever sets the flag to true; there is no way to clear it.
     */
    public void setInitialized() {
        this.isInitialized = true;
    }
}
