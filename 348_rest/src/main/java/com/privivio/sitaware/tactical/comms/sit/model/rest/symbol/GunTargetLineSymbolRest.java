/*
 * Carries a gun target line symbol in JSON form, adding a gun id, an fmName, a
 * MessageToObserverRest block, a responsibleJfc and a target id to the fire support symbol fields
 * it inherits. Each field is public and also exposed through a getter and setter that read or
 * replace it directly.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GunTargetLineSymbolRest extends FireSupportSymbolRest {
    public GunIdRest gunId;
    public String fmName;
    /**
     * Nested object; it stays null when the JSON has no mto property, so readers must check it
     * before reaching into it.
     */
    public MessageToObserverRest mto;
    public String responsibleJfc;
    public String targetId;

    public GunIdRest getGunId() {
        return gunId;
    }

    public void setGunId(GunIdRest gunId) {
        this.gunId = gunId;
    }

    public String getFmName() {
        return fmName;
    }

    public void setFmName(String fmName) {
        this.fmName = fmName;
    }

    public MessageToObserverRest getMto() {
        return mto;
    }

    public void setMto(MessageToObserverRest mto) {
        this.mto = mto;
    }

    public String getResponsibleJfc() {
        return responsibleJfc;
    }

    public void setResponsibleJfc(String responsibleJfc) {
        this.responsibleJfc = responsibleJfc;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
