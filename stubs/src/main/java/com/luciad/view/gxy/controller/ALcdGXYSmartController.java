// Stand-in for LuciadLightspeed (not served): only what the project calls.
// Base of the controller stand-ins: takes mouse input for the view it interacts with, holds the
// keys it pans and zooms with.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYController;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.map.TLcdMapJPanel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Map;

public abstract class ALcdGXYSmartController implements ILcdGXYController, MouseListener, MouseMotionListener {
    private ILcdGXYView gxyView;
    private final Map<String, Object> keys = new HashMap<>();

    public ILcdGXYView getGXYView() { return gxyView; }
    public void setGXYView(ILcdGXYView a0) { gxyView = a0; }
    public void startInteraction(ILcdGXYView a0) { gxyView = a0; }
    public void terminateInteraction(ILcdGXYView a0) { gxyView = null; }
    /** Pans the view by the given screen distance. */
    protected void doPanGXYView(int aDeltaX, int aDeltaY) {
        if (gxyView instanceof TLcdMapJPanel) ((TLcdMapJPanel) gxyView).pan(aDeltaX, aDeltaY, true);
    }

    public void mouseClicked(MouseEvent a0) {}
    public void mousePressed(MouseEvent a0) {}
    public void mouseReleased(MouseEvent a0) {}
    public void mouseEntered(MouseEvent a0) {}
    public void mouseExited(MouseEvent a0) {}
    public void mouseDragged(MouseEvent a0) {}
    public void mouseMoved(MouseEvent a0) {}

    public void setDownPanChars(String a0) { keys.put("downPanChars", a0); }
    public void setDownPanCodes(int[][] a0) { keys.put("downPanCodes", a0); }
    public void setLeftPanChars(String a0) { keys.put("leftPanChars", a0); }
    public void setLeftPanCodes(int[][] a0) { keys.put("leftPanCodes", a0); }
    public void setRightPanChars(String a0) { keys.put("rightPanChars", a0); }
    public void setRightPanCodes(int[][] a0) { keys.put("rightPanCodes", a0); }
    public void setUpPanChars(String a0) { keys.put("upPanChars", a0); }
    public void setUpPanCodes(int[][] a0) { keys.put("upPanCodes", a0); }
    public void setZoomInChars(String a0) { keys.put("zoomInChars", a0); }
    public void setZoomInCodes(int[][] a0) { keys.put("zoomInCodes", a0); }
    public void setZoomOutChars(String a0) { keys.put("zoomOutChars", a0); }
    public void setZoomOutCodes(int[][] a0) { keys.put("zoomOutCodes", a0); }
}
