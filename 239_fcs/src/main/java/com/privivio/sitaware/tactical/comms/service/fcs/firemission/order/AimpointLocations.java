package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

/**
 * AimpointLocations is used for determining what the new aimpoint is and the previously known active aimpoint on the
 * gun mission. And is used to determine what the new target location is and the previously known target location
 * on the fire mission.
 */
class AimpointLocations {

    /**
     * After construction the two aimpoints are never null. The target locations are stored exactly
     * as the targets return them.
     */
    private Point newAimPoint;
    private Point activeAimPoint;
    private Point newTargetLocation;
    private Point activeTargetLocation;

    /**
     * Construct the AimPointLocations object with the given fire/gun fires objects
     *
     * @param activeFireMission Current known fire mission
     * @param newFm New fire mission
     * @param newGfm new gun fire mission
     * @param activateGfm current/previous gun fire mission
     */
    public AimpointLocations(FireMission activeFireMission, FireMission newFm, GunFireMission newGfm,
            GunFireMission activateGfm) {
        // A missing aimpoint becomes an empty Point, so later comparisons always have a value on
        // both sides. All four missions must be non-null, and both fire missions must have a
        // target; otherwise the constructor throws NullPointerException.
        newAimPoint = newGfm.getAimPoint() == null ? new Point() : newGfm.getAimPoint();
        activeAimPoint = activateGfm.getAimPoint() == null ? new Point() : activateGfm.getAimPoint();
        newTargetLocation = newFm.getTarget().getTargetLocation();
        activeTargetLocation = activeFireMission.getTarget().getTargetLocation();
    }

    public Point getNewAimPoint() {
        return newAimPoint;
    }

    public Point getActiveAimPoint() {
        return activeAimPoint;
    }

    public Point getNewTargetLocation() {
        return newTargetLocation;
    }

    public Point getActiveTargetLocation() {
        return activeTargetLocation;
    }
}
