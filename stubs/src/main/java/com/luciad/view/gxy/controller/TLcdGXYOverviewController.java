// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.transformation.TLcdMapWorldMapWorldTransformation;
import com.luciad.view.gxy.ILcdGXYView;
import java.awt.Color;

public class TLcdGXYOverviewController extends ALcdGXYSmartController {
    private TLcdMapWorldMapWorldTransformation xyWorldXYWorldTransformation;
    public TLcdGXYOverviewController() {}
    /**
     * Ignores the view, which the library's controller keeps as the view it gives the overview of.
     */
    public TLcdGXYOverviewController(ILcdGXYView view) {}
    public TLcdMapWorldMapWorldTransformation getXYWorldXYWorldTransformation() { return xyWorldXYWorldTransformation; }
    public void setGhostColor(Color ghostColor) {}
    public void setLineWidth(int lineWidth) {}
    public void setXYWorldXYWorldTransformation(TLcdMapWorldMapWorldTransformation xyWorldXYWorldTransformation) { this.xyWorldXYWorldTransformation = xyWorldXYWorldTransformation; }
}
