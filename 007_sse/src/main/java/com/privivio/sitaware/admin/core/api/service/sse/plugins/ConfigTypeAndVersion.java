package com.privivio.sitaware.admin.core.api.service.sse.plugins;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;
import com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi.PropertiesFinder;
import com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi.TolerantConfigTypeDeserializer;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * This class is meant to pair a class of config type, with a version of that config type.
 *
 * @param <T> The configuration type
 */
public class ConfigTypeAndVersion<T extends PropertiesBase> {
    /**
     * config type.
     */
    private String configType;

    /**
     * config type class.
     */
    private Class<T> configTypeClass;

    /**
     * config version.
     */
    private int version;

    /**
     * config type display name.
     */
    private String displayName;

    /**
     * Dummy constructor for serialization and de-serialization through Jackson.
     */
    public ConfigTypeAndVersion() {
        // Default constructor for Jackson
    }

    /**
     * Create an instance for the given config type class and version.
     *
     * @param configType  class of the config type
     * @param version     version of the config type
     * @param displayName of the plugin
     * @throws IllegalAccessException when the config type class cannot be instantiated
     * @throws InstantiationException when the config type class cannot be instantiated
     */
    public ConfigTypeAndVersion(Class<T> configType, int version, String displayName)
            throws IllegalAccessException, InstantiationException {
        // The version is autoboxed to an Integer, which cannot be null, so only configType can
        // fail this check.
        ArgumentValidation.assertNotNull("configType or version", new Object[]{configType, version});
        this.configTypeClass = configType;
        // The string form is taken from a new instance, so the config class needs an accessible
        // no-argument constructor. Otherwise IllegalAccessException or InstantiationException
        // propagates.
        this.configType = PropertiesFinder.getStringFromClass(configType.newInstance());
        this.version = version;
        this.displayName = displayName;
    }

    public Class<T> getConfigType() {
        return configTypeClass;
    }

    /**
     * Left out of JSON. The configType property is written from getConfigType and read back
     * through setConfigType.
     */
    @JsonIgnore
    public String getConfigTypeAsString() {
        return configType;
    }

    /**
     * Set the configuration type of the plugin
     *
     * @param configType of the plugin
     */
    public void setConfigType(String configType) {
        // The class is resolved from the string, so this setter keeps both fields in step.
        this.configType = configType;
        this.configTypeClass = TolerantConfigTypeDeserializer.getClass(configType);
    }


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Equality uses only the class and the version; the display name and the string form are
     * ignored. A default-constructed instance without setConfigType has a null class and throws
     * NullPointerException here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfigTypeAndVersion<?> that = (ConfigTypeAndVersion<?>) o;

        if (version != that.version) {
            return false;
        }
        return configTypeClass.equals(that.configTypeClass);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal instances share a hash code.
        int result = configTypeClass.hashCode();
        result = 31 * result + version;
        return result;
    }


    /**
     * True if this and the other are for the same config type.
     *
     * @param other other config type and version to check if they represent the same  config type
     * @return True if the other plugin is for same config type
     */
    public boolean pluginForSameConfigType(ConfigTypeAndVersion other) {
        // Unlike equals, this ignores the version.
        return this.configTypeClass.equals(other.configTypeClass);
    }

    /**
     * Return an int value to compare the version of this and another.
     *
     * @param other The other ConfigTypeAndVersion to compare with
     * @return The sign of the integer is the same as the sign of this.version - other.version.
     */
    public int compareVersion(ConfigTypeAndVersion other) {
        // Integer.compare cannot overflow the way this.version - other.version can, e.g. with
        // Integer.MIN_VALUE against 1.
        return Integer.compare(this.version, other.version);
    }
}
