package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * This class holds the hot button settings.
 */
public class HotButtonSettings {
    /**
     * Used when the system setting below has no configured value.
     */
    private static final int DEFAULT_MAX_CONNECTION_ATTEMPTS = 1;

    private HotButtonSettings() {
        // This is a utility class, the constructor should be inaccessible
    }

    /**
     * A SYSTEM setting read through the configuration service under the key given here.
     */
    public static final Setting<Integer> MAX_CONNECTION_ATTEMPTS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "hotbutton.hf.max.connection.attempts").
            description("Maximum connection attempts for hotbuttons over HF").defaultValue(DEFAULT_MAX_CONNECTION_ATTEMPTS).build();
}
