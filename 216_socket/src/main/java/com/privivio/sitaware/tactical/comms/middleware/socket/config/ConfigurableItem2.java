package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import java.util.Locale;

/**
 * Represents a configurable item.
 *
 * @param <T> type of the configurable value
 */
@JapiAnnotations.SDKUsersImplement
public abstract class ConfigurableItem2<T> {

    /**
     * Used for persistence, for translation lookup, and as the display name when no resource
     * manager is set.
     */
    private final String key;
    private final ConfigurableItemType2 itemType;
    private final boolean isRequired;
    private final boolean shouldDisplay;
    @Deprecated
    private final String displayName;
    private final StringResourceManager resourceManager;

    /**
     * Create a configurable item without a resource manager.
     *
     * @param key           client specified key for persistence
     * @param itemType type of this item
     * @param isRequired    whether consumers must have a value
     * @param shouldDisplay whether consumers should display this configurable item
     * @param displayName   ignored
     * @deprecated in favor of {@link #ConfigurableItem2(java.lang.String,
     *  com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItemType2, boolean, boolean,
     *       com.privivio.sitaware.framework.utility.util.StringResourceManager) 
     * }
     */
    @Deprecated
    protected ConfigurableItem2(String key, ConfigurableItemType2 itemType,
                                boolean isRequired, boolean shouldDisplay, String displayName) {
        // The displayName argument is dropped; without a resource manager, display names fall back
        // to the key.
        this(key, itemType, isRequired, shouldDisplay, (StringResourceManager)null);
    }

    /**
     * Create a configurable item. There is the option of asking for a translated (internationalized) name if
     * translations have been provided.
     *
     * @param key           client specified key for persistence
     * @param itemType type of this item
     * @param isRequired    whether consumers must have a value
     * @param shouldDisplay whether consumers should display this configurable item
     * @param resourceManager If this resource manager is present, it will be used to translate names of this item.
     */
    protected ConfigurableItem2(String key, ConfigurableItemType2 itemType,
            boolean isRequired, boolean shouldDisplay, StringResourceManager resourceManager) {
        // No argument is checked here; a null key or item type is stored as given.
        this.key = key;
        this.itemType = itemType;
        this.isRequired = isRequired;
        this.shouldDisplay = shouldDisplay;
        this.displayName = null;
        // May be null; getDisplayName then returns the key.
        this.resourceManager = resourceManager;
    }

    /**
     * @return the key of the configurable item. This gives the code a way to recognize the parameter that is retrieved
     * from the socket factory and an admin UI.
     */
    public String getKey() {
        return key;
    }

    /**
     * Get the type of this item.
     *
     * @return the type of this item
     */
    public ConfigurableItemType2 getType() {
        // For integer items the type is chosen by the caller and does not affect validation.
        return itemType;
    }

    /**
     * Gets a boolean indicating whether this item should be displayed to the user. In some cases, like when a user
     * accepts an invitation, this configurable item does not want to be presented to the user.
     *
     * @return boolean representing if item should be displayed
     */
    public boolean shouldDisplay() {
        return shouldDisplay;
    }

    /**
     * Gets a String representation of this configurable item to show to end users, translated to the current
     * default locale (defined as {@link java.util.Locale#getDefault()}).
     *
     * @return display string for this configurable item
     */
    public String getDisplayName() {
        // Reads the JVM default locale on every call, so the result follows later changes to that
        // default.
        return getDisplayName(Locale.getDefault());
    }

    /**
     * Gets a String representation of this configurable item to show to end users, translated to the given locale
     * by the resource manager if one is present, otherwise the key.
     *
     * @param locale The desired locale to get the translated name to.
     * @return display string for this configurable item
     */
    public String getDisplayName(Locale locale) {
        // The key doubles as the resource lookup key; what comes back for a missing translation is
        // up to the resource manager.
        return resourceManager != null ? resourceManager.getString(getKey(), locale) : getKey(); // Use full key if no display name.
    }

    /**
     * Gets a boolean indicating whether this field is required. A required field requires this field to have a value.
     *
     * @return boolean representing if field is required
     */
    public boolean isRequired() {
        // Separate from the allowNull flag in subclasses: setters never consult this, so a
        // required item can still hold null.
        return isRequired;
    }

    /**
     * Gets the resource manager that this item is using for internationalisation, or null if none is present.
     *
     * @return this items resource manager, or null.
     */
    public StringResourceManager getResourceManager() {
        // The typed subclasses pass this same manager into their copies, so original and copy
        // share it.
        return resourceManager;
    }

    /**
     * Gets the value that was set.
     *
     * @return the set value
     */
    public abstract T getValue();

    /**
     * Sets the value of a configurable item.
     *
     * @param value the new value
     */
    public abstract void setValue(T value);

    /**
     * Checks if the given value is valid.
     *
     * @param value the value to check
     * @return true if valid or false if invalid
     */
    public abstract boolean isValidValue(Object value);

    /**
     * Sets a String value converts.
     * Use this instead of setValue (String) if it is a String based implementation of the item.
     *
     * @param value value set to this configurable item
     */
    public abstract void setStringValue(String value);

    /**
     * Checks if the given String value is valid.
     *
     * @param value the string value to check
     * @return true if valid or false if invalid
     */
    public abstract boolean isValidStringValue(String value);

    /**
     * Creates a copy of the current item.
     *
     * @return copy of this item
     */
    public abstract ConfigurableItem2<T> copy();

}
