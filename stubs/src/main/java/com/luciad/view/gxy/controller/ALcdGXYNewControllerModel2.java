// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public abstract class ALcdGXYNewControllerModel2 {
    public enum CreationStatus { COMMITTABLE, UNCOMMITTABLE }
    public void cancel(Object a0, int a1, Graphics a2, MouseEvent a3, ILcdGXYLayerSubsetList a4, ILcdGXYContext a5) {}
    public boolean shouldEdit(Object a0, int a1, Graphics a2, MouseEvent a3, ILcdGXYLayerSubsetList a4, ILcdGXYContext a5) { return true; }
}
