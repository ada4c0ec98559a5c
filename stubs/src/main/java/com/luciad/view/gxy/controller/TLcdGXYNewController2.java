// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.map.TLcdMapJPanel;

public class TLcdGXYNewController2 {
    public TLcdGXYNewController2() {}
    public TLcdGXYNewController2(ALcdGXYNewControllerModel2 a0) {}
    public Object canUndo() { return null; }
    public Object getNewControllerModel() { return null; }
    public Object getObject() { return null; }
    public ILcdGXYLayerSubsetList getSnappables() { return null; }
    public void setGXYView(TLcdMapJPanel a0) {}
    public void setPanOnMouseDragExit(boolean a0) {}
    public void setPanOnMouseMoveExit(boolean a0) {}
}
