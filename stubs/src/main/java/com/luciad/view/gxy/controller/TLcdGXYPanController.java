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

    public void mousePressed(MouseEvent event) { last = event; }
    /**
     * Pans on every drag step; dragViewOnPan and drawLineOnPan are never read, unlike in the
     * library's controller.
     */
    public void mouseDragged(MouseEvent event) {
        if (last != null) doPanGXYView(event.getX() - last.getX(), event.getY() - last.getY());
        last = event;
    }
    public void mouseReleased(MouseEvent event) { last = null; }
    public void setCursor(Cursor cursor) { this.cursor = cursor; }
    public void setMouseDownCursor(Cursor mouseDownCursor) { this.mouseDownCursor = mouseDownCursor; }
    public void setDragViewOnPan(boolean dragViewOnPan) { this.dragViewOnPan = dragViewOnPan; }
    public void setDrawLineOnPan(boolean drawLineOnPan) { this.drawLineOnPan = drawLineOnPan; }
}
