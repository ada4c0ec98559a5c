/*
 * Holds the extra fields of a gun-target-line symbol on top of the inherited fire-support symbol
 * data, for JSON binding with Jackson. Jackson fills the fields through the @JsonProperty setters,
 * and code can set them through fluent methods that return this for chaining. equals, hashCode and
 * toString each combine these fields with the parent's result. Unknown JSON properties are skipped
 * on read instead of failing.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("GunTargetLineSymbol")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class GunTargetLineSymbolDto extends FireSupportSymbolDto {

  @Valid
  private GunIdDto gunId;

  @Valid
  private String fmName;

  // mto is a nested object, so @Valid makes bean validation descend into its own constraints as
  // well as this object's.
  @Valid
  private MessageToObserverDto mto;

  @Valid
  private String responsibleJfc;

  @Valid
  private String targetId;

  // Fluent form of setGunId: it assigns the field and returns this, so calls chain, as in new
  // GunTargetLineSymbolDto().gunId(g).targetId(t).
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
   * Get fmName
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
   * Get responsibleJfc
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
   * Get targetId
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
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means an instance of a subclass never
    // equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GunTargetLineSymbolDto gunTargetLineSymbol = (GunTargetLineSymbolDto) o;
    // All five own fields must match, with null equal only to null, and the parent's equals must
    // also hold. Two symbols with the same gun-target-line data but different inherited data
    // therefore differ.
    return Objects.equals(this.gunId, gunTargetLineSymbol.gunId) &&
        Objects.equals(this.fmName, gunTargetLineSymbol.fmName) &&
        Objects.equals(this.mto, gunTargetLineSymbol.mto) &&
        Objects.equals(this.responsibleJfc, gunTargetLineSymbol.responsibleJfc) &&
        Objects.equals(this.targetId, gunTargetLineSymbol.targetId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode() is mixed in because equals also checks the parent, so objects that are
    // equal keep equal hashes.
    return Objects.hash(gunId, fmName, mto, responsibleJfc, targetId, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GunTargetLineSymbolDto {\n");
    // The parent's toString output is nested first, and its inner lines are indented so they line
    // up inside this block.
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
  private String toIndentedString(Object o) {
    // A null field prints as the literal null. Otherwise each newline gains four spaces after it,
    // so "a\nb" becomes "a\n    b", and the first line is left for the caller's label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
