/*
 * Maps an installation's usage status to and from the integer ordinate stored in the symbol. Each
 * constant also carries a display name.
 */
package com.privivio.sitaware.symbol.common.c2.installation;

/**
 * The usage status of an installation, stored in the symbol as its ordinate.
 */
public enum UsageStatus {
    NONE(0, "None"),
    ACTIVATED(1, "Activated"),
    DEACTIVATED(2, "Deactivated"),
    NOTKNOWN(3, "Not Known");

    private final int ordinate;
    private final String displayName;

    UsageStatus(int ordinate, String displayName) {
        this.ordinate = ordinate;
        this.displayName = displayName;
    }

    public int getOrdinate() {
        return ordinate;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Searches the constants for a matching ordinate, so 2 gives DEACTIVATED. Any value other than
     * 0 to 3 throws IllegalArgumentException and never returns null.
     */
    public static UsageStatus getByOrdinate(int ordinate) {
        for (UsageStatus usageStatus : values()) {
            if (usageStatus.ordinate == ordinate) {
                return usageStatus;
            }
        }
        throw new IllegalArgumentException("Unknown usage status " + ordinate);
    }
}
