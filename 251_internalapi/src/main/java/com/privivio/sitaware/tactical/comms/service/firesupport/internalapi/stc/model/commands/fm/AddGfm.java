package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * ADD GFM: adds a gun fire mission to a fire mission that is in the state it was built against.
 */
public class AddGfm implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;
    protected GunFireMission gfm;
    protected FireMissionState state;
    protected ArrayOfCustomAttributes customAttributes;
    protected byte[] extraData;

    public AddGfm() {
    }

    /**
     * This constructor is used to create an ADD GFM command for an existing fire mission
     * @param existingFm current instance of FireMission whose id matches the message
     * @param gfmToAdd the GunFireMission to add
     * @param originator originator of the message
     */
    public AddGfm(FireMission existingFm, GunFireMission gfmToAdd, String originator) {
        this.id = existingFm.getId();
        this.lastModified = SystemTimeProvider.getTime();
        this.originator = originator;
        this.gfm = gfmToAdd;
        this.state = existingFm.getState();
    }

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        return CommandUtil.nullsOrEquals(state, fm.getState());
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        return originator != null && gfm != null && gfm.getGunId() != null;
    }

    /**
     * Adds the gun fire mission unless the fire mission already holds one for the same gun.
     */
    @Override
    public FireMission applyCommand(FireMission fm) {
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        if (FireServiceUtil.getGfmFromFm(fm, gfm.getGunId(), FireServiceUtil.getTrackId(gfm)) == null) {
            fm.getGunFireMissions().add(gfm);
        }
        return fm;
    }

    //-----------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //-----------------------------------------------------------------------------

    @Override
    public Id getObjectId() {
        return id;
    }

    @Override
    public void setObjectId(Id id) {
        this.id = id;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public GunFireMission getGfm() {
        return gfm;
    }

    public void setGfm(GunFireMission gfm) {
        this.gfm = gfm;
    }

    public FireMissionState getState() {
        return state;
    }

    public void setState(FireMissionState state) {
        this.state = state;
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
