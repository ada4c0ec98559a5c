/*
 * Declares two system-type settings, one keyed for TCP sockets and one for UDP sockets. Each holds
 * an array of socket configurations, uses the shared array parser and gets its own validator
 * instance from getValidator.
 */
package com.privivio.sitaware.bm.admin.stc.ccm.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class CcmIpSocketSettings {

    private CcmIpSocketSettings(){}

    public static final Setting<CcmIpSocketConfiguration[]> CCM_TCP_SOCKET_SETTINGS = new Setting.SettingBuilder(CcmIpSocketConfiguration[].class, SettingType.SYSTEM, "ccm.socket.tcp", CcmIpSocketConfiguration.ARR_PARSER).validator(getValidator()).build();
    public static final Setting<CcmIpSocketConfiguration[]> CCM_UDP_SOCKET_SETTINGS = new Setting.SettingBuilder(CcmIpSocketConfiguration[].class, SettingType.SYSTEM, "ccm.socket.udp", CcmIpSocketConfiguration.ARR_PARSER).validator(getValidator()).build();

    /**
     * Creates a new anonymous validator on each call, one for each setting.
     */
    private static Setting.Validator<CcmIpSocketConfiguration[]> getValidator(){
        return new Setting.Validator<CcmIpSocketConfiguration[]>() {
            @Override
            public void checkValid(CcmIpSocketConfiguration[] ccmIpSocketConfigurations) {
                // Throws on the first configuration whose bandwidth, ack timeout factor or
                // retransmission timeout factor equals exactly zero. Negative values pass, and a
                // null array or element raises NullPointerException.
                for (CcmIpSocketConfiguration configuration : ccmIpSocketConfigurations){
                    if(configuration.getBandwidth() == 0){
                        throw new IllegalArgumentException("Bandwidth should be above 1");
                    }
                    if(configuration.getAckTimeoutFactor() == 0){
                        throw new IllegalArgumentException("AckTimeoutFactor should be above 1");
                    }
                    if(configuration.getRetransmissionTimeoutFactor() == 0){
                        throw new IllegalArgumentException("RetransmissionTimeoutFactor should be above 1");
                    }
                }
            }
        };
    }
}
