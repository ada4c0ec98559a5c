package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Utils class for alike forms of functionality between different keyboards
 */
public class OnScreenKeyboardUtils {
    /**
     * The size is read once at class load. Headless gives 0 x 0, and sizes stay zero until
     * setApplicationSize is called.
     */
    private static Dimension applicationSize = !GraphicsEnvironment.isHeadless() ? 
            Toolkit.getDefaultToolkit().getScreenSize() :
            new Dimension(0, 0);

    /**
     * The ratio is 0 until setKeyBoardHeightRatio runs, which gives a keyboard height of 0.
     */
    private static float heightRatio;

    private OnScreenKeyboardUtils() {
    }

    /**
     * Calculates the keyboard size based on the application size and keyboard
     * height ratio
     *
     * @return calculated onscreen keyboard size
     */
    public static Dimension calculateKeyboardSize() {
        Dimension screenSize = getScreenSize();
        // Width is kept and height is truncated: 1920 x 1080 with ratio 0.4 gives 1920 x 432.
        return new Dimension(screenSize.width, (int) (screenSize.height * getKeyBoardHeightRatio()));
    }

    /**
     * Gets the current configured application size
     */
    public static Dimension getScreenSize() {
        return applicationSize;
    }

    /**
     * Gets the height ratio of the on screen keyboard
     * @return heightRatio of the on screen keyboard
     */
    public static float getKeyBoardHeightRatio() {
        return heightRatio;
    }

    /**
     * OnScreenKeyboard height is based on screen resolution of
     * application, with heightRatio being the percentage of screen space
     * available for the OSK.
     *
     * @param heightRatio
     *            the height ratio from the configuration
     */
    public static void setKeyBoardHeightRatio(float heightRatio) {
        OnScreenKeyboardUtils.heightRatio = heightRatio;
    }

    /**
     * Set the application size
     *
     * @param size The size of the application
     */
    public static void setApplicationSize(Dimension size) {
        // The reference is stored as is. Pass a new Dimension rather than changing the old one:
        // the controller keeps the old reference and compares with equals, so an in-place change
        // is not seen as a resize.
        OnScreenKeyboardUtils.applicationSize = size;
    }
}
