package com.privivio.sitaware.framework.utilityjse.util;

import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.awt.Color;

/**
 * Class for color resource reading.
 */
public class ColorResourceBundleReader extends ResourceBundleReader {
    /**
     * One parser instance is shared by all readers.
     */
    private static final ColorParser colorParser = new ColorParser();

    /**
     * Create an instance used by the reader to load resources from locale-specific properties files.
     *
     * @param classLoader the class loader to be used for the properties files
     * @param bundleName the name of the properties file.
     */
    public ColorResourceBundleReader(ClassLoader classLoader, String bundleName) {
        super(classLoader, bundleName);
    }

    /**
     * Gets a color value from the property file.
     *
     * @param property the given property
     * @param defaultValue the default value to be returned as default
     * @return the value of the property
     */
    public Color getColor(String property, Color defaultValue) {
        // The lookup and the use of defaultValue are left to getProperty. Values are parsed with
        // Integer.decode, so forms such as 0xRRGGBB and #RRGGBB are read, and any alpha is
        // dropped.
        return getProperty(property, colorParser, defaultValue);
    }
}
