/*
 * Holds, in a class that cannot be instantiated, the system setting stored under the key
 * "client.user.callsign". Its value is parsed into a CallSign by CallSign's parser and is read by
 * the user information service.
 */
package com.privivio.sitaware.bm.userinformation.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public class UserInformationSettings {

    private UserInformationSettings() {
    }

    /**
     * Settings for the callsign of the user.
     */
    public static final Setting<CallSign> OWN_CALLSIGN = new Setting.SettingBuilder<CallSign>(CallSign.class,
            SettingType.SYSTEM, "client.user.callsign", CallSign.PARSER).description("Uniquely identifies this user/function in solutionwide deployment").build();
}
