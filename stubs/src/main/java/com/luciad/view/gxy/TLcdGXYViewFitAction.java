// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.util.ILcdExceptionHandler;
import com.luciad.view.map.TLcdMapJPanel;
import java.awt.Rectangle;

public class TLcdGXYViewFitAction {
    public TLcdGXYViewFitAction() {}
    public TLcdGXYViewFitAction(TLcdMapJPanel a0) {}
    public void fitGXYLayers(ILcdGXYLayer[] a0, TLcdMapJPanel a1, Rectangle a2) {}
    public void setExceptionHandler(ILcdExceptionHandler a0) {}
}
