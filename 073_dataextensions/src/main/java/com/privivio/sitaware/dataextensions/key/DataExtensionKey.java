/*
 * Holds a key record that Jackson maps to and from JSON and that accepts a short only when it lies
 * in the inclusive range from mininumValue to maximumValue. The class-level order annotation fixes
 * the property order, and null or empty values are left out of the output. KeySignatureValidator
 * verifies the signature over this class's JSON with the signature field hidden, so changing the
 * declared fields, their order or their annotations changes the bytes that are checked.
 */
package com.privivio.sitaware.dataextensions.key;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;

/**
 * Container POJO for a key.
 * 
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"version", "identifier", "description", "issueDate", "keyHolder", "issuer", "mininumValue",
    "maximumValue", "signature"})
public class DataExtensionKey {

    // Only the full constructor stamps this value; the no-argument constructor leaves version at 0
    // until Jackson or setVersion supplies it.
    public static final int KEY_VERSION = 1;

    // Each index matches the position of the property in the @JsonPropertyOrder list above.
    @JsonProperty(index = 0)
    private int version;
    @JsonProperty(index = 1)
    private String identifier;
    @JsonProperty(index = 2)
    private String description;
    @JsonProperty(index = 3)
    private Date issueDate;
    @JsonProperty(index = 4)
    private String keyHolder;
    @JsonProperty(index = 5)
    private String issuer;
    @JsonProperty(index = 6)
    private short mininumValue;
    @JsonProperty(index = 7)
    private short maximumValue;
    @JsonProperty(index = 8)
    private String signature;

    // Used by Jackson when reading JSON; any property absent from the input keeps its default of 0
    // or null.
    public DataExtensionKey() {
    }

    // The signature stays null here, so the JSON written for a newly built key has no signature
    // property until setSignature is called.
    public DataExtensionKey(short mininumValue, short maximumValue, String keyHolder, Date issueDate, String issuer,
        String identifier, String description) {
        this.version = KEY_VERSION;
        this.mininumValue = mininumValue;
        this.maximumValue = maximumValue;
        this.keyHolder = keyHolder;
        this.issueDate = issueDate;
        this.issuer = issuer;
        this.identifier = identifier;
        this.description = description;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getKeyHolder() {
        return keyHolder;
    }

    public void setKeyHolder(String keyHolder) {
        this.keyHolder = keyHolder;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public short getMininumValue() {
        return mininumValue;
    }

    public void setMininumValue(short mininumValue) {
        this.mininumValue = mininumValue;
    }

    public short getMaximumValue() {
        return maximumValue;
    }

    public void setMaximumValue(short maximumValue) {
        this.maximumValue = maximumValue;
    }

    public String getSignature() {
        return signature;
    }

    // Holds Base64 text that KeySignatureValidator decodes and checks against the JSON of every
    // other field.
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersion(int version) {
        this.version = version;

    }

    public int getVersion() {
        return version;
    }

    // Both bounds are inclusive: with minimum 10 and maximum 20, keys 10 and 20 pass and 9 and 21
    // fail. If the minimum is greater than the maximum, no key passes.
    public boolean validateKey(short key) {

        if (key >= mininumValue && key <= maximumValue) {
            return true;
        }

        return false;
    }

}
