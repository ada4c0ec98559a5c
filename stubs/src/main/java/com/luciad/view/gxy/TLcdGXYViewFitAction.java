// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.ILcdExceptionHandler;
import com.luciad.view.map.TLcdMapJPanel;
import java.awt.Rectangle;

public class TLcdGXYViewFitAction {
    public TLcdGXYViewFitAction() {}
    public TLcdGXYViewFitAction(TLcdMapJPanel mapPanel) {}
    public void fitGXYLayers(ILcdGXYLayer[] layers, TLcdMapJPanel mapPanel, Rectangle bounds) {}
    public void setExceptionHandler(ILcdExceptionHandler exceptionHandler) {}
}
