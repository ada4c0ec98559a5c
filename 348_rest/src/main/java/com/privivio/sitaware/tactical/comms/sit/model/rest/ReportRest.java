/*
 * Jackson data holder for a report: a free-text comment, credibility and reliability strings, a
 * numeric reported value, the reporting organisation, a nested extension object and an opaque byte
 * payload. No field is checked, and the all-argument constructor and the setters store values
 * exactly as given.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportRest {

    public String comment;

    /**
     * Credibility and reliability travel as plain strings, and nothing here limits them to a fixed
     * set of values.
     */
    public String credibility;

    public String reliability;

    /**
     * This is a primitive long, so it reads as 0 rather than null when the JSON leaves it out.
     */
    public long reported;

    public String reportingOrganisation;

    /**
     * Nested object whose type is defined elsewhere in this package. It may be null.
     */
    public ExtensionPointRest extension;

    public byte[] extraData;

    public ReportRest() {
        super();
    }

    /**
     * Arguments are assigned in field order, and the extension and the byte array are kept by
     * reference.
     */
    public ReportRest(final String comment, final String credibility, final String reliability, final long reported,
                      final String reportingOrganisation, final ExtensionPointRest extension, final byte[] extraData) {
        this.comment = comment;
        this.credibility = credibility;
        this.reliability = reliability;
        this.reported = reported;
        this.reportingOrganisation = reportingOrganisation;
        this.extension = extension;
        this.extraData = extraData;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getCredibility() {
        return credibility;
    }

    public void setCredibility(String value) {
        this.credibility = value;
    }

    public String getReliability() {
        return reliability;
    }

    public void setReliability(String value) {
        this.reliability = value;
    }

    public long getReported() {
        return reported;
    }

    public void setReported(long value) {
        this.reported = value;
    }

    public String getReportingOrganisation() {
        return reportingOrganisation;
    }

    public void setReportingOrganisation(String value) {
        this.reportingOrganisation = value;
    }

    public ExtensionPointRest getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPointRest value) {
        this.extension = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

}
