// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller.touch;

import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.controller.TLcdGXYNavigateControllerModel;
import java.awt.AWTEvent;

public class TLcdGXYTouchNavigateController extends com.luciad.view.gxy.controller.ALcdGXYSmartController implements com.luciad.input.ILcdAWTEventListener {
    public TLcdGXYTouchNavigateController() {}
    public TLcdGXYTouchNavigateController(TLcdGXYNavigateControllerModel navigateControllerModel, boolean a1, boolean a2, boolean a3) {}
    /**
     * Ignores every event, whereas the library's controller pans and zooms on touch input.
     */
    public void handleAWTEvent(AWTEvent aEvent) {}
}
