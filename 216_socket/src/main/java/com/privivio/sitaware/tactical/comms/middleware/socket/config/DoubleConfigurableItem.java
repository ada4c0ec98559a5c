package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

/**
 * Configurable item containing a double
 */
@JapiAnnotations.SDKUsersImplement
public class DoubleConfigurableItem extends ConfigurableItem2<Double> {

    private Double value;
    private final boolean allowNull;
    private final double minValue;
    /**
     * Both bounds are inclusive. If minValue exceeds maxValue, every non-null value is rejected.
     */
    private final double maxValue;

    /**
     * Default values.
     *
     * @param key the key of this configurable item
     * @param value the value of this configurable item
     */
    public DoubleConfigurableItem(String key, Double value) {
        // Infinite bounds leave values unrestricted; the initial value, null included, is stored
        // without validation.
        this(key, true, true, (StringResourceManager)null, false, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY,
                value);
    }

    /**
     * Specifying whether it is required and should be displayed in the GUI,
     * and if the value can be null or not. Notice: if null is allowed then it's still possible for the user
     * to leave the item with a no-value. If the item is required there will be validation errors.
     *
     * @param key client specified key of value and for persistence
     * @param isRequired whether consumers must have a value
     * @param shouldDisplay whether consumers should display this configurable item
     * @param displayName ignored
     * @param allowNull whether this item allows null values
     * @param minValue lowest allowed value. Double.NEGATIVE_INFINITY if no minimum is wanted
     * @param maxValue highest allowed value. Double.POSITIVE_INFINITY if no maximum is wanted
     * @param value the value of this configurable item. Can be null, see earlier notice
     * @deprecated in favor of {@link #DoubleConfigurableItem(java.lang.String, boolean, boolean,
     *  com.privivio.sitaware.framework.utility.util.StringResourceManager, boolean, double, double,
     *       java.lang.Double) }
     */
    @Deprecated
    public DoubleConfigurableItem(String key, boolean isRequired, boolean shouldDisplay,
                                  String displayName, boolean allowNull, double minValue, double maxValue,
                                  Double value) {
        this(key, isRequired, shouldDisplay, (StringResourceManager)null, allowNull, minValue, maxValue, value);
    }

    /**
     * Specifying whether it is required and should be displayed in the GUI,
     * and if the value can be null or not. Notice: if null is allowed then it's still possible for the user
     * to leave the item with a no-value. If the item is required there will be validation errors.
     *
     * @param key client specified key of value and for persistence
     * @param isRequired whether consumers must have a value
     * @param shouldDisplay whether consumers should display this configurable item
     * @param resourceManager If this resource manager is present, it will be used to translate names of this item.
     * 
     * @param allowNull whether this item allows null values
     * @param minValue lowest allowed value. Double.NEGATIVE_INFINITY if no minimum is wanted
     * @param maxValue highest allowed value. Double.POSITIVE_INFINITY if no maximum is wanted
     * @param value the value of this configurable item. Can be null, see earlier notice
     */
    public DoubleConfigurableItem(String key, boolean isRequired, boolean shouldDisplay,
                                  StringResourceManager resourceManager, 
                                  boolean allowNull, double minValue, double maxValue,
                                  Double value) {
        super(key, ConfigurableItemType2.DOUBLE, isRequired, shouldDisplay, resourceManager);
        this.allowNull = allowNull;
        this.minValue = minValue;
        this.maxValue = maxValue;
        // Stored unchecked, so an out-of-range or null value can sit here until the next setter
        // call.
        this.value = value;
    }
    
    /**
     * Gets the value that was set.
     *
     * @return the set value
     */
    @Override
    public Double getValue() {
        return value;
    }

    /**
     * Sets the value of a configurable item.
     *
     * @param value the new value
     * @throws IllegalArgumentException if value is invalid
     */
    @Override
    public void setValue(Double value) {
        // Validation runs before assignment, so a rejected value leaves the previous one in place.
        if (!isValidValue(value)) {
            throw new IllegalArgumentException(value + " is invalid for " + getKey());
        }
        this.value = value;
    }

    /**
     * Checks if the given value is valid. Valid value must be in interval [minValue, maxValue].
     * null value is ok if allowNull is true and not otherwise.
     *
     * @param value the value to check
     * @return true if valid or false if invalid
     */
    @Override
    public boolean isValidValue(Object value) {
        if (value == null) {
            // Null skips the type and range checks entirely; allowNull alone decides it.
            return allowNull;
        }
        // Only Double passes; an Integer or Float with the same numeric value is rejected, not
        // widened.
        if (!(value instanceof Double)) {
            return false;
        }
        Double doubleValue = (Double)value;
        // Comparisons are negated so that NaN, which compares false against both bounds, is rejected.
        if (!(doubleValue >= minValue)) {
            return false;
        }
        if (!(doubleValue <= maxValue)) {
            return false;
        }
        return true;
    }

    /**
     * Sets a String value converts.
     *
     * Use this instead of setValue (String) if it is a String based implementation of the item.
     *
     * @param value value set to this configurable item
     * @throws IllegalArgumentException if value is invalid
     */
    @Override
    public void setStringValue(String value) {
        if (!isValidStringValue(value)) {
            throw new IllegalArgumentException(value + " is not valid.");
        }
        // Parsing again cannot throw here, since the check above already parsed the same text.
        setValue(value != null ? Double.parseDouble(value) : null);
    }


    /**
     * Checks if the given String value is valid. Valid value must be in interval [minValue, maxValue].
     * null value is ok if allowNull is true and not otherwise.
     *
     * @param value the string value to check
     * @return true if valid or false if invalid
     */
    @Override
    public boolean isValidStringValue(String value) {
        if (value == null) {
            return allowNull;
        }
        try {
            // Double.parseDouble ignores surrounding whitespace and accepts forms such as "1e3"
            // and "Infinity", so these pass when in range. "NaN" parses but is never in range.
            Double doubleValue = Double.parseDouble(value);
            return isValidValue(doubleValue);
        } catch (NumberFormatException ignore) {
            // Malformed text, such as "1,5" with a comma, is reported as invalid rather than
            // thrown.
            return false;
        }
    }

    /**
     * Creates a copy of the current item.
     *
     * @return copy of this item
     */
    @Override
    public ConfigurableItem2<Double> copy() {
        // Double is immutable, so the copy sharing the value object is unaffected by later
        // setValue calls on the original.
        return new DoubleConfigurableItem(getKey(), isRequired(), shouldDisplay(), getResourceManager(), allowNull,
                minValue, maxValue, value);
    }
}
