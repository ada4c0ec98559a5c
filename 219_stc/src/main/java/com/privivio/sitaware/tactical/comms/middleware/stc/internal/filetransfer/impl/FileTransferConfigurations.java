package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.impl;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;

/**
 * The purpose of this class is to collect configuration settings for the
 * file transfer.
 */
public class FileTransferConfigurations {


    /**
     * Loads the settings for configuring the file transfer service.
     * @param configurationService the configuration service
     * @return the configuration, or the default configuration if none is set
     * @see NetworkServiceFileTransferConfiguration
     */
    public static NetworkServiceFileTransferConfiguration loadConfiguration(final ConfigurationService configurationService) {
        int flowFlag = FileTransferPerfLogger.flowFlag;
        // The cast expects the stored setting to be a NetworkServiceFileTransferConfiguration; a
        // setting of any other type throws ClassCastException here.
        NetworkServiceFileTransferConfiguration cfg = configurationService
                .readSetting(NetworkServiceFileTransferSettings.NETWORK_SERVICE_FILE_TRANSFER_CONFIGURATION);

        // When no setting is stored this falls back to DEFAULT_CFG, so callers never get null from
        // this method.
        NetworkServiceFileTransferConfiguration result = cfg != null ? cfg : NetworkServiceFileTransferConfiguration.DEFAULT_CFG;
        if (flowFlag != 0) {
            DcsCounters.flowCounter++;
        }
        return result;
    }


}
