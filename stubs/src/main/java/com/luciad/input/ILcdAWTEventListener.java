// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.input;

import java.awt.AWTEvent;

public interface ILcdAWTEventListener {
    void handleAWTEvent(AWTEvent aEvent);
}
