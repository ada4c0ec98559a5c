/*
 * Plain Jackson bean with an Integer key and a byte array value. Each field has a fluent setter
 * returning this, plus a JavaBean getter and setter.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A data extension of a track: its unsigned short key and its bytes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataExtensionDto {

  private Integer key;
  /**
   * Jackson writes a byte array as a Base64 string. The array is stored by reference, not copied.
   */
  private byte[] value;

  public DataExtensionDto key(Integer key) {
    this.key = key;
    return this;
  }

  @JsonProperty("key")
  public Integer getKey() {
    return key;
  }

  @JsonProperty("key")
  public void setKey(Integer key) {
    this.key = key;
  }

  public DataExtensionDto value(byte[] value) {
    this.value = value;
    return this;
  }

  @JsonProperty("value")
  public byte[] getValue() {
    return value;
  }

  @JsonProperty("value")
  public void setValue(byte[] value) {
    this.value = value;
  }
}
