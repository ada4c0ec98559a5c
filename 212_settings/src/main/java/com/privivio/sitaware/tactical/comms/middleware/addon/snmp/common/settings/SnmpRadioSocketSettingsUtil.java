package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingType;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Util to build setting for MuticastConfigurations
 */
public class SnmpRadioSocketSettingsUtil {

    /**
     * Only static helpers, so there are no instances.
     */
    private SnmpRadioSocketSettingsUtil() {

    }

    /**
     * Builds settings for a MulticastConfiguration setting array
     *
     * @param dataTypeClass Class of configuration array
     * @param propertyName  Name of setting to build
     * @param settingParser Parser of setting array
     * @return a built setting with a validator
     */
    public static <T extends SnmpRadioMulticastConfiguration> Setting<T[]> buildSettings(Class<T[]> dataTypeClass,
                                                                                         String propertyName, SettingParser<T[]> settingParser) {

        // A SYSTEM setting holding an array of multicast configurations. Each element's radio
        // interface is checked before the setting is accepted.
        return new Setting.SettingBuilder<T[]>(dataTypeClass, SettingType.SYSTEM, propertyName, settingParser)
                .validator(new Setting.Validator<T[]>() {

                    @Override
                    public void checkValid(T[] configurations) {
                        // A missing array counts as valid, meaning no configurations.
                        if (configurations == null) {
                            return;
                        }

                        for (T config : configurations) {
                            try {
                                // Accepts an IP literal or a host name. A host name may trigger a
                                // DNS lookup during validation. A null interface passes, because
                                // getByName then returns the loopback address.
                                InetAddress.getByName(config.getRadioLocalNetworkInterface());
                            } catch (UnknownHostException ex) {
                                // The first unresolvable interface rejects the whole array. The
                                // original exception is kept as the cause.
                                throw new IllegalArgumentException("Invalid configured radio interface.", ex);
                            }
                        }
                    }
                }).build();
    }
}
