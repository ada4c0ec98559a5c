/*
 * Holds the five fields of a gun-target line symbol as their own JSON object named
 * GunTargetLineSymbol_allOf: a gun id, the name of the fire mission shown on the symbol, a message
 * to the observer, the call sign of the responsible JFC and the id of the assigned target. The
 * same five fields appear again on GunTargetLineSymbolDto, which adds them to
 * FireSupportSymbolDto. No getter here carries @NotNull, so any of the fields may be null and
 * still pass validation. Fluent methods set a field and return this for chaining, and equals,
 * hashCode and toString all read the same five fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * Unknown JSON properties and a property named dummy are skipped when reading, instead of failing
 * deserialization.
 */
@JsonTypeName("GunTargetLineSymbol_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class GunTargetLineSymbolAllOfDto {

    /**
     * Validation cascades into the nested gun id when a validator checks this object.
     */
    @Valid
    private GunIdDto gunId;

    @Valid
    private String fmName;

    /**
     * Validation cascades into the nested message when one is present; null is allowed.
     */
    @Valid
    private MessageToObserverDto mto;

    @Valid
    private String responsibleJfc;

    @Valid
    private String targetId;

    /**
     * Returns this so the five setters can chain, for example new
     * GunTargetLineSymbolAllOfDto().gunId(g).targetId(t).
     */
    public GunTargetLineSymbolAllOfDto gunId(GunIdDto gunId) {
        this.gunId = gunId;
        return this;
    }

    /**
     * Get gunId
     * @return gunId
    */
    @JsonProperty("gunId")
    public GunIdDto getGunId() {
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(GunIdDto gunId) {
        this.gunId = gunId;
    }

    public GunTargetLineSymbolAllOfDto fmName(String fmName) {
        this.fmName = fmName;
        return this;
    }

    /**
     * Fire Mission implicitly bound to GunTargetLineSymbol, name of which is shown on the symbol
     * @return fmName
    */
    
    @JsonProperty("fmName")
    public String getFmName() {
        return fmName;
    }

    @JsonProperty("fmName")
    public void setFmName(String fmName) {
        this.fmName = fmName;
    }

    public GunTargetLineSymbolAllOfDto mto(MessageToObserverDto mto) {
        this.mto = mto;
        return this;
    }

    /**
     * Get mto
     * @return mto
    */
    @JsonProperty("mto")
    public MessageToObserverDto getMto() {
        return mto;
    }

    @JsonProperty("mto")
    public void setMto(MessageToObserverDto mto) {
        this.mto = mto;
    }

    public GunTargetLineSymbolAllOfDto responsibleJfc(String responsibleJfc) {
        this.responsibleJfc = responsibleJfc;
        return this;
    }

    /**
     * The callSign of the responsible JFC to which this gun has been liaised
     * @return responsibleJfc
    */
    
    @JsonProperty("responsibleJfc")
    public String getResponsibleJfc() {
        return responsibleJfc;
    }

    @JsonProperty("responsibleJfc")
    public void setResponsibleJfc(String responsibleJfc) {
        this.responsibleJfc = responsibleJfc;
    }

    public GunTargetLineSymbolAllOfDto targetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    /**
     * The id of the currently assigned target
     * @return targetId
    */
    
    @JsonProperty("targetId")
    public String getTargetId() {
        return targetId;
    }

    @JsonProperty("targetId")
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of any subclass never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunTargetLineSymbolAllOfDto gunTargetLineSymbolAllOf = (GunTargetLineSymbolAllOfDto) o;
        // Two symbols are equal only when all five fields match, with two nulls in the same field
        // counting as a match.
        return Objects.equals(this.gunId, gunTargetLineSymbolAllOf.gunId) &&
            Objects.equals(this.fmName, gunTargetLineSymbolAllOf.fmName) &&
            Objects.equals(this.mto, gunTargetLineSymbolAllOf.mto) &&
            Objects.equals(this.responsibleJfc, gunTargetLineSymbolAllOf.responsibleJfc) &&
            Objects.equals(this.targetId, gunTargetLineSymbolAllOf.targetId);
    }

    @Override
    public int hashCode() {
        // Covers the same five fields as equals, so equal objects give equal hashes.
        return Objects.hash(gunId, fmName, mto, responsibleJfc, targetId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GunTargetLineSymbolAllOfDto {\n");
        
        sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
        sb.append("    fmName: ").append(toIndentedString(fmName)).append("\n");
        sb.append("    mto: ").append(toIndentedString(mto)).append("\n");
        sb.append("    responsibleJfc: ").append(toIndentedString(responsibleJfc)).append("\n");
        sb.append("    targetId: ").append(toIndentedString(targetId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents continuation lines of nested multi-line output by four spaces so they line up
        // under their field label.
        return o.toString().replace("\n", "\n    ");
    }

}
