package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.UtilResourceManager;

import java.awt.Color;

/**
 * White label utility class. Provides simple white label functionality. 
 * 
 * Uses the environment variable PRIORITISED_RESOURCE_SUFFIX to check which
 * kind of application is running.
 */
public class WhiteLabelUtil {

    /**
     * Resolved once, when the class is initialised.
     */
    private final static UtilResourceManager RM = UtilResourceManager.getRM();

    private static final String SITE_APPLICATION = "-SITE";

    private static final String HARRIS_APPLICATION = "-Partner";

    private static final String WHITE_LABEL_IDENTIFIER = "PRIORITISED_RESOURCE_SUFFIX";

    public static final String SPLASH_TEXT_COLOR = "splash_text_color";

    public static final String ABOUT_TEXT_COLOR = "about_text_color";

    public static final String COPYRIGHT_X_POSITION = "copyright_x_pos";

    public static final String COPYRIGHT_Y_POSITION = "copyright_y_pos";

    public static final String LOADTEXT_X_POSITION = "x-offset-position";

    public static final String LOADTEXT_Y_POSITION = "y-offset-position";

    public static final String ABOUTTEXT_Y_POSITION = "abouttext-y-position";

    public static final String ABOUTTEXT_X_POSITION = "abouttext-x-position";

    /**
     * Get white label custom copyright text.
     *
     * @return the copyright text, or "" if the resource returns null
     */
    public static String getCustomCopyrightText() {
        String text = RM.getString("copyright-text");

        return (text != null) ? text : "";
    }

    /**
     * Gets color default or custom
     *
     * @param defaultColor color used if the property is not a valid color
     * @param property resource key of the custom color
     * @return the custom color, or the default color
     */
    public static Color getColor(Color defaultColor, String property) {

        Color color = defaultColor;

        try {
            // Accepts decimal, 0x/# hex and leading-zero octal. Only NumberFormatException falls
            // back to the default.
            color = Color.decode(RM.getString(property));
        } catch (NumberFormatException ex) {
            // Ignored - use default color
        }

        return color;
    }

    /**
     * Gets integer default or custom
     *
     * @param defaultInt value used if the property is not a valid integer
     * @param property resource key of the custom value
     * @return the custom value, or the default value
     */
    public static int getInt(int defaultInt, String property) {

        int customInt = defaultInt;

        try {
            // The text must be a plain decimal integer. For example, "12 " or "0x0C" gives the
            // default.
            customInt = Integer.parseInt(RM.getString(property));
        } catch (NumberFormatException ex) {
            // Ignored - use default value
        }

        return customInt;
    }

    /**
     * Checks if the White Label identifier equals SITE
     *
     * @return true if White Label identifier equals SITE
     */
    public static boolean isSiteTerminalApplication() {
        String env = System.getenv(WHITE_LABEL_IDENTIFIER);
        // Exact, case-sensitive match including the leading dash. The variable is read on every
        // call.
        return env != null && env.equals(SITE_APPLICATION);
    }

    /**
     * Checks if the White Label identifier equals the partner identifier
     *
     * @return true if White Label identifier equals the partner identifier
     */
    public static boolean isHarrisApplication() {
        String env = System.getenv(WHITE_LABEL_IDENTIFIER);
        // Same exact-match rule as the site check, against the partner suffix.
        return env != null && env.equals(HARRIS_APPLICATION);
    }
}
