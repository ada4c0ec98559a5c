/*
 * Carries a report about a symbol, made of free text, two graded assessments, a timestamp and an
 * organisation name, mapped to and from JSON by Jackson. The two grades are nested enums that each
 * translate between a constant and its JSON text in both directions. The bean stores values
 * through the usual chaining methods and setters. equals and hashCode use all five fields, and
 * toString prints them as a nested block.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * Who reported a symbol, when, and how credible and reliable the report is.
 */
@JsonTypeName("Report")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class ReportDto {

  // Credibility grade; each constant carries its JSON text, written via @JsonValue toString and
  // read via @JsonCreator fromValue. NULL is an ordinary constant whose text is "Null"; it is not
  // the Java null that an unset field holds.
  public enum CredibilityEnum {
    NULL(String.valueOf("Null")),

    CONFIRMED(String.valueOf("Confirmed")),

    PROBABLE(String.valueOf("Probable")),

    POSSIBLE(String.valueOf("Possible")),

    DOUBTFUL(String.valueOf("Doubtful")),

    IMPROBABLE(String.valueOf("Improbable")),

    TRUTHCANNOTBEJUDGED(String.valueOf("TruthCannotBeJudged"));

    private String value;

    CredibilityEnum (String v) {
        value = v;
    }

    /**
     * Returns the same text as toString, e.g. "Probable" for PROBABLE.
     */
    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static CredibilityEnum fromValue(String value) {
      // Case-sensitive lookup over the seven constants; "probable" or null matches none and throws
      // IllegalArgumentException.
      for (CredibilityEnum b : CredibilityEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Reliability grade, built the same way as CredibilityEnum, with its own NULL constant whose
  // text is "Null".
  public enum ReliabilityEnum {
    NULL(String.valueOf("Null")),

    COMPLETELYRELIABLE(String.valueOf("CompletelyReliable")),

    USUALLYRELIABLE(String.valueOf("UsuallyReliable")),

    FAIRLYRELIABLE(String.valueOf("FairlyReliable")),

    NOTUSUALLYRELIABLE(String.valueOf("NotUsuallyReliable")),

    UNRELIABLE(String.valueOf("Unreliable")),

    RELIABILITYCANNOTBEJUDGED(String.valueOf("ReliabilityCannotBeJudged"));

    private String value;

    ReliabilityEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static ReliabilityEnum fromValue(String value) {
      // Same case-sensitive search over seven constants; "UsuallyReliable" returns
      // USUALLYRELIABLE, while "USUALLYRELIABLE" throws.
      for (ReliabilityEnum b : ReliabilityEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private String comment;

  @Valid
  private CredibilityEnum credibility;

  @Valid
  private ReliabilityEnum reliability;

  // OffsetDateTime keeps the UTC offset of the report time; Jackson reads and writes it only when
  // a java.time module is registered on the mapper, which this class does not do itself.
  @Valid
  private OffsetDateTime reported;

  @Valid
  private String reportingOrganisation;

  public ReportDto comment(String comment) {
    this.comment = comment;
    return this;
  }

  @JsonProperty("comment")
  public String getComment() {
    return comment;
  }

  @JsonProperty("comment")
  public void setComment(String comment) {
    this.comment = comment;
  }

  public ReportDto credibility(CredibilityEnum credibility) {
    this.credibility = credibility;
    return this;
  }

  @JsonProperty("credibility")
  public CredibilityEnum getCredibility() {
    return credibility;
  }

  @JsonProperty("credibility")
  public void setCredibility(CredibilityEnum credibility) {
    this.credibility = credibility;
  }

  public ReportDto reliability(ReliabilityEnum reliability) {
    this.reliability = reliability;
    return this;
  }

  @JsonProperty("reliability")
  public ReliabilityEnum getReliability() {
    return reliability;
  }

  @JsonProperty("reliability")
  public void setReliability(ReliabilityEnum reliability) {
    this.reliability = reliability;
  }

  public ReportDto reported(OffsetDateTime reported) {
    this.reported = reported;
    return this;
  }

  @JsonProperty("reported")
  public OffsetDateTime getReported() {
    return reported;
  }

  @JsonProperty("reported")
  public void setReported(OffsetDateTime reported) {
    this.reported = reported;
  }

  public ReportDto reportingOrganisation(String reportingOrganisation) {
    this.reportingOrganisation = reportingOrganisation;
    return this;
  }

  @JsonProperty("reportingOrganisation")
  public String getReportingOrganisation() {
    return reportingOrganisation;
  }

  @JsonProperty("reportingOrganisation")
  public void setReportingOrganisation(String reportingOrganisation) {
    this.reportingOrganisation = reportingOrganisation;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReportDto report = (ReportDto) o;
    // OffsetDateTime.equals compares both the local time and the offset, so 12:00Z and 13:00+01:00
    // are the same moment yet make two reports unequal.
    return Objects.equals(this.comment, report.comment) &&
        Objects.equals(this.credibility, report.credibility) &&
        Objects.equals(this.reliability, report.reliability) &&
        Objects.equals(this.reported, report.reported) &&
        Objects.equals(this.reportingOrganisation, report.reportingOrganisation);
  }

  @Override
  public int hashCode() {
    return Objects.hash(comment, credibility, reliability, reported, reportingOrganisation);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReportDto {\n");
    sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
    sb.append("    credibility: ").append(toIndentedString(credibility)).append("\n");
    sb.append("    reliability: ").append(toIndentedString(reliability)).append("\n");
    // reported prints through OffsetDateTime.toString in ISO-8601 form, while the enum fields
    // print their JSON text, such as "Probable", rather than the constant name.
    sb.append("    reported: ").append(toIndentedString(reported)).append("\n");
    sb.append("    reportingOrganisation: ").append(toIndentedString(reportingOrganisation)).append("\n");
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
    // Nested multi-line text gets 4 spaces after each line break; single-line values such as the
    // enums and the timestamp pass through unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
