/*
 * Declares one system-scoped setting, keyed "stc.transferService", that holds a single
 * FileTransferServiceConfiguration read by that class's GENERIC_MULTI_STRING_PARSER and falling
 * back to its DEFAULT_CFG.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class FileTransferServiceSettings {

    /**
     * The private constructor makes this a holder of static constants only, and nothing in the
     * class calls it.
     */
    private FileTransferServiceSettings() {
    }

    public static final Setting<FileTransferServiceConfiguration> FILE_TRANSFER_SERVICE_CONFIGURATION =
            new Setting.SettingBuilder<>(
                    FileTransferServiceConfiguration.class,
                    SettingType.SYSTEM,
                    "stc.transferService",
                    FileTransferServiceConfiguration.GENERIC_MULTI_STRING_PARSER)
                    .description(
                            "Configurations for which file transfer service to activate.")
                    .defaultValue(FileTransferServiceConfiguration.DEFAULT_CFG)
                    .build();

}
