// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map;

import com.luciad.gui.ILcdIcon;
import com.luciad.model.ILcdModel;
import com.luciad.shape.ILcdPoint;
import com.luciad.view.ILcdLayer;
import com.luciad.view.ILcdXYWorldReference;
import com.luciad.view.gxy.ILcdGXYController;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerFactory;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.gxy.controller.TLcdGXYOverviewController;
import com.luciad.view.gxy.labeling.ILcdGXYViewLabelPlacer;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import javax.swing.JPanel;

public class TLcdMapJPanel extends JPanel implements ILcdGXYView {
    public void addGXYLayer(ILcdGXYLayer a0) {}
    public void addModel(ILcdModel a0) {}
    public Object containsLayer(TLcdGXYLayer a0) { return null; }
    public ILcdGXYController getGXYController() { return null; }
    public ILcdGXYLayerFactory getGXYLayerFactory() { return null; }
    public ILcdGXYViewXYWorldTransformation getGXYViewXYWorldTransformation() { return null; }
    public Graphics getGraphics() { return null; }
    public TLcdGXYLayer getGridLayer() { return null; }
    public int getHeight() { return 0; }
    public ILcdLayer getLayer(int a0) { return null; }
    public double getMaxScale() { return 0.0; }
    public double getMinScale() { return 0.0; }
    public double getRotation() { return 0.0; }
    public double getScale() { return 0.0; }
    public Point getViewOrigin() { return null; }
    public int getWidth() { return 0; }
    public ILcdPoint getWorldOrigin() { return null; }
    public ILcdXYWorldReference getXYWorldReference() { return null; }
    public int indexOf(TLcdGXYLayer a0) { return 0; }
    public void invalidateGXYLayer(ILcdGXYLayer a0, boolean a1, Object a2, String a3) {}
    public Object layerCount() { return null; }
    public Object layerOf(ILcdModel a0) { return null; }
    public Object layers() { return null; }
    public Enumeration layersBackwards() { return null; }
    public void moveLayerAt(int a0, ILcdLayer a1) {}
    public void moveLayerAt(int a0, ILcdGXYLayer a1) {}
    protected void paintComponent(Graphics a0) {}
    public void pan(int a0, int a1, boolean a2) {}
    public void putCornerIcon(ILcdIcon a0, int a1) {}
    public void removeLayer(ILcdLayer a0) {}
    public void removeLayer(ILcdGXYLayer a0) {}
    public void setGXYController(TLcdGXYCompositeController a0) {}
    public void setGXYController(TLcdGXYOverviewController a0) {}
    public void setGXYLayerFactory(ILcdGXYLayerFactory a0) {}
    public void setGXYViewLabelPlacer(ILcdGXYViewLabelPlacer a0) {}
    public void setGridLayer(Object a0) {}
    public void setMaxScale(double a0) {}
    public void setMinScale(double a0) {}
    public void setNumberOfCachedBackgroundLayers(int a0) {}
    public void setRotation(double a0) {}
    public void setScale(double a0) {}
    public void setSmartPan(boolean a0) {}
    public void setViewOrigin(Point a0) {}
    public void setViewOrigin(Point a0, boolean a1) {}
    public void setWithGridLayer(boolean a0) {}
    public void setWorldOrigin(ILcdPoint a0) {}
    public void setWorldOrigin(ILcdPoint a0, boolean a1, boolean a2) {}
    public void setXYWorldReference(ILcdXYWorldReference a0) {}
}
