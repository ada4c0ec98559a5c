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
    public void setEditControllerModel(TLcdGXYEditControllerModel2 editControllerModel) { this.editControllerModel = editControllerModel; }
    public ILcdGXYLayerSubsetList getSnappables() { return snappables; }
    public void setInstantEditing(boolean instantEditing) { this.instantEditing = instantEditing; }
    protected void drawGhost(int x, int y, int width, int height, Graphics graphics) {}
    protected int selectHowMode(ILcdGXYView view, Rectangle bounds, int mask, MouseEvent event, int eventType) { return TLcdGXYSelectControllerModel2.SELECT_HOW_NO_CHANGE; }
}
