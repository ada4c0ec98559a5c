package com.privivio.sitaware.commons.osk.internal;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;

import java.awt.Dimension;

/**
 * basic static util methods.
 */
public class OnScreenKeyboardUtils {

    /**
     * Static and shared; the activator replaces it from the style at start.
     */
    private static float heightRatio = 0.3f;

    /**
     * Calculate the desired size for On-screen keyboard.
     *
     * @return Dimension, the desired size of the component
     */
    public static Dimension calculateKeyboardSize() {
        Dimension screenSize = DisplayUtils.getScreenDimensionPixels();

        // Full screen width, height truncated to an int, e.g. 1080 × 0.3 = 324 pixels.
        return new Dimension(screenSize.width, (int) (screenSize.height * getKeyBoardHeightRatio()));
    }

    public static float getKeyBoardHeightRatio() {
        return heightRatio;
    }

    public static void setKeyBoardHeightRatio(float heightRatio) {
        OnScreenKeyboardUtils.heightRatio = heightRatio;
    }
}
