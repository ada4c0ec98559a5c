package com.privivio.sitaware.commons.uilibrary.javafx.helpers;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Enum containing all 12 months of a year
 */
public enum Month {

    // Java has an internal enum, java.time.Month, with the same purpose that might be used so in stead of this
    // enum.
    // The reason for having a custom class like this, is for the support of multiple languages.
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    private static final ResourceManager RM = new ResourceManager(Month.class);

    /**
     * Static function returning the Enum Value with
     * the specific index.
     *
     * @param index Index of the month, between 0 and 11.
     * @return A Month Enum Value
     * @throws IllegalArgumentException Index needs to be between 0 and 11
     */
    public static Month getByIndex(int index) {
        // The index is zero-based and follows the declaration order, so 0 gives JANUARY.
        // Reordering the constants changes the result.
        if (index < 0 || index >= 12) {
            throw new IllegalArgumentException("Index must be between 0 and 11");
        }
        return Month.values()[index];
    }

    /**
     * @return the name of the current enum member, translated
     */
    public String getDisplayName() {
        // The resource key is the constant name plus ".DisplayName", for example
        // "MARCH.DisplayName".
        return RM.getString(name() + ".DisplayName");
    }

    @Override
    public String toString() {
        // Returns the translated name, so use name() rather than toString() when the constant name
        // is needed.
        return getDisplayName();
    }
}
