/*
 * Reports GUI availability: true exactly when the AWT graphics environment is not headless.
 */
package com.privivio.sitaware.mobile.desktop.framework.deviceutilities;

import java.awt.GraphicsEnvironment;

public class GraphicsUtility {

    private GraphicsUtility() {
    }

    public static boolean hasGui() {
        return !GraphicsEnvironment.isHeadless();
    }
}
