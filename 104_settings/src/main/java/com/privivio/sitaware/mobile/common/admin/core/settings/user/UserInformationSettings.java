package com.privivio.sitaware.mobile.common.admin.core.settings.user;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class containing information for the user
 */
@SettingsClass
public class UserInformationSettings {

    /**
     * Never instantiated. OWN_CALLSIGN is built without a default value. Its description expects
     * the value to be unique across the deployment.
     */
    private UserInformationSettings() {

    }

    /**
     * Contains call sign for the current client, for example "GUNNER-01"
     */
    public static final Setting<String> OWN_CALLSIGN = new Setting.StringSettingBuilder(SettingType.SYSTEM, "client.user.callsign")
            .description("Uniquely identifies this user/function in solutionwide deployment")
            .build();

}
