package com.privivio.sitaware.mobile.common.services.system.settings.internal.constants;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;

/**
 * Constants of the system settings module.
 */
public class SystemSettingsConstants {

    /**
     * Folder in the user data where the custom symbol settings files are placed.
     */
    public static final PersistenceId SYMBOL_SETTINGS_FOLDER = new PersistenceId(DataType.USER_DATA, "SymbolSettings", null);

    private SystemSettingsConstants() {
    }
}
