/*
 * Checks a Network's configuration and throws IllegalArgumentException at the first rule it
 * breaks, so a caller can treat a normal return as acceptance. Valid network types are collected
 * once, by reflection over the public static String constants of SocketTypes. Bandwidth settings
 * are checked only for keys that name a traffic class in TrafficClassMappings.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.a;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.network.management.Network;
import com.privivio.sitaware.tactical.comms.service.network.management.SocketTypes;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Network Validator, validates the configuration values of a network.
 */
class NetworkValidator {
    /**
     * Contains the names of all bandwidth traffic classes.
     */
    private static Set<String> trafficClassNames = TrafficClassMappings.trafficClassProperties.keySet();

    /**
     * Built once when the class loads, so a String constant added to SocketTypes becomes a valid
     * type with no change here.
     */
    private static Set<String> validNetworkTypes = new HashSet<String>() {
        {
            for (Field field : SocketTypes.class.getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers())
                        && Modifier.isStatic(field.getModifiers())
                        && field.getType() == String.class) {
                    try {
                        // The field is static, so get is passed null in place of an instance; a
                        // field that cannot be read is skipped rather than failing class loading.
                        add((String) field.get(null));
                    } catch (IllegalAccessException e) {
                        continue;
                    }
                }
            }
        }
    };

    /**
     * Validate a network.
     *
     * @param network the network to validate
     */
    public static void validate(Network network) throws IllegalArgumentException {
        // Must come first, since every later check dereferences network.
        ArgumentValidation.assertNotNull("Network", network);

        ArgumentValidation.assertNotNullOrEmpty("Network ID", network.getNetworkId());     
        ArgumentValidation.assertNotNullOrEmpty("Network display name", network.getDisplayName());
        ArgumentValidation.assertNonEmpty("Network Missions", network.getMissions());
        // -1 is the lowest accepted value, so -1 and 0 pass while -2 fails.
        ArgumentValidation.assertIntervalBothInclude("File transfer size limit", -1, Integer.MAX_VALUE, network.getFileTransferSizeLimit());
        
        if(!validNetworkTypes.contains(network.getType())) {
            throw new IllegalArgumentException("The network type \"" + network.getType() + "\" is invalid. Should be one of: "
                + StringUtils.join(validNetworkTypes, ", "));
        }
        // Both conditions must hold to throw: a traffic class key set to -2 fails, while a key
        // that is not a traffic class name passes whatever its value.
        if (network.getQosSettings() != null)
            for (Map.Entry<String, Integer> entry : network.getQosSettings().entrySet())
                if (entry.getValue() < -1 && trafficClassNames.contains(entry.getKey()))
                    throw new IllegalArgumentException("The bandwidth reservation for '" + entry.getKey() + "' is set to "
                            + entry.getValue() + ". It should be -1 or larger");
    }
}
