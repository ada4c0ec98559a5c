package com.privivio.sitaware.commons.osk;

/**
 * This interface is used to notify registered listeners when the OSK window has been enabled.
 */
public interface KeyboardListener  {

    /**
     * Called when the OSK window has been enabled; the callback carries no arguments.
     */
    void keyboardEnabled();
}
