package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * This class defining Network Service Network Association (NS-association) settings
 *
 * The NS association is a mapping between a Network Service (NS service id)
 * and a particular Network (Network ID).
 */
public class NsNetworkSettings {
    
    /**
     * Network Service Network Association (NS association) is a mapping between  a Network Service (NS service id)
     * and a particular Network (Network ID).
     */
    public final static Setting<NsNetworkConfiguration[]> NETWORK_SERVICE_NETWORK_ASSOCIATION_CONFIGURATION =
            new Setting.SettingBuilder(NsNetworkConfiguration[].class, SettingType.SYSTEM, "stc.ns.network.association",
            NsNetworkConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
                    .description("Configurations for associations between Network Services and Networks.")
                    .build();
}
