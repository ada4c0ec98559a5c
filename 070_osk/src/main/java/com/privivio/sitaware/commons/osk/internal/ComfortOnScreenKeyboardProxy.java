/*
 * Wraps an OnScreenKeyboard and forwards each call to it. Queries that return a value go through
 * syncCall and hand back its result, while setters, close and enable go through asyncCall and
 * return nothing to the caller. getHeight is the exception and reads the wrapped keyboard
 * directly.
 */
package com.privivio.sitaware.commons.osk.internal;

import com.privivio.sitaware.framework.utility.concurrent.Proxy;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Proxy class for ComfortOnScreenKeyboard. All method calls are simply
 * forwarded to the corresponding method on the keyboard, either
 * synchronously or asynchronously.
 */
public class ComfortOnScreenKeyboardProxy extends Proxy implements OnScreenKeyboard {
    
    private final OnScreenKeyboard keyboard;
    
    public ComfortOnScreenKeyboardProxy(OnScreenKeyboard keyboard) {
        super("OSK");
        this.keyboard = keyboard;
    }
    
    @Override
    public boolean isAvailable() {
        return syncCall(keyboard::isAvailable);
    }

    @Override
    public void setVisible(boolean visibility) {
        // The lambda captures the visibility argument, so the wrapped keyboard receives the value
        // given at call time.
        asyncCall(() -> keyboard.setVisible(visibility));
    }

    @Override
    public boolean isVisible() {
        return syncCall(keyboard::isVisible);
    }

    @Override
    public void setBounds(Rectangle bounds) {
        asyncCall(() -> keyboard.setBounds(bounds));
    }

    @Override
    public void close() {
        asyncCall(keyboard::close);
    }

    @Override
    public void setNightModeEnabled(boolean enabled) {
        asyncCall(() -> keyboard.setNightModeEnabled(enabled));
    }

    @Override
    public void setNightModeColor(Color nightModeColor) {
        asyncCall(() -> keyboard.setNightModeColor(nightModeColor));
    }

    @Override
    public double getHeight() {
        // Bypasses syncCall and reads the height directly; a null keyboard yields 0.
        return keyboard == null ? 0 : keyboard.getHeight();
    }

    @Override
    public void enable() {
        asyncCall(keyboard::enable);
    }

}
