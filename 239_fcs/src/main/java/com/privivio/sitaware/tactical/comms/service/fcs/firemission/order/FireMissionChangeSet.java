package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.framework.utility.util.GenericObjectValueComparator;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;

import java.util.List;

/**
 * A FireMissionChangeSet stores which changes that need to processed between the active fire mission and the new
 * fire mission.
 * The changes are based on a human readable string (name of the attribute)
 *
 */
class FireMissionChangeSet {

    /**
     * Each list holds the names of attributes that differ between a new and an active object. All
     * lists are computed once in the constructor, and the getters return these same lists.
     */
    private List<String> fireMissionChanges;
    private List<String> gunMissionChanges;
    private List<String> aimpointChanges;
    private List<String> targetLocationChanges;
    private List<String> firstAmmoChanges;
    private List<String> gunAmmoChanges;
    private List<String> secondAmmoChanges;

    /**
     * Compare the given fire missions and determine what has been updated/changed and add them
     * to the changeset-object.
     *
     * @param activeFireMission Active fire mission
     * @param newFm New fire mission
     * @param newGfm New gun fire mission
     * @param activateGfm Active gun fire mission
     * @param aimpointLocations New and active aimpoints and target locations to compare
     */
    public FireMissionChangeSet(FireMission activeFireMission, FireMission newFm, GunFireMission newGfm,
            GunFireMission activateGfm, AimpointLocations aimpointLocations) {

        // Every comparison passes the new value first and the active value second. Keep that order
        // when adding comparisons, so that all lists are read the same way.
        fireMissionChanges = GenericObjectValueComparator.getInequalities(newFm, activeFireMission);

        gunMissionChanges = GenericObjectValueComparator.getInequalities(newGfm, activateGfm);

        // Aimpoints and target locations are compared as separate objects, using the values
        // prepared by AimpointLocations. By that point a missing aimpoint has already been
        // replaced with an empty Point.
        aimpointChanges = GenericObjectValueComparator.getInequalities(
                aimpointLocations.getNewAimPoint(), aimpointLocations.getActiveAimPoint());

        targetLocationChanges = GenericObjectValueComparator.getInequalities(
                aimpointLocations.getNewTargetLocation(), aimpointLocations.getActiveTargetLocation());

        // The three attribute lists compare, in this order, firstAmmoOrEmpty, ammoForGun and
        // secondAmmoOrEmpty of the new mission against the active one.
        firstAmmoChanges = GenericObjectValueComparator.getInequalities(
                FireMissionUpdateCalculator.firstAmmoOrEmpty(newFm),
                FireMissionUpdateCalculator.firstAmmoOrEmpty(activeFireMission));
        gunAmmoChanges = GenericObjectValueComparator.getInequalities(FireMissionUpdateCalculator.ammoForGun(newFm),
                FireMissionUpdateCalculator.ammoForGun(activeFireMission));
        secondAmmoChanges = GenericObjectValueComparator.getInequalities(
                FireMissionUpdateCalculator.secondAmmoOrEmpty(newFm),
                FireMissionUpdateCalculator.secondAmmoOrEmpty(activeFireMission));

    }

    public List<String> getFireMissionChanges() {
        return fireMissionChanges;
    }

    public List<String> getGunMissionChanges() {
        return gunMissionChanges;
    }

    public List<String> getAimpointChanges() {
        return aimpointChanges;
    }

    public List<String> getTargetLocationChanges() {
        return targetLocationChanges;
    }

    public List<String> getFirstAmmoChanges() {
        return firstAmmoChanges;
    }

    public List<String> getGunAmmoChanges() {
        return gunAmmoChanges;
    }

    public List<String> getSecondAmmoChanges() {
        return secondAmmoChanges;
    }
}
