/*
 * Declares the Harris Falcon2 driver settings as four system-level array settings, one per
 * transport. Their keys are the positioning.harris.falcon2 prefix followed by .udp, .multicast,
 * .usb or .com, and each is read through the matching config class's ARR_PARSER. The UDP and COM
 * settings carry validators that walk the whole array and throw IllegalArgumentException on a
 * duplicate endpoint, while multicast and USB entries are not checked.
 */
package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Settings for the Harris Falcon2 position drivers.
 */
public class HarrisSaSettings {

    private static final String PREFIX = "positioning.harris.falcon2";

    private HarrisSaSettings() {
        // Private to prevent instances of this class
    }

    /**
     * Note that this setting does not allow multiple configurations with the same port and the
     * same radio address.
     */
    public static final Setting<HarrisUdpPositionConfig[]> UDP_ARR = new Setting.SettingBuilder<HarrisUdpPositionConfig[]>(HarrisUdpPositionConfig[].class,
            SettingType.SYSTEM, PREFIX + ".udp", HarrisUdpPositionConfig.ARR_PARSER).validator(
            new Setting.Validator<HarrisUdpPositionConfig[]>() {
                // Groups radio addresses by port, so a later entry may reuse a port only with a
                // different resolved radio address. For example, entries on port 10011 with radios
                // A, B and then A again pass, pass, and then throw.
                @Override
                public void checkValid(HarrisUdpPositionConfig[] driverConfigurations) {
                    Map<Integer, Set<InetAddress>> portsInUse = new HashMap<>();
                    for (HarrisUdpPositionConfig conf : driverConfigurations) {
                        if (portsInUse.containsKey(conf.getPort())) { //Port already in use, the radio address must differ
                            // getRadioAddress returns null when the IP string is empty or does not
                            // resolve, and the HashSet holds null like any other value. Two
                            // entries on one port without a usable address therefore also count as
                            // duplicates.
                            if (portsInUse.get(conf.getPort()).contains(conf.getRadioAddress())) {
                                throw new IllegalArgumentException("Multiple configurations configured for the same port.");
                            }
                            portsInUse.get(conf.getPort()).add(conf.getRadioAddress());
                        } else { //Insert port to map
                            portsInUse.put(conf.getPort(), new HashSet<>(Arrays.asList(conf.getRadioAddress())));
                        }
                    }
                }
            }).build();

    public static final Setting<HarrisMulticastPositionConfig[]> MULTICAST_ARR = new Setting.SettingBuilder<HarrisMulticastPositionConfig[]>(HarrisMulticastPositionConfig[].class,
            SettingType.SYSTEM, PREFIX + ".multicast", HarrisMulticastPositionConfig.ARR_PARSER)
            .build();

    public static final Setting<HarrisUsbPositionConfig[]> USB_ARR = new Setting.SettingBuilder<HarrisUsbPositionConfig[]>(HarrisUsbPositionConfig[].class,
            SettingType.SYSTEM, PREFIX + ".usb", HarrisUsbPositionConfig.ARR_PARSER)
            .build();

    /**
     * Note that this setting does not allow multiple configurations with the same port
     */
    public static final Setting<HarrisComPositionConfig[]> COM_ARR = new Setting.SettingBuilder<HarrisComPositionConfig[]>(HarrisComPositionConfig[].class,
            SettingType.SYSTEM, PREFIX + ".com", HarrisComPositionConfig.ARR_PARSER)
            .validator(new Setting.Validator<HarrisComPositionConfig[]>() {
                // Rejects the first entry whose port string equals an earlier one. An empty array
                // passes, and two null port names also collide because List.contains matches null.
                @Override
                public void checkValid(HarrisComPositionConfig[] driverConfigurations) {
                    List<String> portsInUse = new ArrayList<>();
                    for (HarrisComPositionConfig conf : driverConfigurations) {
                        if (portsInUse.contains(conf.getPort())) {
                            throw new IllegalArgumentException("Multiple configurations configured for the same COM port.");
                        }
                        portsInUse.add(conf.getPort());
                    }
                }
            }).build();
}
