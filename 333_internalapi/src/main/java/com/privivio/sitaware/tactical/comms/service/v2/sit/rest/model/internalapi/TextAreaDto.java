/*
 * Adds a text string to the shape data inherited from GenericShapeDto and maps it to the JSON type
 * name "TextArea"; equals, hashCode and toString each combine that string with the superclass
 * result.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A text area symbol.
 */
@JsonTypeName("TextArea")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class TextAreaDto extends GenericShapeDto {

  @Valid
  private String text;

  public TextAreaDto text(String text) {
    this.text = text;
    return this;
  }

  @JsonProperty("text")
  public String getText() {
    return text;
  }

  @JsonProperty("text")
  public void setText(String text) {
    this.text = text;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TextAreaDto textArea = (TextAreaDto) o;
    // Text is compared with String.equals, so differences in case or whitespace make two text
    // areas unequal; a null text equals only another null text.
    return Objects.equals(this.text, textArea.text) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(text, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TextAreaDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    text: ").append(toIndentedString(text)).append("\n");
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
    // Text containing line breaks gets four spaces after each break, so a value of a, newline, b
    // prints as a on one line and four spaces then b on the next.
    return o.toString().replace("\n", "\n    ");
  }
}
