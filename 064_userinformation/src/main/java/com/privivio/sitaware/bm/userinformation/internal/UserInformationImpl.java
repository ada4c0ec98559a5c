/*
 * Reads the own call sign setting once, in the constructor, and returns that cached value on every
 * call to getCallSign. A later change to the setting is not seen by an existing instance.
 */
package com.privivio.sitaware.bm.userinformation.internal;

import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.bm.userinformation.settings.UserInformationSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

public class UserInformationImpl implements UserInformation {

    private CallSign callSign;

    public UserInformationImpl(ConfigurationService configurationService) {
        callSign = configurationService.readSetting(UserInformationSettings.OWN_CALLSIGN);
    }

    @Override
    public CallSign getCallSign() {
        return callSign;
    }
}
