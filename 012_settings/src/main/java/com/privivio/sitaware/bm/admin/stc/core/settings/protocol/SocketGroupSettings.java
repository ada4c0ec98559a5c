/*
 * Declares the system setting "stc.network.service.socket.group", an array of socket group
 * configurations parsed from multi-string values. It defaults to an empty array. Its validator
 * rejects repeated group ids and the reserved ids "None" and "All".
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

import java.util.HashSet;
import java.util.Set;

@SettingsClass
public class SocketGroupSettings {
    
    /**
     * Private so the class only carries static setting constants.
     */
    private SocketGroupSettings() {}

    public static final Setting<SocketGroupConfiguration[]> SOCKET_GROUP_CONFIGURATION = new Setting.SettingBuilder<>(
            SocketGroupConfiguration[].class,
            SettingType.SYSTEM,
            "stc.network.service.socket.group",
            SocketGroupConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING
    ).description("Configuration Settings for the dcs's")
            .defaultValue(new SocketGroupConfiguration[]{})
            .validator(new Setting.Validator<SocketGroupConfiguration[]>() {
                @Override
                public void checkValid(SocketGroupConfiguration[] socketGroupConfiguration) {
                    // A null array is accepted without checks.
                    if (socketGroupConfiguration != null) {
                        Set<String> usedGroupIds = new HashSet<>();
                        // Seeding "None" and "All" makes any group using either id fail exactly as
                        // a duplicate would.
                        usedGroupIds.add("None");
                        usedGroupIds.add("All");
                        for (SocketGroupConfiguration groupConfiguration : socketGroupConfiguration) {
                            String groupId = groupConfiguration.getGroupId();
                            // Example: group ids "g1", "g2", "g1" throw on the third entry, and
                            // "All" throws on its first use; a null group id is accepted once and
                            // rejected the second time.
                            if (usedGroupIds.contains(groupId)) {
                                throw new IllegalArgumentException("Duplicate networkServiceId '" + groupId + "' in NetworkServiceDcsConfiguration[].");
                            } else {
                                usedGroupIds.add(groupId);
                            }
                        }
                    }
                }
            })
            .build();
}
