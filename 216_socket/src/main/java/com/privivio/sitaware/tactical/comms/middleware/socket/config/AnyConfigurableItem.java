package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

/**
 * This configurable item allows everything, including null, to be set as the value.
 * Use this if the content of this field is too unknown to provide a way to validate the value.
 */
@JapiAnnotations.SDKUsersImplement
public class AnyConfigurableItem extends ConfigurableItem2<String> {

    /**
     * May hold null or an empty string; no setter here ever rejects a value.
     */
    private String value;

    /**
     * Creates a new configurable item that will allow everything to be set as the value. Notice: The value will
     * not be validated when set - it does not throw any IllegalArgumentExceptions if a null value or an empty
     * string is passed.
     *
     * @param key the key for this configurable item
     * @param value the value of this configurable item
     */
    public AnyConfigurableItem(String key, String value) {
        // Always required and never displayed; with no resource manager, getDisplayName returns
        // the bare key.
        super(key, ConfigurableItemType2.ANY, true, false, (StringResourceManager)null);
        this.value = value;
    }

    /**
     * Gets the value that was set.
     *
     * @return the set value
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of a configurable item. This setter does not validate the value
     * and will not throw an exception if a null value or an empty string is passed.
     *
     * @param value the new value
     */
    @Override
    public void setValue(String value) {
        // Assigned without any check, so even a required item can be cleared to null here.
        this.value = value;
    }

    /**
     * Checks if the given value is valid. This method always return true as this item will
     * accept any kind of value that is passed, including null.
     *
     * @param value the value to check
     * @return true
     */
    @Override
    public boolean isValidValue(Object value) { return true; }

    /**
     * Sets a String value converts. This method does not validate the value and will not throw an exception
     * if a null value or an empty string is passed.
     * Use this instead of setValue (String) if it is a String based implementation of the item.
     *
     * @param value value set to this configurable item
     */
    @Override
    public void setStringValue(String value) { setValue(value); }

    /**
     * Checks if the given value is valid. This method always return true as this item will
     * accept any kind of String value.
     *
     * @param value the string value to check
     * @return true
     */
    @Override
    public boolean isValidStringValue(String value) {
        // Accepts any string, including empty or blank ones, and null as well.
        return true;
    }

    @Override
    public ConfigurableItem2<String> copy() {
        // Copies only key and value; the required, displayed and untranslated flags are fixed by
        // the constructor, so nothing is lost.
        return new AnyConfigurableItem(getKey(), value);
    }

}
