package com.privivio.mobile.common.framework.database.internal.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Database settings shared by the platforms' database providers.
 */
public final class DatabaseUtil {

    /**
     * Name of the client's database; the desktop keeps it in the file "&lt;name&gt;.db".
     */
    public static final Setting<String> DATABASE_NAME = new Setting.StringSettingBuilder(SettingType.SYSTEM, "database.name")
            .description("Name of the client's local database")
            .defaultValue("sitaware")
            .build();

    private DatabaseUtil() {
    }

    public static String getDatabaseName(ConfigurationService configurationService) {
        return configurationService.readSetting(DATABASE_NAME);
    }
}
