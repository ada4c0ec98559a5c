// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYController;
import com.luciad.view.gxy.ILcdGXYView;
import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

public class TLcdGXYCompositeController {
    public void addGXYController(ILcdGXYController a0) {}
    public void addGXYController(TLcdGXYEditController2 a0) {}
    public void addGXYController(TLcdGXYNewController2 a0) {}
    public void addGXYController(TLcdGXYPanController a0) {}
    public void addGXYController(TLcdGXYZoomWheelController a0) {}
    public ILcdGXYController getGXYController(int a0) { return null; }
    public int getGXYControllerCount() { return 0; }
    public void handleAWTEvent(AWTEvent a0) {}
    public void mouseDragged(MouseEvent a0) {}
    public void mouseReleased(MouseEvent a0) {}
    public void removeGXYController(int a0) {}
    public void startInteraction(ILcdGXYView a0) {}
    public void terminateInteraction(ILcdGXYView a0) {}
}
