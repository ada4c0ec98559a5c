package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.tactical.comms.middleware.socket.config.AnyConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItem2;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;

import java.util.List;

/**
 * Converts configuration.
 *
 * @param <TPersistenceConfiguration> Specific type for the persistence configuration supported by the implementation.
 */
public interface ConfigurationConverter<TPersistenceConfiguration> {

    /**
     * Converts socket configuration parameters to socket configuration.
     *
     * @param configuration Configuration to convert.
     * @return Socket configuration.
     */
    SocketConfiguration<TPersistenceConfiguration> convertToSocketConfiguration(
            SocketConfigurationParameters configuration);

    /**
     * Converts persistence configuration to socket configuration.
     *
     * @param configuration Configuration to convert.
     * @param includeHistory True if history should be included in the conversion.
     * @return Socket configuration.
     */
    SocketConfiguration<TPersistenceConfiguration> convertToSocketConfiguration(
            TPersistenceConfiguration configuration, boolean includeHistory);

    /**
     * Gets configurable items using this configuration converter.
     *
     * @return List of configurable items.
     */
    List<ConfigurableItem2> getConfigurableItems();

    /**
     * Validates that no required parameters are missing and that the parameters fulfill the rules for an active
     * socket.
     * @throws UnsupportedOperationException If the configuration converter is unable to validate the state.
     * @param configuration Configuration parameters.
     */
    @SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
    void validateConfiguration(SocketConfigurationParameters configuration);

    /**
     * Converts an AnyConfigurableItem instance to the corresponding explicit {@link
     * ConfigurableItem2}. {@link AnyConfigurableItem} carries the configuration
     * stream as an xml block.
     * <p>
     * The {@link ConfigurableItem#getMiddlewareType()} value on the provided instance
     * must equal {@link ConfigurableItem#getMiddlewareType()} on this converter.
     *
     * @param anyConfigurableItem The instance to convert.
     * @return The explicit type.
     * @throws IllegalArgumentException if the provided instance does not carry the middleware type matching this
     * converter.
     * @throws NullPointerException if the provided instance is null.
     */
    ConfigurableItem2 convertToExplicitType(AnyConfigurableItem anyConfigurableItem);
}
