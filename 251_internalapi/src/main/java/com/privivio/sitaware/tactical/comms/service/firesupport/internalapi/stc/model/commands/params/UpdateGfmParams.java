/*
 * Holds the new per-gun values for a gun fire mission update: aimpoint, adjusting-gun flag,
 * carrier shell impact length and custom attributes, plus optional extra bytes. It is built either
 * from those values directly or from a GunFireMission.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;

public class UpdateGfmParams implements Serializable {
    private Point aimpoint;
    private Boolean isAdjustingGun;
    private Long carrierShellImpactLength;
    private ArrayOfCustomAttributes customAttributes;
    /**
     * Not set by any constructor; stays null until setExtraData is called.
     */
    protected byte[] extraData;

    public UpdateGfmParams() {
    }

    public UpdateGfmParams(Point aimpoint, Boolean isAdjustingGun, Long carrierShellImpactLength, ArrayOfCustomAttributes customAttributes) {
        this.aimpoint = aimpoint;
        this.isAdjustingGun = isAdjustingGun;
        this.carrierShellImpactLength = carrierShellImpactLength;
        this.customAttributes = customAttributes;
    }

    /**
     * Takes the four values from newGfm through its getters; a null newGfm throws
     * NullPointerException, and extraData is left null.
     */
    public UpdateGfmParams(GunFireMission newGfm) {
        this(newGfm.getAimPoint(), newGfm.isIsAdjustingGun(), newGfm.getCarrierShellImpactLength(), newGfm.getCustomAttributes());
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public Point getAimpoint() {
        return aimpoint;
    }

    public void setAimpoint(Point aimPoint) {
        this.aimpoint = aimPoint;
    }

    /**
     * The getter and setter names drop the is prefix of the field, so bean-style access sees a
     * property named adjustingGun.
     */
    public Boolean getAdjustingGun() {
        return isAdjustingGun;
    }

    public void setAdjustingGun(Boolean adjustingGun) {
        isAdjustingGun = adjustingGun;
    }

    public Long getCarrierShellImpactLength() {
        return carrierShellImpactLength;
    }

    public void setCarrierShellImpactLength(Long carrierShellImpactLength) {
        this.carrierShellImpactLength = carrierShellImpactLength;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }
}
