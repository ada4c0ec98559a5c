/*
 * Holds one page of SIT search results for the REST service: a list of SitSearchResultDto rows, a
 * token string and a hasMoreData flag. Jackson binds it through the annotated accessors, and Java
 * code can build it with chained setters. Equality, hashing and the printed form all use these
 * three fields together.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.validation.Valid;

/**
 * SitSearchDataSet as the REST service sends and receives it.
 */
@JsonTypeName("SitSearchDataSet")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SitSearchDataSetDto {

  /**
   * Initialized to an empty list, so a new page serializes data as [] rather than null. A caller
   * can still set null, which toString prints as null.
   */
  @Valid
  private List<SitSearchResultDto> data = new ArrayList<>();

  @Valid
  private String token;

  /**
   * Boxed Boolean: null when the JSON lacks the field, so it must be null-checked before unboxing.
   */
  @Valid
  private Boolean hasMoreData;

  public SitSearchDataSetDto data(List<SitSearchResultDto> data) {
    this.data = data;
    return this;
  }

  @JsonProperty("data")
  public List<SitSearchResultDto> getData() {
    return data;
  }

  @JsonProperty("data")
  public void setData(List<SitSearchResultDto> data) {
    this.data = data;
  }

  public SitSearchDataSetDto token(String token) {
    this.token = token;
    return this;
  }

  @JsonProperty("token")
  public String getToken() {
    return token;
  }

  @JsonProperty("token")
  public void setToken(String token) {
    this.token = token;
  }

  public SitSearchDataSetDto hasMoreData(Boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
    return this;
  }

  @JsonProperty("hasMoreData")
  public Boolean getHasMoreData() {
    return hasMoreData;
  }

  @JsonProperty("hasMoreData")
  public void setHasMoreData(Boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SitSearchDataSetDto sitSearchDataSet = (SitSearchDataSetDto) o;
    // The rows are compared in order through SitSearchResultDto.equals, so reordered rows make two
    // pages unequal.
    return Objects.equals(this.data, sitSearchDataSet.data) &&
        Objects.equals(this.token, sitSearchDataSet.token) &&
        Objects.equals(this.hasMoreData, sitSearchDataSet.hasMoreData);
  }

  @Override
  public int hashCode() {
    return Objects.hash(data, token, hasMoreData);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SitSearchDataSetDto {\n");
    sb.append("    data: ").append(toIndentedString(data)).append("\n");
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    hasMoreData: ").append(toIndentedString(hasMoreData)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Every newline gains four spaces of indent, so each row's nested block sits under the data
   * label. For example, "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
