package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Contains the most essential data related to a gun.
 */
public class GunNameItem {


    /**
     * id and volatileId are final, so only the name can change after construction. None of the
     * three values is null-checked.
     */
    private final Id id;

    private final String volatileId;

    private String gunName;

    public GunNameItem(Id id, String volatileId, String gunName) {
        this.id = id;
        this.volatileId = volatileId;
        this.gunName = gunName;
    }


    /**
     * Gets the id of the gun.
     * @return id of the gun.
     */
    public Id getId() {
        return id;
    }

    /**
     * Gets the volatile id of the gun which the nameItem is based on.
     * @return volatile id of the nameItem.
     */
    public String getVolatileId() {
        return volatileId;
    }

    /**
     * Gets name of the gun which the nameItem is based on.
     * @return name of the nameItem.
     */
    public String getGunName() {
        return gunName;
    }

    /**
     * Sets name of the gun which the nameItem is based on.
     * @param newGunName new name of the gun which the nameItem is based on.
     */
    public void setGunName(String newGunName) {
        gunName = newGunName;
    }

}
