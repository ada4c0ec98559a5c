/*
 * Serializable value object for a named fire mission template: a FireMissionItem plus a display
 * name, a default flag and a position index. TemplateController writes lists of these to JSON and
 * sorts them by index when it reads them back. Equality and hashing use all four fields, and the
 * name may be null.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;

import java.io.Serializable;

/**
 * Model for FireMission Templates.
 */
public class FmTemplate implements Serializable {

    private FireMissionItem fireMission;
    private String name;
    private boolean isDefault;
    private int index;

    /**
     * Default constructor.
     */
    public FmTemplate() {
    }

    /**
     * Creates a template.
     *
     * @param fireMission- A FireMission item.
     * @param name- Name of the template.
     * @param isDefault- Indicates whether the template is default fire mission
     * @param index- Position of the template.
     */
    public FmTemplate(FireMissionItem fireMission, String name, boolean isDefault, int index) {
        this.fireMission = fireMission;
        this.name = name;
        this.isDefault = isDefault;
        this.index = index;
    }

    /**
     * FireMissionItem is assignable to FireMission, so the getter widens the type while the setter
     * accepts only FireMissionItem.
     */
    public FireMission getFireMission() {
        return fireMission;
    }

    public void setFireMission(FireMissionItem fireMission) {
        this.fireMission = fireMission;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FmTemplate)) {
            return false;
        }
        FmTemplate fmTemplateItem = (FmTemplate) obj;
        // Both templates must hold a non-null fireMission here, because equals is called on the
        // argument's mission directly.
        if (!fmTemplateItem.getFireMission().equals(this.fireMission)) {
            return false;
        }
        if (fmTemplateItem.getIndex() != this.index) {
            return false;
        }
        if (fmTemplateItem.isDefault() != this.isDefault) {
            return false;
        }
        // The XOR is true when exactly one name is null, so null versus "Template1" returns false;
        // after this check both names are null or both are non-null.
        if (fmTemplateItem.getName() == null ^ this.name == null) {
            return false;
        }
        if (this.name == null) {
            return true;
        } else {
            return fmTemplateItem.getName().equals(this.name);
        }
    }

    @Override
    public int hashCode() {
        // Mixes in the same four fields that equals compares, so equal templates get equal hashes;
        // fireMission must be non-null.
        int result = this.fireMission.hashCode();
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        // The flag contributes 1 or 0 and is combined with the usual 31 multiplier.
        result = 31 * result + (this.isDefault?1:0);
        result = 31 * result + (this.index);
        return result;
    }
}
