/*
 * Hands responsibility for a fire mission to the requester named by fftId and trackId, as an
 * FmCommand. It carries no assumed fields, so verifyAssumedFields accepts the mission whatever its
 * current owner or state. verifyParams only requires an originator. applyCommand stamps the
 * modification, writes the new responsible id and assigns the track id through FireServiceUtil.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * REQUEST OWNERSHIP: makes the requesting STC (fftId, trackId) responsible for the fire mission.
 */
public class RequestOwnership implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;
    /**
     * Primitive and never checked by verifyParams, so an unset value of 0 is written as the
     * responsible id.
     */
    protected long fftId;
    /**
     * May be null. It is passed unchanged to FireServiceUtil.assignFmResponsibleTrackId.
     */
    protected Id trackId;
    protected ArrayOfCustomAttributes customAttributes;
    protected byte[] extraData;

    public RequestOwnership() {
    }

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        // Always true, so the request is never refused because of the mission's current values.
        return true;
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        return originator != null;
    }

    @Override
    public FireMission applyCommand(FireMission fm) {
        // Same order as the other commands: timestamp, then last modifier, then the change itself.
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        fm.setFmResponsible(fftId);
        FireServiceUtil.assignFmResponsibleTrackId(fm, trackId);
        // Returns the instance it was given, changed in place.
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

    public long getFftId() {
        return fftId;
    }

    public void setFftId(long fftId) {
        this.fftId = fftId;
    }

    public Id getTrackId() {
        return trackId;
    }

    public void setTrackId(Id trackId) {
        this.trackId = trackId;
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
