package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

/**
 * This configurable item allows Booleans to be set as the value.
 */
@JapiAnnotations.SDKUsersImplement
public class BooleanConfigurableItem extends ConfigurableItem2<Boolean> {

    private Boolean value;
    /**
     * Decides whether null passes both validators; fixed at construction and carried into copies.
     */
    private final boolean allowNull;

    /**
     * Default implementation where the item is required, displayed and does not allow null values
     *
     * @param key the key of this configurable item
     * @param value the value of this configurable item
     */
    public BooleanConfigurableItem(String key, Boolean value) {
        // Defaults: required, displayed, untranslated, and null rejected by the setters.
        this(key, true, true, (StringResourceManager)null, false, value);
    }

    /**
     * Specifying whether it is required and should be displayed in the GUI,
     * and allows the value to be null. Notice: if null is allowed then it's still possible for the user
     * to leave the item with a no-value. If the item is required there will be validation errors.
     *
     * @param key client specified key for persistence
     * @param isRequired   whether consumers must have a value
     * @param shouldDisplay whether consumers should display this configurable item
     * @param displayName ignored
     * @param allowNull whether this item allows null values
     * @param value the value of this configurable item. Can be null, see earlier notice
     * @deprecated in favor of {@link #BooleanConfigurableItem(java.lang.String, boolean, boolean,
     *  com.privivio.sitaware.framework.utility.util.StringResourceManager, boolean, java.lang.Boolean) }
     */
    @Deprecated
    public BooleanConfigurableItem(String key, boolean isRequired, boolean shouldDisplay,
                                   String displayName, boolean allowNull, Boolean value) {
        this(key, isRequired, shouldDisplay, (StringResourceManager)null, allowNull, value);
    }

    /**
     * Specifying whether it is required and should be displayed in the GUI,
     * and allows the value to be null. Notice: if null is allowed then it's still possible for the user
     * to leave the item with a no-value. If the item is required there will be validation errors.
     *
     * @param key client specified key for persistence
     * @param isRequired   whether consumers must have a value
     * @param shouldDisplay whether consumers should display this configurable item
     * @param resourceManager If this resource manager is present, it will be used to translate names of this item.
     * @param allowNull whether this item allows null values
     * @param value the value of this configurable item. Can be null, see earlier notice
     */
    public BooleanConfigurableItem(String key, boolean isRequired, boolean shouldDisplay,
                                   StringResourceManager resourceManager,
                                   boolean allowNull, Boolean value) {
        super(key, ConfigurableItemType2.BOOLEAN, isRequired, shouldDisplay, resourceManager);
        this.allowNull = allowNull;
        // The initial value is stored unchecked, so it may be null even when allowNull is false.
        this.value = value;
    }

    /**
     * Gets the value that was set.
     *
     * @return the set value
     */
    @Override
    public Boolean getValue() {
        return value;
    }

    /**
     * Sets the value of a configurable item.
     *
     * @param value the new value
     * @throws IllegalArgumentException if value is invalid
     */
    @Override
    public void setValue(Boolean value) {
        // Validation runs before assignment, so a rejected value leaves the previous one in place.
        if(!isValidValue(value)) {
            throw new IllegalArgumentException(value + " is invalid for " + getKey());
        }
        this.value = value;
    }

    /**
     * Checks if the given value is valid.
     *
     * @param value the value to check
     * @return true if valid or false if invalid
     */
    @Override
    public boolean isValidValue(Object value) {
        if (value == null) {
            // Null never reaches the instanceof test; allowNull alone decides it.
            return allowNull;
        }
        // isValidValue takes Object, so anything other than a Boolean, such as the string "true",
        // is rejected.
        return value instanceof Boolean;
    }

    /**
     * Sets a String value converts.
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
        // The check must come first: Boolean.parseBoolean turns unknown text like "yes" into false
        // instead of failing.
        setValue(value != null ? Boolean.parseBoolean(value) : null);
    }

    /**
     * Checks if the given String value is valid. Valid values are (ignore case)
     *  "true",  "false"
     *
     * @param value the string value to check
     * @return true if valid or false if invalid
     */
    @Override
    public boolean isValidStringValue(String value) {
        if (value == null) {
            return allowNull;
        }
        // Case-insensitive but exact: "True" and "FALSE" pass, while "yes", "1" and " true" with a
        // leading space fail.
        return value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("FALSE");
    }

    /**
     * Creates a copy of the current item.
     *
     * @return copy of this item
     */
    @Override
    public ConfigurableItem2<Boolean> copy() {
        // Boolean is immutable, so the copy sharing the same value object is unaffected by later
        // setValue calls on the original.
        return new BooleanConfigurableItem(getKey(), isRequired(), shouldDisplay(), getResourceManager(), allowNull, value);
    }

    /**
     * Gets whether null value is allowed for this item.
     *
     * @return whether null values are allowed
     */
    public boolean isAllowNull() {
        return allowNull;
    }
}
