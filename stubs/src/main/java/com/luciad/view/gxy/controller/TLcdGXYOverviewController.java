// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.transformation.TLcdMapWorldMapWorldTransformation;
import com.luciad.view.gxy.ILcdGXYView;
import java.awt.Color;

public class TLcdGXYOverviewController extends ALcdGXYSmartController {
    private TLcdMapWorldMapWorldTransformation xyWorldXYWorldTransformation;
    public TLcdGXYOverviewController() {}
    public TLcdGXYOverviewController(ILcdGXYView a0) {}
    public TLcdMapWorldMapWorldTransformation getXYWorldXYWorldTransformation() { return xyWorldXYWorldTransformation; }
    public void setGhostColor(Color a0) {}
    public void setLineWidth(int a0) {}
    public void setXYWorldXYWorldTransformation(TLcdMapWorldMapWorldTransformation a0) { xyWorldXYWorldTransformation = a0; }
}
