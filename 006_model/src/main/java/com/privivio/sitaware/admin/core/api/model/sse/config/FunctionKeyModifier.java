package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * Specify a key modifier for global shortcuts.
 */
public enum FunctionKeyModifier {
    /**
     * None specified.
     */
    NONE,

    /**
     * Use ALT key with the global shortcut.
     */
    ALT,

    /**
     * Use CTRL key with the global shortcut.
     */
    CTRL,

    /**
     * Use SHIFT key with the global shortcut.
     */
    SHIFT
}
