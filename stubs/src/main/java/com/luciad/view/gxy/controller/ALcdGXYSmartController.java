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
    public void setGXYView(ILcdGXYView gxyView) { this.gxyView = gxyView; }
    public void startInteraction(ILcdGXYView view) { gxyView = view; }
    public void terminateInteraction(ILcdGXYView view) { gxyView = null; }
    /** Pans the view by the given screen distance. */
    protected void doPanGXYView(int aDeltaX, int aDeltaY) {
        // Pans only a TLcdMapJPanel and does nothing for any other view, whereas the library's
        // controller pans any view.
        if (gxyView instanceof TLcdMapJPanel) ((TLcdMapJPanel) gxyView).pan(aDeltaX, aDeltaY, true);
    }

    public void mouseClicked(MouseEvent event) {}
    public void mousePressed(MouseEvent event) {}
    public void mouseReleased(MouseEvent event) {}
    public void mouseEntered(MouseEvent event) {}
    public void mouseExited(MouseEvent event) {}
    public void mouseDragged(MouseEvent event) {}
    public void mouseMoved(MouseEvent event) {}

    /**
     * The pan and zoom keys are only stored in this map and no key event is handled, whereas the
     * library's controller pans and zooms on them.
     */
    public void setDownPanChars(String downPanChars) { keys.put("downPanChars", downPanChars); }
    public void setDownPanCodes(int[][] downPanCodes) { keys.put("downPanCodes", downPanCodes); }
    public void setLeftPanChars(String leftPanChars) { keys.put("leftPanChars", leftPanChars); }
    public void setLeftPanCodes(int[][] leftPanCodes) { keys.put("leftPanCodes", leftPanCodes); }
    public void setRightPanChars(String rightPanChars) { keys.put("rightPanChars", rightPanChars); }
    public void setRightPanCodes(int[][] rightPanCodes) { keys.put("rightPanCodes", rightPanCodes); }
    public void setUpPanChars(String upPanChars) { keys.put("upPanChars", upPanChars); }
    public void setUpPanCodes(int[][] upPanCodes) { keys.put("upPanCodes", upPanCodes); }
    public void setZoomInChars(String zoomInChars) { keys.put("zoomInChars", zoomInChars); }
    public void setZoomInCodes(int[][] zoomInCodes) { keys.put("zoomInCodes", zoomInCodes); }
    public void setZoomOutChars(String zoomOutChars) { keys.put("zoomOutChars", zoomOutChars); }
    public void setZoomOutCodes(int[][] zoomOutCodes) { keys.put("zoomOutCodes", zoomOutCodes); }
}
