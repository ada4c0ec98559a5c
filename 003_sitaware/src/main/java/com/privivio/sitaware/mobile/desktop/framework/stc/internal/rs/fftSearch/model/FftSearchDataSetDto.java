/*
 * Holds one page of FFT search results for the REST service as a Jackson-mapped bean: a list of
 * result rows, a token string and a hasMoreData flag. Callers fill it through the chained setters,
 * or Jackson fills it through the annotated setters. equals, hashCode and toString all use the
 * same three fields.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.validation.Valid;

/**
 * FftSearchDataSet as the REST service sends and receives it.
 */
@JsonTypeName("FftSearchDataSet")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FftSearchDataSetDto {

  /**
   * Starts as an empty mutable list, so a new page serializes data as [] rather than null.
   * data(...) or setData(null) can still replace it with null, and toString then prints null.
   */
  @Valid
  private List<FftSearchResultDto> data = new ArrayList<>();

  @Valid
  private String token;

  /**
   * Boxed, so it has three states: true, false, and null when the JSON omits the field. Unboxing
   * it without a null check can throw.
   */
  @Valid
  private Boolean hasMoreData;

  public FftSearchDataSetDto data(List<FftSearchResultDto> data) {
    this.data = data;
    return this;
  }

  @JsonProperty("data")
  public List<FftSearchResultDto> getData() {
    return data;
  }

  @JsonProperty("data")
  public void setData(List<FftSearchResultDto> data) {
    this.data = data;
  }

  public FftSearchDataSetDto token(String token) {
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

  public FftSearchDataSetDto hasMoreData(Boolean hasMoreData) {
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
    FftSearchDataSetDto fftSearchDataSet = (FftSearchDataSetDto) o;
    // The list compares element by element in order, so pages with the same rows in a different
    // order are unequal.
    return Objects.equals(this.data, fftSearchDataSet.data) &&
        Objects.equals(this.token, fftSearchDataSet.token) &&
        Objects.equals(this.hasMoreData, fftSearchDataSet.hasMoreData);
  }

  @Override
  public int hashCode() {
    return Objects.hash(data, token, hasMoreData);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FftSearchDataSetDto {\n");
    sb.append("    data: ").append(toIndentedString(data)).append("\n");
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    hasMoreData: ").append(toIndentedString(hasMoreData)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Adds four spaces after every newline so that a nested multi-line toString lines up under its
   * label. For example, "class A {\n    x: 1\n}" becomes "class A {\n        x: 1\n    }".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
