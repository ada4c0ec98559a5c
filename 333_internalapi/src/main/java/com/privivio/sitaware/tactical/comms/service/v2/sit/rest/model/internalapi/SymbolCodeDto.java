/*
 * Wraps a symbol code as two strings, a main code and a subtype code, for JSON exchange through
 * Jackson-annotated accessors. The fluent methods set the same fields for chained building.
 * equals, hashCode and toString all cover both strings.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * The symbol code
 */

@JsonTypeName("SymbolCode")
@JsonIgnoreProperties(value = "dummy",ignoreUnknown = true)
public class SymbolCodeDto   {
  
  /**
   * Stored exactly as given; no format or length check is made on either string.
   */
  @Valid
  private String symbolCodeString;

  @Valid
  private String subtypeSymbolCodeString;

  public SymbolCodeDto () {
    
  }

  public SymbolCodeDto symbolCodeString(String symbolCodeString) {
    this.symbolCodeString = symbolCodeString;
    return this;
  }

  /**
   * Get symbolCodeString
   * @return symbolCodeString
  */
  @NotNull 
  @JsonProperty("symbolCodeString")
  public String getSymbolCodeString() {
    // Null until set; the @NotNull on this getter takes effect only when a Bean Validation
    // validator checks the object, and the subtype string carries no such constraint.
    return symbolCodeString;
  }

  @JsonProperty("symbolCodeString")
  public void setSymbolCodeString(String symbolCodeString) {
    this.symbolCodeString = symbolCodeString;
  }

  /**
   * Optional part: e.g. new SymbolCodeDto().symbolCodeString(a) leaves this null, and toString
   * then prints subtypeSymbolCodeString: null.
   */
  public SymbolCodeDto subtypeSymbolCodeString(String subtypeSymbolCodeString) {
    this.subtypeSymbolCodeString = subtypeSymbolCodeString;
    return this;
  }

  /**
   * Get subtypeSymbolCodeString
   * @return subtypeSymbolCodeString
  */
  @JsonProperty("subtypeSymbolCodeString")
  public String getSubtypeSymbolCodeString() {
    return subtypeSymbolCodeString;
  }

  @JsonProperty("subtypeSymbolCodeString")
  public void setSubtypeSymbolCodeString(String subtypeSymbolCodeString) {
    this.subtypeSymbolCodeString = subtypeSymbolCodeString;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SymbolCodeDto symbolCode = (SymbolCodeDto) o;
    // Compares both strings with Objects.equals, so a null subtype equals only another null
    // subtype, and the classes must match exactly through getClass.
    return Objects.equals(this.symbolCodeString, symbolCode.symbolCodeString) &&
        Objects.equals(this.subtypeSymbolCodeString, symbolCode.subtypeSymbolCodeString);
  }

  @Override
  public int hashCode() {
    return Objects.hash(symbolCodeString, subtypeSymbolCodeString);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SymbolCodeDto {\n");
    sb.append("    symbolCodeString: ").append(toIndentedString(symbolCodeString)).append("\n");
    sb.append("    subtypeSymbolCodeString: ").append(toIndentedString(subtypeSymbolCodeString)).append("\n");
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
    // Any line break inside a string value gains four spaces after it, keeping multi-line values
    // inside the printed block.
    return o.toString().replace("\n", "\n    ");
  }
}
