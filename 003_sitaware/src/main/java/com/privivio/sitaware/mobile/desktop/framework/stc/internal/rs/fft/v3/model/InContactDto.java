/*
 * Carries a single in-contact flag for JSON exchange through the annotated accessors, ignoring
 * unknown properties on read.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import javax.validation.Valid;

/**
 * InContact as the REST service sends and receives it.
 */
@JsonTypeName("InContact")
@JsonIgnoreProperties(ignoreUnknown = true)
public class InContactDto {

  /**
   * Boolean keeps null as a third state apart from true and false, so callers must check for null
   * before unboxing.
   */
  @Valid
  private Boolean inContact;

  public InContactDto inContact(Boolean inContact) {
    this.inContact = inContact;
    return this;
  }

  @JsonProperty("inContact")
  public Boolean getInContact() {
    return inContact;
  }

  @JsonProperty("inContact")
  public void setInContact(Boolean inContact) {
    this.inContact = inContact;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast target shares the field's name, so inContact.inContact is the other object's flag.
    InContactDto inContact = (InContactDto) o;
    // Objects.equals makes two unset flags equal, and an unset flag never equals true or false.
    return Objects.equals(this.inContact, inContact.inContact);
  }

  @Override
  public int hashCode() {
    return Objects.hash(inContact);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InContactDto {\n");
    sb.append("    inContact: ").append(toIndentedString(inContact)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
