/*
 * Extends FacSymbolDto with one xmlId string, exposed through a chaining setter and a getter and
 * setter bound to the "xmlId" JSON property. Equality requires the same exact class, an equal
 * xmlId and superclass equality. The hash mixes xmlId with the superclass hash.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A FAC symbol with an id of its own.
 */
@JsonTypeName("FacSymbolWithID")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class FacSymbolWithIDDto extends FacSymbolDto {

  @Valid
  private String xmlId;

  // Returns FacSymbolWithIDDto, so a chain started on a subclass instance loses the subclass type
  // unless the subclass's own fluent methods are called first.
  public FacSymbolWithIDDto xmlId(String xmlId) {
    this.xmlId = xmlId;
    return this;
  }

  @JsonProperty("xmlId")
  public String getXmlId() {
    return xmlId;
  }

  @JsonProperty("xmlId")
  public void setXmlId(String xmlId) {
    this.xmlId = xmlId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FacSymbolWithIDDto facSymbolWithID = (FacSymbolWithIDDto) o;
    // xmlId is compared first, so a mismatch returns false without calling super.equals.
    return Objects.equals(this.xmlId, facSymbolWithID.xmlId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(xmlId, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FacSymbolWithIDDto {\n");
    // The superclass block is printed before xmlId.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    xmlId: ").append(toIndentedString(xmlId)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
