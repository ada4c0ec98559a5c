package com.privivio.sitaware.tactical.comms.service.unit.internal.settings;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

/**
 * Used to access configuration for Unit Holdings
 */
public class UnitConfiguration {

    private final ConfigurationService configurationService;
    /**
     * Null means not yet read. The first call caches the value, so later setting changes are not
     * seen by this instance.
     */
    private Integer holdingsTtl = null;
    private Boolean useFileTransferHoldings = null;

    /**
     * Constructor
     *
     * @param configurationService the ConfigurationService to retrieve configurations from
     */
    public UnitConfiguration(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    /**
     * @return an Integer with the amount of hours to use for determining expiry date when sending Holdings objects.
     * @see #useFileTransfer()
     */
    public Integer getHoldingsFileTransferTTL() {
        // If the setting reads back as null, it is read again on the next call.
        if (this.holdingsTtl == null) {
            this.holdingsTtl = configurationService.readSetting(UnitServerSettings.HOLDINGS_FILE_TRANSFER_TTL_HOURS);
        }

        return this.holdingsTtl;
    }

    /**
     * @return a flag indicating whether a file transfer or a direct STC payload should be used for holdings objects.
     * @see #getHoldingsFileTransferTTL()
     */
    public Boolean useFileTransfer() {
        if (this.useFileTransferHoldings == null) {
            this.useFileTransferHoldings = configurationService.readSetting(UnitServerSettings.HOLDINGS_FILE_TRANSFER_ENABLED);
        }
        return useFileTransferHoldings;
    }

    /**
     * @return the QoS Priority for unit DCS objects in STC
     */
    public int getQosPriority() {
        // Read on every call, not cached, and taken from the admin UnitServerSettings rather than
        // the class in this package.
        return configurationService.readSetting(com.privivio.sitaware.bm.admin.unit.settings.UnitServerSettings.UNIT_DCS_QOS_PRIORITY);
    }
}
