/*
 * Defines the Falcon II system settings, each an array of position configs read through that
 * config class's ARR_PARSER under one shared key prefix. The UDP and COM settings attach
 * validators that reject clashing entries, while USB has none. UDP entries clash on port plus
 * resolved radio address, and COM entries clash on the port string alone.
 */
package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.settings;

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
 * Settings class.
 * Contains the Harris SA system settings.
 * Can be initialised from either UDP, USB or COM ports
 */
public class HarrisSaSettings {

    private HarrisSaSettings() {
    }

    /**
     * Each setting key appends a transport suffix, giving for example
     * "positioning.harris.falcon2.udp" and "positioning.harris.falcon2.com".
     */
    private static final String FALCON_2_PREFIX = "positioning.harris.falcon2";

    /** XML array object for FALCON II UDP configuration. */
    public static final Setting<HarrisUdpPositionConfig[]> FALCON2_UDP_ARR = new Setting.SettingBuilder<>(
            HarrisUdpPositionConfig[].class, SettingType.SYSTEM,
            FALCON_2_PREFIX + ".udp", HarrisUdpPositionConfig.ARR_PARSER)
            .validator(new Setting.Validator<HarrisUdpPositionConfig[]>() {
                @Override
                public void checkValid(HarrisUdpPositionConfig[] driverConfigurations) {
                    // Maps each UDP port to the radio addresses already claimed on it, so one port
                    // may serve several distinct radios.
                    Map<Integer, Set<InetAddress>> portsInUse = new HashMap<>();
                    for (HarrisUdpPositionConfig conf : driverConfigurations) {
                        if (portsInUse.containsKey(conf.getPort())) {
                            // getRadioAddress returns null for a blank or unresolvable address, so
                            // two such entries on one port clash, e.g. both on 10011.
                            if (portsInUse.get(conf.getPort()).contains(conf.getRadioAddress())) {
                                 throw new IllegalArgumentException(
                                         "Multiple configurations configured for the same port.");
                            }
                            portsInUse.get(conf.getPort()).add(conf.getRadioAddress());
                        } else {
                            // A null address is stored as a single null element, which HashSet
                            // accepts, so later address-less entries on this port are caught.
                            portsInUse.put(conf.getPort(), new HashSet<>(Arrays.asList(conf.getRadioAddress())));
                        }
                    }
                }
            })
            .build();


    /** XML object for FALCON II USB configuration. */
    public static final Setting<HarrisUsbPositionConfig[]> FALCON2_USB_ARR = new Setting.SettingBuilder<>(
            HarrisUsbPositionConfig[].class, SettingType.SYSTEM,
            FALCON_2_PREFIX + ".usb", HarrisUsbPositionConfig.ARR_PARSER)
            .build();

    public static final Setting<HarrisComPositionConfig[]> FALCON2_COM_ARR = new Setting.SettingBuilder<>(
            HarrisComPositionConfig[].class, SettingType.SYSTEM,
            FALCON_2_PREFIX + ".com", HarrisComPositionConfig.ARR_PARSER)
            .validator(new Setting.Validator<HarrisComPositionConfig[]>() {
                @Override
                public void checkValid(HarrisComPositionConfig[] driverConfigurations) {
                    // Matching uses String equals, so "COM1" and "com1" count as different ports,
                    // and two null ports clash.
                    List<String> portsInUse = new ArrayList<>();
                    for (HarrisComPositionConfig conf:driverConfigurations) {
                        if (portsInUse.contains(conf.getPort())) {
                            throw new IllegalArgumentException(
                                    "Multiple configurations configured for the same COM port.");
                        }
                        portsInUse.add(conf.getPort());
                    }
                }
            })
            .build();
}
