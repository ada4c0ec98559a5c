/*
 * Holds one status entry for display: a label, a display text, an error flag, a type, an optional
 * list of child entries that makes entries a tree, and a raw value. Equality and hash code cover
 * all six fields and reach through the children, so two trees are equal only if they match at
 * every level.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.service;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One status line of a system status provider, as the web UI gets it.
 */
public class SystemStatusItem implements Serializable {
    private String displayName;
    private String displayValue;
    private boolean error;
    private String type;
    /**
     * Child entries of this one; may stay null, and under equals a null list and an empty list are
     * not equal.
     */
    private List<SystemStatusItem> children;
    private Object value;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SystemStatusItem> getChildren() {
        return children;
    }

    public void setChildren(List<SystemStatusItem> children) {
        this.children = children;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain item.
        if (o == null || getClass() != o.getClass()) return false;
        SystemStatusItem that = (SystemStatusItem) o;
        return error == that.error && Objects.equals(displayName, that.displayName)
                && Objects.equals(displayValue, that.displayValue) && Objects.equals(type, that.type)
                && Objects.equals(children, that.children) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals; changing any of them while the item is a key in a hash
        // set or map leaves it unfindable.
        return Objects.hash(displayName, displayValue, error, type, children, value);
    }
}
