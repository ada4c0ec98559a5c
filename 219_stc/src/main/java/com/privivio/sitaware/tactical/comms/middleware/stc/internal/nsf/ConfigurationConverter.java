/*
 * Converts network settings in both directions between the manager's NetworkConfiguration and a
 * socket's SocketConfigurationParameters. Toward the manager, each configurable item becomes a
 * NetworkConfigurationItem. Its value is turned into text, its display name is resolved for a
 * locale, and its type is matched to the enum constant of the same name. Back toward the socket,
 * each item's text is parsed into a typed configurable item chosen by the item type. A value that
 * is null stays null both ways instead of turning into the text "null".
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItem;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItemType;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.AnyConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.BooleanConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItem2;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.DoubleConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.IntegerConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.LongConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.StringConfigurableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Converts between the network configurations of the STC manager and the socket configuration
 * parameters of the socket factories. The extra parameters of a socket are the configuration
 * items of a network.
 */
final class ConfigurationConverter {

    private ConfigurationConverter() {
    }

    static NetworkConfiguration toNetworkConfiguration(String networkType, SocketConfigurationParameters parameters,
                                                       Integer maxFileSize, String displayName) {
        // Display names are resolved in the JVM's default locale.
        return toNetworkConfiguration(networkType, parameters, maxFileSize, displayName, Locale.getDefault());
    }

    /**
     * A network without a display name shows its id.
     */
    static NetworkConfiguration toNetworkConfiguration(String networkType, SocketConfigurationParameters parameters,
                                                       Integer maxFileSize, String displayName, Locale locale) {
        // The socket id serves both as the network id and as the display name when none is given.
        NetworkConfiguration configuration = new NetworkConfiguration(networkType, parameters.getSocketId(),
                displayName != null ? displayName : parameters.getSocketId(), parameters.isActive(),
                parameters.getLinkStateNodesExpiryTimeInSeconds(), maxFileSize, parameters.isTransient());
        for (ConfigurableItem2<?> item : parameters.getConfigurationItems()) {
            // String.valueOf turns, for example, Integer 8080 into "8080", which toExtraParameters
            // parses back.
            Object value = item.getValue();
            // Enum valueOf throws IllegalArgumentException when the socket item type has no
            // constant of the same name.
            configuration.getConfigurationItems().add(new NetworkConfigurationItem(item.getKey(), item.getDisplayName(locale),
                    NetworkConfigurationItemType.valueOf(item.getType().name()), item.shouldDisplay(),
                    value != null ? String.valueOf(value) : null));
        }
        return configuration;
    }

    static SocketConfigurationParameters toSocketConfigurationParameters(NetworkConfiguration configuration) {
        // The network id becomes the socket id, and the configuration items become the extra
        // parameters.
        return new SocketConfigurationParameters(configuration.getNetworkId(), configuration.isActive(),
                configuration.getLinkStateExpiry(), configuration.isTransient(), toExtraParameters(configuration));
    }

    /**
     * Each item becomes a configurable item of the matching value type.
     */
    static Collection<ConfigurableItem2> toExtraParameters(NetworkConfiguration configuration) {
        List<ConfigurableItem2> items = new ArrayList<>();
        for (NetworkConfigurationItem item : configuration.getConfigurationItems()) {
            String value = item.getValue();
            // A null item type throws NullPointerException at this switch.
            switch (item.getItemType()) {
                case BOOLEAN:
                    // Boolean.valueOf gives true only for "true" in any case; the text is not
                    // trimmed, so any other text, including " true", gives false.
                    items.add(new BooleanConfigurableItem(item.getId(), value != null ? Boolean.valueOf(value) : null));
                    break;
                case INTEGER:
                // Ports and bandwidths are stored as plain integers. The text is trimmed first, so
                // " 8080 " gives 8080, and non-numeric text throws NumberFormatException.
                case PORT:
                case BANDWIDTH:
                    items.add(new IntegerConfigurableItem(item.getId(), value != null ? Integer.valueOf(value.trim()) : null));
                    break;
                case LONG:
                    // Same parsing as the integer case, widened to long.
                    items.add(new LongConfigurableItem(item.getId(), value != null ? Long.valueOf(value.trim()) : null));
                    break;
                case DOUBLE:
                    // Parsed with Double.valueOf after trimming; unparsable text throws
                    // NumberFormatException.
                    items.add(new DoubleConfigurableItem(item.getId(), value != null ? Double.valueOf(value.trim()) : null));
                    break;
                case ANY:
                    // The text is passed on unchanged, without trimming.
                    items.add(new AnyConfigurableItem(item.getId(), value));
                    break;
                // Every other item type becomes a plain string item with the text unchanged.
                default:
                    items.add(new StringConfigurableItem(item.getId(), value));
            }
        }
        return items;
    }
}
