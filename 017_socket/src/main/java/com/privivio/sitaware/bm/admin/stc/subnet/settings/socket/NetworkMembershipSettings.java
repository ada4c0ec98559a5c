package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/*
 * A class holding settings specific the Network Membership.
 */
public class NetworkMembershipSettings {

    /**
     * Setting for multiple network membership configurations.
     */
    public static final Setting<NetworkMembershipConfiguration[]> UDP_SOCKET_ARR =
            new Setting.SettingBuilder(NetworkMembershipConfiguration[].class, SettingType.SYSTEM, "network.membership",
                    NetworkMembershipConfiguration.ARR_PARSER).build();
}
