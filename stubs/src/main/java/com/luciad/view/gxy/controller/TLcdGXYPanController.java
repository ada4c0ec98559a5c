// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

public class TLcdGXYPanController {
    public void mouseDragged(MouseEvent a0) {}
    public void mousePressed(MouseEvent a0) {}
    public void mouseReleased(MouseEvent a0) {}
    public void setCursor(Cursor a0) {}
    public void setDragViewOnPan(boolean a0) {}
    public void setDrawLineOnPan(boolean a0) {}
    public void setMouseDownCursor(Cursor a0) {}
}
