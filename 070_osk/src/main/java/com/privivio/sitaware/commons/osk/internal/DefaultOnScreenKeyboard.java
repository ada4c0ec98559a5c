package com.privivio.sitaware.commons.osk.internal;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Implementation of {@link OnScreenKeyboard} used when no on-screen keyboard is available.
 */
public class DefaultOnScreenKeyboard implements OnScreenKeyboard {

    @Override
    public boolean isAvailable() {
        // Every query reports unavailable or hidden, and every command is ignored, so callers can
        // use this in place of a real keyboard.
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void setBounds(Rectangle bounds) {
        // Do nothing since on-screen keyboard is not available
    }
    
    @Override
    public void setVisible(boolean visibility) {
        // Do nothing since on-screen keyboard is not available
    }

    @Override
    public void close() {
        // Do nothing since on-screen keyboard is not available    
    }

    @Override
    public void setNightModeEnabled(boolean enabled) {
        // Do nothing since on-screen keyboard is not available
    }

    @Override
    public void setNightModeColor(Color nightModeColor) {
        // Do nothing since on-screen keyboard is not available
    }

    @Override
    public double getHeight() {
        // Zero height, the same value the proxy returns for a null keyboard.
        return 0;
    }
    
    @Override
    public void enable() {
        // Do nothing since on-screen keyboard is not available
    }
}
