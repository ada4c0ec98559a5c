package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

/**
 * Configurable item containing an integer
 */
@JapiAnnotations.SDKUsersImplement
public class IntegerConfigurableItem extends ConfigurableItem2<Integer> {

    private Integer value;
    private final boolean allowNull;
    private final int minValue;
    /**
     * Both bounds are inclusive. If minValue exceeds maxValue, every non-null value is rejected.
     */
    private final int maxValue;

    /**
     * Default values.
     *
     * @param key the key for this item
     * @param value the value for this item
     */
    public IntegerConfigurableItem(String key, Integer value) {
        // This default tags the item INTEGER; the other constructors let the caller pick any item
        // type.
        this(key, ConfigurableItemType2.INTEGER, true, true, (StringResourceManager)null,
                false, Integer.MIN_VALUE, Integer.MAX_VALUE, value);
    }

    /**
     * Specifying whether it is required and should be displayed in the GUI, a configurable item type,
     * and if the value can be null or not. Notice: if null is allowed then it's still possible for the user
     * to leave the item with a no-value. If the item is required there will be validation errors.
     *
     * @param key client specified key of value and for persistence
     * @param itemType the type of this item
     * @param isRequired whether consumers must have a value
     * @param shouldDisplay whether consumers should display this configurable item
     * @param displayName ignored
     * @param allowNull whether this item allows null values
     * @param minValue lowest allowed value. Integer.MIN_VALUE if no minimum is wanted
     * @param maxValue highest allowed value. Integer.MAX_VALUE if no maximum is wanted
     * @param value the value of this configurable item. Can be null, see earlier notice
     * 
     * @deprecated in favor of {@link #IntegerConfigurableItem(java.lang.String,
     *  com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItemType2, boolean, boolean,
     *       com.privivio.sitaware.framework.utility.util.StringResourceManager, boolean, int, int,
     *       java.lang.Integer) 
     * }
     */
    @Deprecated
    public IntegerConfigurableItem(String key, ConfigurableItemType2 itemType, boolean isRequired,
                                   boolean shouldDisplay, String displayName,
                                   boolean allowNull, int minValue, int maxValue,
                                   Integer value) {
        this(key, itemType, isRequired, shouldDisplay, (StringResourceManager)null,
                allowNull, minValue, maxValue, value);
    }

    /**
     * Specifying whether it is required and should be displayed in the GUI, a configurable item type,
     * and if the value can be null or not. Notice: if null is allowed then it's still possible for the user
     * to leave the item with a no-value. If the item is required there will be validation errors.
     *
     * @param key client specified key of value and for persistence
     * @param itemType the type of this item
     * @param isRequired whether consumers must have a value
     * @param shouldDisplay whether consumers should display this configurable item
     * @param resourceManager If this resource manager is present, it will be used to translate names of this item.
     * @param allowNull whether this item allows null values
     * @param minValue lowest allowed value. Integer.MIN_VALUE if no minimum is wanted
     * @param maxValue highest allowed value. Integer.MAX_VALUE if no maximum is wanted
     * @param value the value of this configurable item. Can be null, see earlier notice
     */
    public IntegerConfigurableItem(String key, ConfigurableItemType2 itemType, boolean isRequired,
                                   boolean shouldDisplay, StringResourceManager resourceManager,
                                   boolean allowNull, int minValue, int maxValue,
                                   Integer value) {
        // itemType only labels the item; validation always works on Integer whatever type is
        // given.
        super(key, itemType, isRequired, shouldDisplay, resourceManager);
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
    public Integer getValue() {
        return value;
    }

    /**
     * Sets the value of a configurable item.
     *
     * @param value the new value
     * @throws IllegalArgumentException in case of invalid value
     */
    @Override
    public void setValue(Integer value) {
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
        // A Long or Short is rejected even if its value fits the range; for example
        // isValidValue(5L) is false.
        if (!(value instanceof Integer)) {
            return false;
        }
        Integer intValue = (Integer)value;
        // Unboxed comparison; with the default Integer.MIN_VALUE and Integer.MAX_VALUE bounds
        // every Integer passes.
        if (intValue < minValue) {
            return false;
        }
        if (intValue > maxValue) {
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
     * @throws IllegalArgumentException in case of invalid value
     */
    @Override
    public void setStringValue(String value) {
        if (!isValidStringValue(value)) {
            throw new IllegalArgumentException(value + " is not valid.");
        }
        // Parsing again cannot throw here, since the check above already parsed the same text.
        setValue(value != null ? Integer.parseInt(value) : null);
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
            // Integer.parseInt does not trim: " 80" fails, "+80" passes, and "2147483648" fails
            // instead of wrapping around.
            Integer intValue = Integer.parseInt(value);
            return isValidValue(intValue);
        } catch (NumberFormatException ignore) {
            // Out-of-int-range text also lands here, since parseInt reports overflow as
            // NumberFormatException.
            return false;
        }
    }

    /**
     * Creates a copy of the current item.
     *
     * @return copy of this item
     */
    @Override
    public ConfigurableItem2<Integer> copy() {
        // The item type is carried over, so a copied PORT item stays PORT.
        return new IntegerConfigurableItem(getKey(), getType(), isRequired(), shouldDisplay(), getResourceManager(),
                allowNull, minValue, maxValue, value);
    }
}
