/*
 * Holds one node of a tree of status entries that Jackson turns to and from JSON. Each node
 * carries a label, a kind from SystemStatusItemType, a raw value with a formatted display value,
 * an error flag, and a list of child nodes of the same type. The constructor and setters store the
 * given children list reference itself, so later changes to that list show up in the item.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.rest;

import com.privivio.sitaware.tactical.comms.service.systemstatus.model.Record;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped during deserialization instead of making it fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemStatusItem extends Record {
    private String displayName;
    private SystemStatusItemType type;
    private String value;
    private String displayValue;
    /**
     * Stays null when the no-argument constructor is used and no setter is called, so a leaf may
     * have null rather than an empty list.
     */
    private List<SystemStatusItem> children;
    /**
     * Stays false unless set.
     */
    private boolean errorFlagged;

    /**
     * Jackson needs this no-argument constructor to create an instance before it fills the fields
     * through the setters.
     */
    public SystemStatusItem() {
    }

    public SystemStatusItem(String displayName, SystemStatusItemType type, String value,
                            String displayValue, List<SystemStatusItem> children, boolean errorFlagged) {
        this.displayName = displayName;
        this.type = type;
        this.value = value;
        this.displayValue = displayValue;
        this.children = children;
        this.errorFlagged = errorFlagged;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public SystemStatusItemType getType() {
        return type;
    }

    public void setType(SystemStatusItemType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public List<SystemStatusItem> getChildren() {
        return children;
    }

    public void setChildren(List<SystemStatusItem> children) {
        this.children = children;
    }

    public boolean isErrorFlagged() {
        return errorFlagged;
    }

    public void setErrorFlagged(boolean errorFlagged) {
        this.errorFlagged = errorFlagged;
    }

}
