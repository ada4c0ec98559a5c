package com.privivio.sitaware.admin.core.api.model.sdk.config;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;
import com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi.ConfigTypeDeserializer;
import com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi.ConfigTypeSerializer;
import com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi.PropertiesBaseResolver;

import java.util.Objects;
import java.util.UUID;

/**
 * Base of every configuration object: an id and the type of the configuration, used for
 * dictionary lookups. In JSON each object carries its symbolic name as type id, so a
 * configuration is read back as its own class (see {@link PropertiesBaseResolver}).
 *
 * @param <PropertiesBaseType> The concrete configuration type
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property = "@class")
@JsonTypeIdResolver(PropertiesBaseResolver.class)
// Getter-only values (e.g. a platform's external track id info) are written but cannot be set, so they are skipped on reading.
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class PropertiesBase<PropertiesBaseType extends PropertiesBase> {

    /**
     * The id of the configuration object.
     */
    private UUID id;

    /**
     * Type of config for use in dictionary lookups.
     */
    @JsonSerialize(using = ConfigTypeSerializer.class)
    @JsonDeserialize(using = ConfigTypeDeserializer.class)
    private Class<PropertiesBaseType> configType;

    /**
     * Constructor. The id stays null until setId is called.
     *
     * @param configType Type of config for use in dictionary lookups
     */
    public PropertiesBase(Class<PropertiesBaseType> configType) {
        this.configType = configType;
    }

    /**
     * Constructor
     *
     * @param configType Type of config for use in dictionary lookups
     * @param id The id of the configuration object
     */
    public PropertiesBase(Class<PropertiesBaseType> configType, UUID id) {
        this.configType = configType;
        this.id = id;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public Class<PropertiesBaseType> getConfigType() {
        return configType;
    }

    public void setConfigType(Class<PropertiesBaseType> configType) {
        this.configType = configType;
    }

    /**
     * The name under which this type of configuration is stored: the fully qualified name of its
     * config type. A type that has been moved keeps its old name and is found again through
     * {@link com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi.PropertiesClassMappings}.
     *
     * @return The symbolic name of the config type
     */
    @JsonIgnore
    public String getSymbolicName() {
        return (configType != null ? configType : getClass()).getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PropertiesBase<?> that = (PropertiesBase<?>) o;
        return Objects.equals(id, that.id) && Objects.equals(configType, that.configType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, configType);
    }
}
