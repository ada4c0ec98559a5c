// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public abstract class ALcdGXYNewControllerModel2 {
    public enum CreationStatus { COMMITTABLE, UNCOMMITTABLE }
    public Object create(int editCount, Graphics graphics, MouseEvent event, ILcdGXYLayerSubsetList snappables, ILcdGXYContext context) { return null; }
    public void commit(Object object, int editCount, Graphics graphics, MouseEvent event, ILcdGXYLayerSubsetList snappables, ILcdGXYContext context) {}
    public ILcdGXYLayer getGXYLayer(Graphics graphics, MouseEvent event, ILcdGXYLayerSubsetList snappables, ILcdGXYContext context) { return null; }
    public void cancel(Object object, int editCount, Graphics graphics, MouseEvent event, ILcdGXYLayerSubsetList snappables, ILcdGXYContext context) {}
    public boolean shouldEdit(Object object, int editCount, Graphics graphics, MouseEvent event, ILcdGXYLayerSubsetList snappables, ILcdGXYContext context) { return true; }
}
