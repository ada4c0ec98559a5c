// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public abstract class ALcdGXYNewControllerModel2 {
    public enum CreationStatus { COMMITTABLE, UNCOMMITTABLE }
    public Object create(int a0, Graphics a1, MouseEvent a2, ILcdGXYLayerSubsetList a3, ILcdGXYContext a4) { return null; }
    public void commit(Object a0, int a1, Graphics a2, MouseEvent a3, ILcdGXYLayerSubsetList a4, ILcdGXYContext a5) {}
    public ILcdGXYLayer getGXYLayer(Graphics a0, MouseEvent a1, ILcdGXYLayerSubsetList a2, ILcdGXYContext a3) { return null; }
    public void cancel(Object a0, int a1, Graphics a2, MouseEvent a3, ILcdGXYLayerSubsetList a4, ILcdGXYContext a5) {}
    public boolean shouldEdit(Object a0, int a1, Graphics a2, MouseEvent a3, ILcdGXYLayerSubsetList a4, ILcdGXYContext a5) { return true; }
}
