package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * REMOVE GFM
 */
public class RemoveGfm implements FmCommand, Serializable {

    protected Id id; //Fm Id
    protected long lastModified;
    protected String originator;
    /**
     * Required by verifyParams, and passed with gunTrackId to identify the gun to remove.
     */
    protected GunId gunId;
    /**
     * Not checked by verifyParams, so it may be null when the command is applied.
     */
    protected Id gunTrackId;
    protected ArrayOfCustomAttributes customAttributes;

    /**
     * Never set by the constructors, only through the setter.
     */
    protected byte[] extraData;

    public RemoveGfm() { }

    /**
     * This constructor is used to apply a REMOVE GFM operation.
     * @param id of the constructed Command
     * @param  lastModified timestamp for last modified
     * @param  originator of message
     * @param gunId the gun to remove
     * @param gunTrackId the track of the gun to remove
     * @param customAttributes custom attributes of the command
     */
    public RemoveGfm(
            Id id,
            long lastModified,
            String originator,
            GunId gunId,
            Id gunTrackId,
            ArrayOfCustomAttributes customAttributes) {
        this.id =id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.gunId = gunId;
        this.gunTrackId = gunTrackId;
        this.customAttributes = customAttributes;
    }

    /**
     * This construct is used to create a REMOVE GFM command for an existing fire mission
     * @param existingFm current instance of FireMission whose id matches the message
     * @param gfmToRemove the GunFireMission to remove
     * @param originator originator of the message
     */
    public RemoveGfm(FireMission existingFm,
                           GunFireMission gfmToRemove,
                           String originator) {
        // The mission id and the gun come from the existing data. The timestamp is taken when the
        // command is built, not when it is applied. Custom attributes are left null.
        this(existingFm.getId(),
                SystemTimeProvider.getTime(),
                originator,
                gfmToRemove.getGunId(),
                FireServiceUtil.getTrackId(gfmToRemove), null );
    }

    /**
     * Verifying the fields in a Fire Mission assumed by this command that are NOT directly modified. Modified fields are excluded.
     * Assuming nothing for removeFires, so default true.
     * @param fm is the Fire Mission to verify against
     * @return true if all verifications succeed, false if some verifications fail
     */
    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        // Always true, so a removal applies regardless of changes made to the mission since the
        // command was created.
        return true;
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        // Only originator and gunId are required; the track id is optional.
        return (originator != null) &&
                (gunId != null);
    }

    /**
     * Applies the remove gfm operation.
     *
     * @param fm Fire Mission on which to apply the command. It is assumed that this is the same Fire Mission
     * that was used when creating this command.
     * @return a modified version of given Fire Mission
     */
    @Override
    public FireMission applyCommand(FireMission fm) {

        // Last-modified data is updated unconditionally, whether or not CommandUtil.removeGfm
        // finds a matching gun.
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);

        CommandUtil.removeGfm(fm, gunId, gunTrackId);
        return fm;
    }

    //-----------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //-----------------------------------------------------------------------------

    @Override
    public Id getObjectId() { return id; }

    @Override
    public void setObjectId(Id id) {
        this.id = id;
    }

    @Override
    public long getLastModified() { return lastModified; }

    @Override
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String getOriginator() {
        return originator;
    }

    @Override
    public void setOriginator(String originator) {
        this.originator = originator;
    }
    
        
    public Id getGunTrackId() {
        return gunTrackId;
    }

    public void setGunTrackId(Id gunTrackId) {
        this.gunTrackId = gunTrackId;
    }
    
    public byte[] getExtraData() { return extraData; }

    public void setExtraData(byte[] extraData) { this.extraData = extraData; }

    public GunId getGunId() { return gunId; }

    public void setGunId(GunId id) { this.gunId = id; }
        
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RemoveGfm removeGfm = (RemoveGfm) o;
        // lastModified takes part in equality, so two removals of the same gun created at
        // different times are not equal.
        if (lastModified != removeGfm.lastModified) return false;
        if (!Objects.equals(id, removeGfm.id)) return false;
        if (!Objects.equals(originator, removeGfm.originator)) return false;
        if (!Objects.equals(gunId, removeGfm.gunId)) return false;
        if (!Objects.equals(gunTrackId, removeGfm.gunTrackId)) return false;
        if (!Objects.equals(customAttributes, removeGfm.customAttributes)) return false;
        return Arrays.equals(extraData, removeGfm.extraData);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (gunId != null ? gunId.hashCode() : 0);
        result = 31 * result + (gunTrackId != null ? gunTrackId.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
