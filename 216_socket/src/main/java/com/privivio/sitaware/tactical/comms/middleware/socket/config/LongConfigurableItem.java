package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

/**
 * Configurable item containing a long value
 */
@JapiAnnotations.SDKUsersImplement
public class LongConfigurableItem extends ConfigurableItem2<Long> {

    private Long value;
    private final boolean allowNull;
    private final long minValue;
    /**
     * Both bounds are inclusive. If minValue exceeds maxValue, every non-null value is rejected.
     */
    private final long maxValue;

    /**
     * Default values.
     *
     * @param key the key of this configurable item
     * @param value the value of this configurable item
     */
    public LongConfigurableItem(String key, Long value) {
        // Always tagged LONG; unlike the integer item, no constructor takes an item type.
        this(key, true, true, (StringResourceManager)null,
                false, Long.MIN_VALUE, Long.MAX_VALUE, value);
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
     * @param minValue lowest allowed value. Long.MIN_VALUE if no minimum is wanted
     * @param maxValue highest allowed value. Long.MAX_VALUE if no maximum is wanted
     * @param value the value of this configurable item. Can be null, see earlier notice
     * @deprecated in favor of {@link #LongConfigurableItem(java.lang.String, boolean, boolean, 
     *  com.privivio.sitaware.framework.utility.util.StringResourceManager, boolean, long, long, 
     *       java.lang.Long) 
     * }
     */
    @Deprecated
    public LongConfigurableItem(String key, boolean isRequired, boolean shouldDisplay,
                                String displayName, boolean allowNull, long minValue, long maxValue,
                                Long value) {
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
     * @param allowNull whether this item allows null values
     * @param minValue lowest allowed value. Long.MIN_VALUE if no minimum is wanted
     * @param maxValue highest allowed value. Long.MAX_VALUE if no maximum is wanted
     * @param value the value of this configurable item. Can be null, see earlier notice
     */
    public LongConfigurableItem(String key, boolean isRequired, boolean shouldDisplay,
                                StringResourceManager resourceManager, 
                                boolean allowNull, long minValue, long maxValue,
                                Long value) {
        super(key, ConfigurableItemType2.LONG, isRequired, shouldDisplay, resourceManager);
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
    public Long getValue() {
        return value;
    }

    /**
     * Sets the value of a configurable item.
     *
     * @param value the new value
     * @throws IllegalArgumentException if value is invalid
     */
    @Override
    public void setValue(Long value) {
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
        // Only Long passes: isValidValue(5) is false because 5 boxes to Integer, while
        // isValidValue(5L) is true.
        if (!(value instanceof Long)) {
            return false;
        }
        Long longValue = (Long)value;
        if (longValue < minValue) {
            return false;
        }
        if (longValue > maxValue) {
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
        setValue(value != null ? Long.parseLong(value) : null);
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
            // Long.parseLong accepts a sign but no spaces or suffix: "-7" passes, "7L" and " 7"
            // fail, as does "9223372036854775808".
            return isValidValue(Long.parseLong(value));
        } catch (NumberFormatException ignore) {
            // Malformed or out-of-range text is reported as invalid rather than thrown.
            return false;
        }
    }

    /**
     * Creates a copy of the current item.
     *
     * @return copy of this item
     */
    @Override
    public ConfigurableItem2<Long> copy() {
        // Long is immutable, so the copy sharing the value object is unaffected by later setValue
        // calls on the original.
        return new LongConfigurableItem(getKey(), isRequired(), shouldDisplay(), getResourceManager(), allowNull, minValue,
                maxValue, value);
    }
}
