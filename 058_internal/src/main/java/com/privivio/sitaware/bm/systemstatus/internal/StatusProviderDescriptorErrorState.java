package com.privivio.sitaware.bm.systemstatus.internal;

/**
 * This enum contains the possible status provider descriptor error states.
 * Every state has an associated color.
 */
public enum StatusProviderDescriptorErrorState {
    /**
     * This state is associated with a status descriptor model that currently has no errors.
     */
    NO_ERRORS("swfl-green"),

    /**
     * This state is associated with a status descriptor model that currently has errors.
     */
    HAS_ERRORS("swfl-red"),

    /**
     * This state is associated with a status descriptor model that has acknowledged errors.
     */
    HAS_ACKNOWLEDGED_ERRORS("swfl-yellow");

    /**
     * The color is kept as a name string such as "swfl-red"; callers decide how it is applied.
     */
    final String errorColor;

    StatusProviderDescriptorErrorState(String errorColor) {
        this.errorColor = errorColor;
    }

    public String getErrorColor() {
        return errorColor;
    }
}
