// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.map.TLcdMapJPanel;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class TLcdGXYEditController2 {
    protected void drawGhost(int a0, int a1, int a2, int a3, Graphics a4) {}
    public TLcdGXYEditControllerModel2 getEditControllerModel() { return null; }
    public ILcdGXYView getGXYView() { return null; }
    public ILcdGXYLayerSubsetList getSnappables() { return null; }
    public void mouseDragged(MouseEvent a0) {}
    public void mousePressed(MouseEvent a0) {}
    public void mouseReleased(MouseEvent a0) {}
    protected int selectHowMode(ILcdGXYView a0, Rectangle a1, int a2, MouseEvent a3, int a4) { return 0; }
    public void setEditControllerModel(TLcdGXYEditControllerModel2 a0) {}
    public void setGXYView(TLcdMapJPanel a0) {}
    public void setInstantEditing(boolean a0) {}
    public void terminateInteraction(TLcdMapJPanel a0) {}
}
