/*
 * Declares the system setting that holds this client's own call sign, read through the CallSign
 * parser. The private constructor keeps the class a holder of static settings only.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.user;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class for holding user information settings.
 */
@SettingsClass
public class UserInformationSettings {

    private UserInformationSettings() {
        //Private constructor
    }

    /**
     * No default value is given here.
     */
    public static final Setting<CallSign> OWN_CALLSIGN = new Setting.SettingBuilder<>(CallSign.class, SettingType.SYSTEM, "client.user.callsign", CallSign.PARSER)
            .description("Uniquely identifies this user/function in solutionwide deployment")
            .build();

}
