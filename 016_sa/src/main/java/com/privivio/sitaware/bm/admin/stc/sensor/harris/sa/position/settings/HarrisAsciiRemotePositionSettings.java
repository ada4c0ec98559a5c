/*
 * Declares a system setting that holds a list of remote position serial configurations under the
 * key positioning.l3harris.asciiremote.com. Each array element is parsed by the
 * single-configuration parser.
 */
package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.position.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * System settings class.
 */
public class HarrisAsciiRemotePositionSettings {

    private static final String PREFIX = "positioning.l3harris.asciiremote";

    /**
     * Builds one HarrisAsciiRemotePositionComConfig from a multi-string value.
     */
    public static final SettingParser<HarrisAsciiRemotePositionComConfig> PARSER = new SettingParsers.GenericParserMultiString(HarrisAsciiRemotePositionComConfig.class);
    /**
     * Static fields initialise in textual order, so PARSER must stay declared above this line.
     * Otherwise null would be passed here as the element parser.
     */
    public final static SettingParser<HarrisAsciiRemotePositionComConfig[]> ARR_PARSER = new SettingParsers.ArrayParserMultiString(HarrisAsciiRemotePositionComConfig.class, PARSER);

    public static final Setting<HarrisAsciiRemotePositionComConfig[]> ARRAY
            = new Setting.SettingBuilder<HarrisAsciiRemotePositionComConfig[]>
            (HarrisAsciiRemotePositionComConfig[].class, SettingType.SYSTEM,
                    PREFIX + ".com", ARR_PARSER).build();

}
