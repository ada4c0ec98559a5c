package com.privivio.sitaware.bm.admin.stc.gpsd.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.util.HashSet;

public class GpsdConfiguration {

    /**
     * Generic parser for this class, built with a set that holds the single name
     * "configurationItems".
     */
    public static final transient SettingParser<GpsdConfiguration> PARSER
            = new SettingParsers.GenericParserMultiString(GpsdConfiguration.class, new HashSet<String>() {
                {
                    add("configurationItems");
                }
            });

    /**
     * Parses an array of configurations by applying PARSER to each element.
     */
    public static final transient SettingParser<GpsdConfiguration[]> ARR_PARSER
            = new SettingParsers.ArrayParserMultiString(GpsdConfiguration.class, PARSER);

    private String gpsdHostAddress = "127.0.0.1";

    private int tcpPort = 2947;

    private boolean rawMode = true;

    /**
     * Stored as the enum name string "NMEA", not as a GpsdRawFormat.
     */
    private String rawFormat = GpsdRawFormat.NMEA.toString();

    private Float deviceAccuracy = 6.0f;


    public GpsdConfiguration() {
    }

    /**
     * Stores each argument as given without validation, so null values replace the defaults.
     */
    public GpsdConfiguration(
            String gpsdHostAddress,
            int tcpPort,
            boolean rawMode,
            String rawFormat,
            Float deviceAccuracy) {

        this.gpsdHostAddress = gpsdHostAddress;
        this.tcpPort = tcpPort;
        this.rawMode = rawMode;
        this.rawFormat = rawFormat;
        this.deviceAccuracy = deviceAccuracy;
    }

    //Getters
    public String getGpsdHostAddress() {
        return gpsdHostAddress;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public boolean isRawMode() {
        return rawMode;
    }

    public String getRawFormat() {
        return rawFormat;
    }

    public Float getDeviceAccuracy() {
        return deviceAccuracy;
    }
}
