/*
 * Groups a gun reference, a target identifier and related text and message data as five nullable
 * fields mapped to JSON by Jackson. Two of them are nested DTOs, so equality, hashing and printing
 * depend in part on those classes' own methods. Values enter through the annotated setters or the
 * chaining methods and are returned unchanged by the getters.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * Unknown JSON properties are skipped, and the type name marks this class when it is used as a
 * named subtype.
 */
@JsonTypeName("GunTargetLineSymbol_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class GunTargetLineSymbolAllOfDto {
    
    @Valid
    private GunIdDto gunId;

    @Valid
    private String fmName;

    /**
     * The same cascade applies to the nested MessageToObserverDto; a null value is not descended
     * into.
     */
    @Valid
    private MessageToObserverDto mto;

    @Valid
    private String responsibleJfc;

    /**
     * The target identifier is a free-form string with no format check, unlike the UUID
     * identifiers used elsewhere in this package.
     */
    @Valid
    private String targetId;

    public GunTargetLineSymbolAllOfDto gunId(GunIdDto gunId) {
        this.gunId = gunId;
        return this;
    }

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

    @JsonProperty("targetId")
    public String getTargetId() {
        return targetId;
    }

    @JsonProperty("targetId")
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunTargetLineSymbolAllOfDto gunTargetLineSymbolAllOf = (GunTargetLineSymbolAllOfDto) o;
        // For gunId and mto, Objects.equals calls the nested classes' own equals, so equality here
        // depends on how those types define it.
        return Objects.equals(this.gunId, gunTargetLineSymbolAllOf.gunId) &&
                Objects.equals(this.fmName, gunTargetLineSymbolAllOf.fmName) &&
                Objects.equals(this.mto, gunTargetLineSymbolAllOf.mto) &&
                Objects.equals(this.responsibleJfc, gunTargetLineSymbolAllOf.responsibleJfc) &&
                Objects.equals(this.targetId, gunTargetLineSymbolAllOf.targetId);
    }

    @Override
    public int hashCode() {
        // The hash covers the same five fields and uses the nested objects' hashCode, consistent
        // with equals.
        return Objects.hash(gunId, fmName, mto, responsibleJfc, targetId);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class GunTargetLineSymbolAllOfDto {\n");
        // Nested DTOs print their own multi-line blocks, and toIndentedString shifts each
        // continuation line four spaces so the nested braces stay aligned under their field label.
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
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Replacing only "\n" leaves the first line untouched, since it follows the field label on
        // the same line.
        return o.toString().replace("\n", "\n    ");
    }

}
