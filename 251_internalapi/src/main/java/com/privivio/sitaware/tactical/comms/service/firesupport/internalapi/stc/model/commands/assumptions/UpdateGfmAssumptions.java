/*
 * Holds the values that an update of a gun fire mission expects to find: the state, fire count and
 * target location, plus custom attributes and extra bytes. It is a plain serializable holder with
 * no logic. Comparing these values against a mission is left to the code that uses it.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;

/**
 * The state, fire count and target location of the fire mission that an update of a gun fire mission was made
 * against.
 */
public class UpdateGfmAssumptions implements Serializable {
    protected FireMissionState state;
    /**
     * Primitive, so an unset fire count reads as 0. Unlike the object fields, it cannot be null to
     * express that no value was given.
     */
    protected long fireCount;
    protected Point targetLocation;
    protected ArrayOfCustomAttributes customAttributes;
    protected byte[] extraData;

    public UpdateGfmAssumptions() {
    }

    /**
     * Sets every field except extraData, which stays null until setExtraData is called. The
     * arguments are stored as given, without checks.
     */
    public UpdateGfmAssumptions(FireMissionState state, long fireCount, Point targetLocation, ArrayOfCustomAttributes customAttributes) {
        this.state = state;
        this.fireCount = fireCount;
        this.targetLocation = targetLocation;
        this.customAttributes = customAttributes;
    }

    public FireMissionState getState() {
        return state;
    }

    public void setState(FireMissionState state) {
        this.state = state;
    }

    public long getFireCount() {
        return fireCount;
    }

    public void setFireCount(long fireCount) {
        this.fireCount = fireCount;
    }

    public Point getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Point targetLocation) {
        this.targetLocation = targetLocation;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
