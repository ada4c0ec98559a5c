// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

/** Pans the view by the mouse drags. */
public class TLcdGXYPanController extends ALcdGXYSmartController {
    private MouseEvent last;
    private Cursor cursor;
    private Cursor mouseDownCursor;
    private boolean dragViewOnPan;
    private boolean drawLineOnPan;

    public void mousePressed(MouseEvent a0) { last = a0; }
    public void mouseDragged(MouseEvent a0) {
        if (last != null) doPanGXYView(a0.getX() - last.getX(), a0.getY() - last.getY());
        last = a0;
    }
    public void mouseReleased(MouseEvent a0) { last = null; }
    public void setCursor(Cursor a0) { cursor = a0; }
    public void setMouseDownCursor(Cursor a0) { mouseDownCursor = a0; }
    public void setDragViewOnPan(boolean a0) { dragViewOnPan = a0; }
    public void setDrawLineOnPan(boolean a0) { drawLineOnPan = a0; }
}
