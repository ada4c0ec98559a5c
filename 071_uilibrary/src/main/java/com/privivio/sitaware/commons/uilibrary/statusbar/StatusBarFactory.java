package com.privivio.sitaware.commons.uilibrary.statusbar;

import com.privivio.sitaware.commons.uilibrary.statusbar.internal.UIStatusBar;

/**
 * Factory to get hold of the status bar. The factory will always return the same status bar.
 */
public final class StatusBarFactory {

    /**
     * Created lazily on the first call and shared by every later caller.
     */
    private static UIStatusBar uiStatusBar = null;

    private StatusBarFactory() {
    }

    /**
     * Get the StatusBar component
     * @param classificationHeight the height of the classification banner
     * @return The statusbar component
     */
    public static StatusBar getStatusBar(int classificationHeight) {

        if (uiStatusBar == null) {
            // Only the first call's classificationHeight is used. Later calls return the existing
            // bar regardless of the height they pass.
            uiStatusBar = new UIStatusBar(classificationHeight);
        }

        return uiStatusBar;
    }

}
