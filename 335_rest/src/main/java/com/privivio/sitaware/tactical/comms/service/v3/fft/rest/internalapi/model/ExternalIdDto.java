/*
 * Identifies a track by an external system type string plus raw id bytes, with Jackson mapping for
 * both. fromString parses the JSON form of the id back into an object. equals and hashCode look at
 * the contents of the byte array, not its reference, so instances built from separate but equal
 * arrays match.
 */
package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Objects;

/**
 * The id of a track in an external system. Held in sets, so equal by value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalIdDto {

  private String externalSystemType;
  private byte[] idValue;

  /**
   * The id of a path segment (fft/v3/tracks/external/{externalId}): its JSON, as the client's proxy writes it.
   */
  public static ExternalIdDto fromString(String json) throws JsonProcessingException {
    // JAX-RS can convert a parameter through a static fromString(String); malformed JSON throws
    // JsonProcessingException, and unknown properties are skipped because of the class annotation.
    return new ObjectMapper().readValue(json, ExternalIdDto.class);
  }

  public ExternalIdDto externalSystemType(String externalSystemType) {
    this.externalSystemType = externalSystemType;
    return this;
  }

  @JsonProperty("externalSystemType")
  public String getExternalSystemType() {
    return externalSystemType;
  }

  @JsonProperty("externalSystemType")
  public void setExternalSystemType(String externalSystemType) {
    this.externalSystemType = externalSystemType;
  }

  public ExternalIdDto idValue(byte[] idValue) {
    this.idValue = idValue;
    return this;
  }

  @JsonProperty("idValue")
  public byte[] getIdValue() {
    return idValue;
  }

  @JsonProperty("idValue")
  public void setIdValue(byte[] idValue) {
    this.idValue = idValue;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExternalIdDto externalId = (ExternalIdDto) o;
    // Arrays.equals compares element by element, so {1, 2} equals a separate {1, 2}, and two null
    // arrays are equal.
    return Objects.equals(this.externalSystemType, externalId.externalSystemType) &&
        Arrays.equals(this.idValue, externalId.idValue);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode is content-based, so equal arrays hash alike; changing idValue after adding
    // this object to a hash set leaves it in the wrong bucket.
    return Objects.hash(externalSystemType, Arrays.hashCode(idValue));
  }
}
