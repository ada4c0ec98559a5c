package com.privivio.sitaware.mobile.common.services.fftclient.internal.model;

import java.io.Serializable;

/**
 * Data base object for direction devices
 */
public class DirectionDeviceModel implements Serializable {

    /**
     * Boxed so that a bearing never reported stays null instead of reading as 0.
     */
    private Double chassis;
    /**
     * Set by FftTrackModel.setDirection for the OVERHEAD_WEAPONS_STATION key.
     */
    private Double turret;
    /**
     * Each field changes independently, and setting one never clears the others.
     */
    private Double commanderSight;
    private Double compass;

    /**
     * Gives the chassis bearing
     * @return chassis bearing
     */
    public Double getChassis() {
        return chassis;
    }

    /**
     * Sets the chassis bearing
     * @param chassis chassis bearing
     */
    public void setChassis(Double chassis) {
        this.chassis = chassis;
    }

    /**
     * Gives the turret bearing
     * @return turret bearing
     */
    public Double getTurret() {
        return turret;
    }

    /**
     * Sets the turret bearing
     * @param turret turret bearing
     */
    public void setTurret(Double turret) {
        this.turret = turret;
    }

    /**
     * Gives the commander sight bearing
     * @return commander sight bearing
     */
    public Double getCommanderSight() {
        return commanderSight;
    }

    /**
     * Sets the commander sight bearing
     * @param commanderSight commander sight bearing
     */
    public void setCommanderSight(Double commanderSight) {
        this.commanderSight = commanderSight;
    }

    /**
     * Gives the compass bearing
     * @return compass bearing
     */
    public Double getCompass() {
        return compass;
    }

    /**
     * Sets the compass bearing
     * @param compass compass bearing
     */
    public void setCompass(Double compass) {
        this.compass = compass;
    }
}
