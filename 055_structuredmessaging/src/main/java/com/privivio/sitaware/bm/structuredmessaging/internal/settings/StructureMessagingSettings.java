/*
 * Holds one system setting, read as a boolean that defaults to true, telling whether the client
 * starts the web forms itself.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class StructureMessagingSettings {

    /**
     * Private, so the class is never instantiated and serves only its constant.
     */
    private StructureMessagingSettings() {
    }

    /**
     * This is a system-level setting read under the key "structuredmessaging.client.start.iris".
     */
    public static final Setting<Boolean> START_IRIS_SETTING =
            new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "structuredmessaging.client.start.iris")
                    .description("Contains a boolean value defining if the client starts IRIS Web Forms itself.")
                    .defaultValue(true)
                    .build();
}
