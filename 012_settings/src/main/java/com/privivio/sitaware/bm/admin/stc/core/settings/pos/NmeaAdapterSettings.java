/*
 * Declares the system settings for the NMEA adapter: whether it is active, whether it scans ports,
 * and the serial port name, flow control, baud rate, data bits, stop bits and parity. Four of the
 * serial settings have inline validators that throw IllegalArgumentException when a value is out
 * of range. Of the four, only baud rate has no default. Port name and flow control have neither a
 * default nor a validator.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.pos;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Configuration of the NMEA Adapter.
 */
@SettingsClass
public class NmeaAdapterSettings {

    /**
     * The private constructor stops instances from being made, so the settings are reached only
     * through the static fields.
     */
    private NmeaAdapterSettings() {
    }

    /**
     * Defaults to false, so the adapter stays off unless the setting is turned on.
     */
    public static final Setting<Boolean> NMEA_ADAPTER_ACTIVATE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "positioning.nmea.activate")
            .defaultValue(false)
            .description("defines whether the adapter is active or not. True means active.")
            .build();

    /**
     * Defaults to true, unlike the activate flag.
     */
    public static final Setting<Boolean> COMM_PORT_SCAN_PORTS = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "positioning.nmea.scanports")
            .defaultValue(true)
            .description("defines whether the adapter will scan for ports sending out NMEA information. True means active.")
            .build();

    /**
     * Has no default and no validator, so any string is accepted.
     */
    public static final Setting<String> COMM_PORT_NAME = new Setting.StringSettingBuilder(SettingType.SYSTEM,
            "positioning.nmea.com.portname")
            .description("defines what com port should be used to communicate with the nmea device")
            .build();

    /**
     * Has no default and no validator, so any string is accepted.
     */
    public static final Setting<String> COMM_PORT_FLOW_CONTROL = new Setting.StringSettingBuilder(SettingType.SYSTEM,
            "positioning.nmea.com.flowcontrol")
            .description("defines whether the adapter is active or not")
            .build();

    /**
     * Has no default value, only a validator.
     */
    public static final Setting<Integer> COMM_PORT_BAUDRATE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "positioning.nmea.com.baudrate")
            .validator(new Setting.Validator<Integer>() {
                @Override
                public void checkValid(Integer setting) {
                    // Rejects zero and any negative number. For example, 0 throws and 1 passes. A
                    // null value fails on unboxing with NullPointerException before this check can
                    // throw.
                    if (setting <= 0) {
                        throw new IllegalArgumentException("Baudrate must be greater than zero '" + setting + "'.");
                    }
                }
            })
            .description("defines the baudrate used for the nmea device")
            .build();

    /**
     * Its default of 8 passes its own validator.
     */
    public static final Setting<Integer> COMM_PORT_DATABITS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "positioning.nmea.com.databits")
            .validator(new Setting.Validator<Integer>() {
                @Override
                public void checkValid(Integer setting) {
                    // Accepts the inclusive range 5 to 8. For example, 4 and 9 throw, while 5 and
                    // 8 pass.
                    if (!(setting >= 5 && setting <= 8)) {
                        throw new IllegalArgumentException("Data Bits must be between 5 and 8, but was '" + setting + "'.");
                    }

                }
            })
            .description("defines the data bits used for the nmea device")
            .defaultValue(8)
            .build();

    /**
     * Defaults to "ONE", which passes its own validator.
     */
    public static final Setting<String> COMM_PORT_STOPBITS = new Setting.StringSettingBuilder(SettingType.SYSTEM,
            "positioning.nmea.com.stopbits")
            .validator(new Setting.Validator<String>() {
                @Override
                public void checkValid(String setting) {
                    // The comparison ignores case, so "one_half" passes like "ONE_HALF". Calling
                    // equalsIgnoreCase on a null setting throws NullPointerException.
                    if (!(setting.equalsIgnoreCase("ONE") || setting.equalsIgnoreCase("TWO") || setting.equalsIgnoreCase("ONE_HALF"))) {
                        throw new IllegalArgumentException("Stop Bits must be either ONE, TWO or ONE_HALF, but was '" + setting + "'.");
                    }
                }
            })
            .description("defines what stop bits used to communicate with the nmea device")
            .defaultValue("ONE")
            .build();

    /**
     * Defaults to "NONE", which the validator accepts.
     */
    public static final Setting<String> COMM_PORT_PARITY = new Setting.StringSettingBuilder(SettingType.SYSTEM,
            "positioning.nmea.com.parity")
            .validator(new Setting.Validator<String>() {
                @Override
                public void checkValid(String setting) {
                    // Matches any of the five names regardless of case. For example, "even" passes
                    // and "EVENS" throws.
                    if (!(setting.equalsIgnoreCase("NONE") || setting.equalsIgnoreCase("ODD") || setting.equalsIgnoreCase("EVEN")
                            || setting.equalsIgnoreCase("MARK") || setting.equalsIgnoreCase("SPACE"))) {
                        throw new IllegalArgumentException("Stop Bits must be either NONE, ODD, EVEN, MARK or SPACE, but was '" + setting + "'.");
                    }
                }
            })
            .description("defines what parity should be used to communicate with the nmea device")
            .defaultValue("NONE")
            .build();

}
