package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import java.util.regex.Pattern;

/**
 * Class representing a simple configurable item:
 * String Item.
 */

@JapiAnnotations.SDKUsersImplement
public class StringConfigurableItem extends ConfigurableItem2<String> {

    /** Regular expression to determine if value is valid or not. */
    private final Pattern regExp;

    /** Whether or not it is possible to set a null value. */
    private final boolean allowNull;

    private String value;

    /**
     * Constructor which accepts any non-null value.
     *
     * @param key   key for ConfigurableItem.
     * @param value initial value to set.
     */
    public StringConfigurableItem(String key, String value) {
        // With no pattern and allowNull false, setValue later accepts any non-null string and
        // rejects null.
        this(key, value, ConfigurableItemType2.STRING, (StringResourceManager)null, true, true, null, false);
    }

    /**
     * Constructor; the display name is ignored.
     *
     * @param key         key for ConfigurableItem.
     * @param value       initial value to set
     * @param itemType    type of this ConfigurableItem.
     * @deprecated Please use {@link #StringConfigurableItem(String, String, ConfigurableItemType2, StringResourceManager,
     * boolean, boolean, Pattern, boolean)}.
     */
    @Deprecated
    public StringConfigurableItem(String key, String value, ConfigurableItemType2 itemType, String displayName,
                                  boolean shouldDisplay, boolean isRequired, Pattern regExp, boolean allowNull) {
        // The display name is dropped and no resource manager is passed on.
        this(key, value, itemType, (StringResourceManager)null, shouldDisplay, isRequired, regExp, allowNull);
    }

    /**
     * Constructor.
     *
     * @param key             key for ConfigurableItem.
     * @param value           initial value to set
     * @param itemType        type of this ConfigurableItem.
     * @param resourceManager used to obtain specific name, description and groupName.
     * @param shouldDisplay   Is the item to be display to the user. <code>true</code> if the item must be displayed to the user, <code>false</code>
     *                        otherwise.
     * @param isRequired      Is the item required. <code>true</code> if the item is required,
     *                        <code>false</code> otherwise.
     * @param regExp           Regular Expression used to in isValidValue(Object) to determine if a new value is valid or not.
     * @param allowNull        Determines if it is possible to set a null value.
     */
    public StringConfigurableItem(String key, String value, ConfigurableItemType2 itemType,
                                  StringResourceManager resourceManager,boolean shouldDisplay, boolean isRequired,
                                  Pattern regExp, boolean allowNull) {
        super(key, itemType, isRequired, shouldDisplay, resourceManager);
        this.regExp = regExp;
        this.allowNull = allowNull;
        this.value = value;
        isValidValue(value);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        if(isValidValue(value)){
            this.value = value;
        } else {
            // The message includes the rejected value, so a rejected null reads as "null is
            // invalid for <key>".
            throw new IllegalArgumentException(value + " is invalid for " + getKey());
        }
    }

    @Override
    public boolean isValidValue(Object value) {

        if(value == null) {
            // Null is decided only by allowNull and never reaches the pattern.
            return allowNull;
        }

        // Any non-String object is always invalid, whatever the pattern.
        if(!(value instanceof String)) {
            return false;
        }

        String stringValue = (String) value;

        // matches() must match the whole string, not a substring. For example, "\\d+" accepts "42"
        // but rejects "a42". Without a pattern, every string is valid.
        return regExp == null || regExp.matcher(stringValue).matches();
    }

    @Override
    public void setStringValue(String value) {
        // Uses the same check as setValue, so the value is validated twice. The string form is the
        // value itself.
        if (!isValidStringValue(value)) {
            throw new IllegalArgumentException(value + " is not valid.");
        }
        setValue(value);
    }

    @Override
    public boolean isValidStringValue(String value) {
        return isValidValue(value);
    }

    @Override
    public ConfigurableItem2<String> copy() {
        // The copy keeps the same key, type, flags, pattern and current value, so it validates
        // exactly as this item does.
        return new StringConfigurableItem(
                getKey(), getValue(), getType(), getResourceManager(), shouldDisplay(), isRequired(),
                regExp, allowNull);
    }
}
