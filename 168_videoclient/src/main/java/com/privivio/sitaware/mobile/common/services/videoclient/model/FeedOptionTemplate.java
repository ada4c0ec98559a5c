/*
 * Describes one configurable option of a feed driver: the key and display label, a default,
 * whether it is required, where it sorts, and the constraints a value must meet, given as a
 * validation regex, a map of allowed values, a FeedOptionType and the UriPart it belongs to.
 * FeedDriver lists these as its configuration template. All nine fields are final and set only by
 * the constructor, and equals and hashCode use every one of them.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.model;

import java.util.Map;
import java.util.Objects;

public class FeedOptionTemplate
{
    private final String displayName;

    private final String key;

    private final String defaultValue;

    private final boolean isRequired;

    /**
     * A plain int position that equals compares exactly, so two templates that differ only in sort
     * order are unequal.
     */
    private final int sortOrder;

    private final String validationRegex;

    /**
     * Kept by reference like the other argument objects, so the caller's later edits to this map
     * show through getValidValues.
     */
    private final Map<String, String> validValues;

    private final UriPart uriPart;

    private final FeedOptionType type;

    public FeedOptionTemplate(String displayName,
                              String key,
                              String defaultValue,
                              boolean isRequired,
                              int sortOrder,
                              String validationRegex,
                              Map<String, String> validValues,
                              UriPart uriPart,
                              FeedOptionType type)
    {
        this.displayName = displayName;
        this.key = key;
        this.defaultValue = defaultValue;
        this.isRequired = isRequired;
        this.sortOrder = sortOrder;
        this.validationRegex = validationRegex;
        this.validValues = validValues;
        this.uriPart = uriPart;
        this.type = type;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getKey()
    {
        return key;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public boolean isRequired()
    {
        return isRequired;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public String getValidationRegex()
    {
        return validationRegex;
    }

    public Map<String, String> getValidValues()
    {
        return validValues;
    }

    public UriPart getUriPart()
    {
        return uriPart;
    }

    public FeedOptionType getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return "FeedOptionTemplate{" +
                "displayName='" + displayName + '\'' +
                ", key='" + key + '\'' +
                ", defaultValue=" + defaultValue +
                ", isRequired=" + isRequired +
                ", sortOrder=" + sortOrder +
                ", validationRegex='" + validationRegex + '\'' +
                ", validValues=" + validValues +
                ", uriPart=" + uriPart +
                ", type=" + type +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        FeedOptionTemplate that = (FeedOptionTemplate) o;
        // Enums are compared with ==, which is exact since each constant has a single instance,
        // while object fields go through Objects.equals, so null on both sides counts as equal.
        return isRequired == that.isRequired && sortOrder == that.sortOrder && Objects.equals(displayName, that.displayName) && Objects.equals(key, that.key) && Objects.equals(defaultValue, that.defaultValue) && Objects.equals(validationRegex, that.validationRegex) && Objects.equals(validValues, that.validValues) && uriPart == that.uriPart && type == that.type;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(displayName, key, defaultValue, isRequired, sortOrder, validationRegex, validValues, uriPart, type);
    }
}
