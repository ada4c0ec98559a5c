// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdGXYLayerSubsetList;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** Edits the selected objects of the view through its edit controller model (no ghost is drawn). */
public class TLcdGXYEditController2 extends ALcdGXYSmartController {
    private final ILcdGXYLayerSubsetList snappables = new TLcdGXYLayerSubsetList();
    private TLcdGXYEditControllerModel2 editControllerModel = new TLcdGXYEditControllerModel2();
    private boolean instantEditing;

    public TLcdGXYEditControllerModel2 getEditControllerModel() { return editControllerModel; }
    public void setEditControllerModel(TLcdGXYEditControllerModel2 a0) { editControllerModel = a0; }
    public ILcdGXYLayerSubsetList getSnappables() { return snappables; }
    public void setInstantEditing(boolean a0) { instantEditing = a0; }
    protected void drawGhost(int a0, int a1, int a2, int a3, Graphics a4) {}
    protected int selectHowMode(ILcdGXYView a0, Rectangle a1, int a2, MouseEvent a3, int a4) { return TLcdGXYSelectControllerModel2.SELECT_HOW_NO_CHANGE; }
}
