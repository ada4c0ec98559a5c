package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * Symbol representing GunTargetLine. It has a relationship with a gun and target instances referenced by ids and a reporting Fire Mission instance referenced from FireSupportSymbol
 */

@JsonTypeName("GunTargetLineSymbol")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class GunTargetLineSymbolDto extends FireSupportSymbolDto {

    @Valid
    private GunIdDto gunId;

    @Valid
    private String fmName;

    @Valid
    private MessageToObserverDto mto;

    @Valid
    private String responsibleJfc;

    @Valid
    private String targetId;

    public GunTargetLineSymbolDto gunId(GunIdDto gunId) {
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

    public GunTargetLineSymbolDto fmName(String fmName) {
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

    public GunTargetLineSymbolDto mto(MessageToObserverDto mto) {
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

    public GunTargetLineSymbolDto responsibleJfc(String responsibleJfc) {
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

    public GunTargetLineSymbolDto targetId(String targetId) {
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
        // Because the classes are compared with getClass, a GunTargetLineSymbolAllOfDto with the
        // same five values never counts as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunTargetLineSymbolDto gunTargetLineSymbol = (GunTargetLineSymbolDto) o;
        // Compares this class's own fields first and calls super.equals last, so inherited fields
        // must match too. The parent receives the same o that already passed the getClass check.
        return Objects.equals(this.gunId, gunTargetLineSymbol.gunId) &&
            Objects.equals(this.fmName, gunTargetLineSymbol.fmName) &&
            Objects.equals(this.mto, gunTargetLineSymbol.mto) &&
            Objects.equals(this.responsibleJfc, gunTargetLineSymbol.responsibleJfc) &&
            Objects.equals(this.targetId, gunTargetLineSymbol.targetId) &&
            super.equals(o);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode() so the inherited fields contribute, which matches the
        // super.equals call in equals.
        return Objects.hash(gunId, fmName, mto, responsibleJfc, targetId, super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GunTargetLineSymbolDto {\n");
        // The parent's whole text is nested here, with its continuation lines indented, ahead of
        // this class's own fields.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
        // Lines after the first get four extra spaces, so "a\nb" becomes "a\n    b". A null value
        // prints as null.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
