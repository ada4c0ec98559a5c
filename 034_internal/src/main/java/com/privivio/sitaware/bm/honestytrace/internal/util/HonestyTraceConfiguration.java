package com.privivio.sitaware.bm.honestytrace.internal.util;

import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;

import javax.swing.ImageIcon;

/**
 * Static honesty trace configuration class
 */
public final class HonestyTraceConfiguration {

    /**
     * The "Messages" bundle and the images are resolved through this class's class loader.
     */
    private static final ResourceBundleReader messageBundle = new ResourceBundleReader(HonestyTraceConfiguration.class.getClassLoader(), "Messages");
    private static final ImageResourceReader imageResourceReader = new ImageResourceReader(HonestyTraceConfiguration.class.getClassLoader());

    public static final String HONESTY_TRACES_FOLDER = "HonestyTraces";
    /**
     * Nested under HONESTY_TRACES_FOLDER with a literal backslash, giving "HonestyTraces\Own
     * Trace".
     */
    public static final String OWN_HONESTY_TRACES_FOLDER = HONESTY_TRACES_FOLDER + "\\Own Trace";

    public static String getMessage(String property, String defaultValue) {
        return messageBundle.getString(property, defaultValue);
    }

    /**
     * Get the image icon
     *
     * @param name the name of the image to get
     * @return the image icon
     */
    public static ImageIcon getImageIcon(String name) {
        return imageResourceReader.getImageIcon(name);
    }
}
