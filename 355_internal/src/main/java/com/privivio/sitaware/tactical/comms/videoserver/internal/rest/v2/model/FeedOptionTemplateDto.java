/*
 * Mutable bean describing one option of a driver's configuration template, with a chainable setter
 * per field that assigns it and returns this, plus plain getters and setters. Nothing is validated
 * or copied; map and enum values are stored as given.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model;

import java.util.Map;

/**
 * One option of a feed driver's configuration template.
 */
public class FeedOptionTemplateDto {

    private String displayName;
    private String key;
    private String defaultValue;
    /**
     * A boxed Boolean, so it has three states: true, false, and null when never set; unboxing a
     * null value throws NullPointerException.
     */
    private Boolean isRequired;
    /**
     * Also boxed, so null means no order was given; this class does no sorting itself.
     */
    private Integer sortOrder;
    /**
     * Kept as text only; nothing here compiles it or checks values against it.
     */
    private String validationRegex;
    /**
     * Stored by reference, so the caller's map is the one returned.
     */
    private Map<String, String> validValues;
    private UriPartDto uriPart;
    private FeedOptionTypeDto type;

    public FeedOptionTemplateDto displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public FeedOptionTemplateDto key(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public FeedOptionTemplateDto defaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Despite its name this is a chainable setter, not a query: it stores the argument, which may
     * be null, and returns this; read the value with getIsRequired.
     */
    public FeedOptionTemplateDto isRequired(Boolean isRequired) {
        this.isRequired = isRequired;
        return this;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public FeedOptionTemplateDto sortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public FeedOptionTemplateDto validationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
        return this;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public FeedOptionTemplateDto validValues(Map<String, String> validValues) {
        this.validValues = validValues;
        return this;
    }

    public Map<String, String> getValidValues() {
        return validValues;
    }

    public void setValidValues(Map<String, String> validValues) {
        this.validValues = validValues;
    }

    public FeedOptionTemplateDto uriPart(UriPartDto uriPart) {
        this.uriPart = uriPart;
        return this;
    }

    public UriPartDto getUriPart() {
        return uriPart;
    }

    public void setUriPart(UriPartDto uriPart) {
        this.uriPart = uriPart;
    }

    public FeedOptionTemplateDto type(FeedOptionTypeDto type) {
        this.type = type;
        return this;
    }

    public FeedOptionTypeDto getType() {
        return type;
    }

    public void setType(FeedOptionTypeDto type) {
        this.type = type;
    }
}
