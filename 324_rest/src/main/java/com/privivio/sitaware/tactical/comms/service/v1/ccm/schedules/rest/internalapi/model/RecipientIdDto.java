/*
 * Names the receiver of a schedule's data by a call sign and a socket name, both plain strings
 * carried to and from JSON under those property names. Jackson fills it through the annotated
 * setters, and code fills it through the chained methods. equals and hashCode compare both
 * strings, and two nulls count as equal, so separate objects naming the same call sign and socket
 * match.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * The recipient of a schedule.
 */
@JsonTypeName("RecipientId")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RecipientIdDto {

  @Valid
  private String callSign;

  @Valid
  private String socketName;

  public RecipientIdDto callSign(String callSign) {
    this.callSign = callSign;
    return this;
  }

  @JsonProperty("callSign")
  public String getCallSign() {
    return callSign;
  }

  @JsonProperty("callSign")
  public void setCallSign(String callSign) {
    this.callSign = callSign;
  }

  public RecipientIdDto socketName(String socketName) {
    this.socketName = socketName;
    return this;
  }

  @JsonProperty("socketName")
  public String getSocketName() {
    return socketName;
  }

  @JsonProperty("socketName")
  public void setSocketName(String socketName) {
    this.socketName = socketName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass makes any comparison with a subclass instance false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RecipientIdDto recipientId = (RecipientIdDto) o;
    return Objects.equals(this.callSign, recipientId.callSign) &&
        Objects.equals(this.socketName, recipientId.socketName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(callSign, socketName);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RecipientIdDto {\n");
    // toIndentedString prints a missing field as the word null rather than failing.
    sb.append("    callSign: ").append(toIndentedString(callSign)).append("\n");
    sb.append("    socketName: ").append(toIndentedString(socketName)).append("\n");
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
