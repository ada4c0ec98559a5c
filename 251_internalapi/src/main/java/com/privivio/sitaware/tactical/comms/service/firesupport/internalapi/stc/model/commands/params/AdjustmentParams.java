/*
 * Holds the values of a fire-mission adjustment and writes them onto a FireMission. A caller fills
 * it through either constructor or the setters, then calls applyParams. applyParams copies the
 * target location, observer direction, observer distance and detonation height onto the mission
 * and passes the aimpoint list to CommandUtils.setGfmAimpoints. The calculateAimpoints flag and
 * extraData are carried and compared but not written by applyParams. Equality and hashing cover
 * every field, with extraData compared by content.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandUtils;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AdjustmentParams implements Serializable {
    protected Point targetLocation;
    protected Double forwardObserverDirection;
    protected Long forwardObserverDistance;
    protected Long detonationHeight;
    protected Boolean calculateAimpoints;
    protected List<Point> aimpoints;
    /**
     * Opaque bytes set only through setExtraData; no constructor fills them, so they start null.
     */
    protected byte[] extraData;

    public AdjustmentParams() {
    }

    public AdjustmentParams(Point targetLocation, Double forwardObserverDirection, Long forwardObserverDistance,
                            Long detonationHeight, Boolean calculateAimpoints, List<Point> aimpoints) {
        this.targetLocation = targetLocation;
        this.forwardObserverDirection = forwardObserverDirection;
        this.forwardObserverDistance = forwardObserverDistance;
        this.detonationHeight = detonationHeight;
        this.calculateAimpoints = calculateAimpoints;
        this.aimpoints = aimpoints;
    }

    /**
     * Requires fm.getTarget() to be non-null, otherwise the first line throws NullPointerException
     * before anything is written. It reads the aimpoints field directly rather than through
     * getAimpoints, so an instance whose list was never set or read passes null to
     * setGfmAimpoints.
     */
    public void applyParams(FireMission fm) {
        fm.getTarget().setTargetLocation(targetLocation);
        fm.setForwardObserverDirection(forwardObserverDirection);
        fm.setForwardObserverDistance(forwardObserverDistance);
        fm.setDetonationHeight(detonationHeight);
        CommandUtils.setGfmAimpoints(fm, aimpoints);
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public Point getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Point targetLocation) {
        this.targetLocation = targetLocation;
    }

    public Double getForwardObserverDirection() {
        return forwardObserverDirection;
    }

    public void setForwardObserverDirection(Double forwardObserverDirection) {
        this.forwardObserverDirection = forwardObserverDirection;
    }

    public Long getForwardObserverDistance() {
        return forwardObserverDistance;
    }

    public void setForwardObserverDistance(Long forwardObserverDistance) {
        this.forwardObserverDistance = forwardObserverDistance;
    }

    public Long getDetonationHeight() {
        return detonationHeight;
    }

    public void setDetonationHeight(Long detonationHeight) {
        this.detonationHeight = detonationHeight;
    }

    public Boolean getCalculateAimpoints() {
        return calculateAimpoints;
    }

    public void setCalculateAimpoints(Boolean calculateAimpoints) {
        this.calculateAimpoints = calculateAimpoints;
    }

    /**
     * Creates and stores an empty list on the first call when none was set, so callers can add
     * aimpoints to the returned list and have them kept. This changes equality: an instance with a
     * null list is not equal to one where getAimpoints has already been called, because
     * Objects.equals(null, emptyList) is false.
     */
    public List<Point> getAimpoints() {
        if (aimpoints == null) {
            aimpoints = new ArrayList<>();
        }
        return aimpoints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdjustmentParams that = (AdjustmentParams) o;

        if (!Objects.equals(targetLocation, that.targetLocation)) return false;
        if (!Objects.equals(forwardObserverDirection, that.forwardObserverDirection)) return false;
        if (!Objects.equals(forwardObserverDistance, that.forwardObserverDistance)) return false;
        if (!Objects.equals(detonationHeight, that.detonationHeight)) return false;
        if (!Objects.equals(calculateAimpoints, that.calculateAimpoints)) return false;
        if (!Objects.equals(aimpoints, that.aimpoints)) return false;
        // Arrays.equals compares byte contents, so two instances holding separate but identical
        // extraData arrays are equal, and two null arrays are equal too.
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals with the multiply-by-31 scheme, hashing
        // null as 0 and extraData by content through Arrays.hashCode, so equal instances get equal
        // hashes.
        int result = targetLocation != null ? targetLocation.hashCode() : 0;
        result = 31 * result + (forwardObserverDirection != null ? forwardObserverDirection.hashCode() : 0);
        result = 31 * result + (forwardObserverDistance != null ? forwardObserverDistance.hashCode() : 0);
        result = 31 * result + (detonationHeight != null ? detonationHeight.hashCode() : 0);
        result = 31 * result + (calculateAimpoints != null ? calculateAimpoints.hashCode() : 0);
        result = 31 * result + (aimpoints != null ? aimpoints.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
