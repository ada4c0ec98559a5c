/*
 * A FacSymbolWithIDRest subtype, tagged "FacTarget", describing a target with a description, a
 * type mark, its list of CasRest entries, a weapon type, a serial number and an activation flag.
 * All are plain read/write properties; unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacTargetRest extends FacSymbolWithIDRest {

    public String description;
    public FacTypeMarkRest typeMark;
    /**
     * Each CasRest in turn points back to a FacTargetRest through its target field; the list is
     * stored as given and may be null.
     */
    public List<CasRest> casList;
    public WeaponTypeRest associatedWeaponType;
    /**
     * Long and Boolean wrappers keep absent values as null instead of 0 or false.
     */
    public Long entityIdSerialNumber;
    public Boolean activated;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public FacTypeMarkRest getTypeMark() {
        return typeMark;
    }

    public void setTypeMark(FacTypeMarkRest typeMark) {
        this.typeMark = typeMark;
    }

    public List<CasRest> getCasList() {
        return casList;
    }

    public void setCasList(List<CasRest> casList) {
        this.casList = casList;
    }

    public WeaponTypeRest getAssociatedWeaponType() {
        return associatedWeaponType;
    }

    public void setAssociatedWeaponType(WeaponTypeRest associatedWeaponType) {
        this.associatedWeaponType = associatedWeaponType;
    }

    public Long getEntityIdSerialNumber() {
        return entityIdSerialNumber;
    }

    public void setEntityIdSerialNumber(Long entityIdSerialNumber) {
        this.entityIdSerialNumber = entityIdSerialNumber;
    }

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }
}
