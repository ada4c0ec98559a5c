/*
 * Holds the expected gun fire-mission state and fire count, plus custom attributes and an optional
 * byte array, so a command's assumptions can be checked against a FireMission. verifyAssumptions
 * compares only the fire count and the state with the mission. Custom attributes and extraData
 * play no part in that check, but they do count in equals and hashCode.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GunStateAndFireCountAssumptions implements Serializable{
    protected GunFireMissionState state;
    protected long fireCount;
    protected ArrayOfCustomAttributes customAttributes;
    /**
     * No constructor sets it, so it stays null until setExtraData is called; toString also leaves
     * it out.
     */
    protected byte[] extraData;

    public GunStateAndFireCountAssumptions() {}

    public GunStateAndFireCountAssumptions(GunFireMissionState state, long fireCount, ArrayOfCustomAttributes customAttributes) {
        this.state = state;
        this.fireCount = fireCount;
        this.customAttributes = customAttributes;
    }

    /**
     * Returns true only when fireCount, then state, pass CommandUtil.nullsOrEquals, with the held
     * value passed first. If the fire count fails, the state is never checked.
     */
    public boolean verifyAssumptions(FireMission fm) {
        return CommandUtil.nullsOrEquals(fireCount, fm.getFireCount()) &&
                CommandUtil.nullsOrEquals(state, fm.getState());
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public GunFireMissionState getState() {
        return state;
    }

    public void setState(GunFireMissionState state) {
        this.state = state;
    }

    public long getFireCount() {
        return fireCount;
    }

    public void setFireCount(long fireCount) {
        this.fireCount = fireCount;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Prints state, fireCount and customAttributes only, so two objects that differ only in
     * extraData print the same.
     */
    @Override
    public String toString() {
        return "GunStateAndFireCountAssumptions{" +
                "state=" + state +
                ", fireCount=" + fireCount +
                ", customAttributes=" + customAttributes +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GunStateAndFireCountAssumptions that = (GunStateAndFireCountAssumptions) o;
        if (fireCount != that.fireCount) return false;
        // state is compared by reference identity, so it matches only when both hold the same
        // instance or both are null.
        if (state != that.state) return false;
        if (!Objects.equals(customAttributes, that.customAttributes)) return false;
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        int result = state != null ? state.hashCode() : 0;
        // Uses the same 64-bit fold as FireForEffectAssumptions, so a count of 2^32 + 5
        // contributes 4.
        result = 31 * result + (int) (fireCount ^ (fireCount >>> 32));
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
