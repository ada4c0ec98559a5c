package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.awt.Color;

/**
 * SettingBuilder for java.awt.Color data type.
 */
@JapiAnnotations.SDKUsersImplement
public class ColorSettingBuilder extends Setting.SettingBuilder<Color> {

    /**
     * Creates a ColorSettingBuilder with the given settingType and propertyName.
     *
     * @param settingType  the type of setting (User or System).
     * @param propertyName the name of the property.
     */
    public ColorSettingBuilder(final SettingType settingType, final String propertyName) {
        // All Color settings share the one COLOR_PARSER instance; the parser holds no fields, so
        // sharing it carries no state between settings.
        super(Color.class, settingType, propertyName, ColorSettingParser.COLOR_PARSER);
    }

}
