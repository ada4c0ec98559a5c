/*
 * Declares the system setting "stc.qos", which holds an array of socket access broker
 * configurations parsed by the array multi-string parser. It defaults to an empty array. Its
 * validator rejects any array in which two entries share a socket configuration id.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

import java.util.HashSet;
import java.util.Set;

@SettingsClass
public class SocketAccessBrokerSettings {

    /**
     * Private so the class serves only as a holder of static setting constants.
     */
    private SocketAccessBrokerSettings() {}

    /**
     * An array of parameters for different networks
     */
    public static final Setting<SocketAccessBrokerConfiguration[]> SOCKET_ACCESS_BROKER_ARR = new Setting.SettingBuilder<>(
            SocketAccessBrokerConfiguration[].class,
            SettingType.SYSTEM,
            "stc.qos",
            SocketAccessBrokerConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING
    ).description("Contains quality of service settings for a socket configuration")
            .defaultValue(new SocketAccessBrokerConfiguration[]{})
            .validator(new Setting.Validator<SocketAccessBrokerConfiguration[]>() {
                @Override
                public void checkValid(SocketAccessBrokerConfiguration[] socketAccessBrokerConfigurations) {
                    // A null array passes validation without any check.
                    if (socketAccessBrokerConfigurations != null) {
                        // Ids seen so far; HashSet also accepts null, so a null id counts as an
                        // ordinary value.
                        Set<String> socketConfigurationIds = new HashSet<>();

                        for (SocketAccessBrokerConfiguration sabc : socketAccessBrokerConfigurations) {
                            String socketConfigurationId = sabc.getSocketConfigurationId();

                            // Example: ids "a", "b", "a" pass the first two entries and throw
                            // IllegalArgumentException on the third; two null ids also throw on
                            // the second.
                            if (socketConfigurationIds.contains(socketConfigurationId)) {
                                throw new IllegalArgumentException("Duplicate socketConfigurationId '" + socketConfigurationId + "' in SocketAccessBrokerConfiguration[].");
                            }

                            socketConfigurationIds.add(socketConfigurationId);
                        }
                    }
                }
            })
            .build();
}
