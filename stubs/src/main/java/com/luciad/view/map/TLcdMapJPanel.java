// Stand-in for LuciadLightspeed (not served): only what the project calls.
// The map view: holds its layers (bottom first), grid layer, controller, scale, rotation and origins;
// paints nothing. Size and graphics are the Swing panel's own. It starts with a plain grid layer.
package com.luciad.view.map;

import com.luciad.gui.ILcdIcon;
import com.luciad.model.ILcdModel;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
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
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JPanel;

public class TLcdMapJPanel extends JPanel implements ILcdGXYView {
    private final List<ILcdLayer> layers = new ArrayList<>();
    private TLcdGXYLayer gridLayer = new TLcdGXYLayer();
    private boolean withGridLayer;
    private ILcdGXYController gxyController;
    private ILcdGXYLayerFactory gxyLayerFactory;
    private ILcdGXYViewLabelPlacer labelPlacer;
    private ILcdXYWorldReference xyWorldReference;
    private double scale = 1.0;
    private double minScale;
    private double maxScale = Double.MAX_VALUE;
    private double rotation;
    private Point viewOrigin = new Point();
    private ILcdPoint worldOrigin = new TLcdXYPoint();
    private int numberOfCachedBackgroundLayers;
    private boolean smartPan;

    public void addGXYLayer(ILcdGXYLayer a0) { if (!layers.contains(a0)) layers.add(a0); }
    /** Adds a layer for the model made by the layer factory, if there is one. */
    public void addModel(ILcdModel a0) {
        ILcdGXYLayer layer = gxyLayerFactory == null ? null : gxyLayerFactory.createGXYLayer(a0);
        if (layer != null) addGXYLayer(layer);
    }
    public boolean containsLayer(ILcdLayer a0) { return layers.contains(a0); }
    public int indexOf(ILcdLayer a0) { return layers.indexOf(a0); }
    public int layerCount() { return layers.size(); }
    public ILcdLayer getLayer(int a0) { return layers.get(a0); }
    public ILcdLayer layerOf(ILcdModel a0) {
        for (ILcdLayer layer : layers) if (layer.getModel() == a0) return layer;
        throw new IllegalArgumentException("No layer for model " + a0);
    }
    public Enumeration<ILcdLayer> layers() { return Collections.enumeration(new ArrayList<>(layers)); }
    public Enumeration<ILcdLayer> layersBackwards() {
        List<ILcdLayer> backwards = new ArrayList<>(layers);
        Collections.reverse(backwards);
        return Collections.enumeration(backwards);
    }
    public void moveLayerAt(int a0, ILcdLayer a1) {
        if (!layers.remove(a1)) throw new IllegalArgumentException("Layer not in view: " + a1);
        layers.add(a0, a1);
    }
    public void removeLayer(ILcdLayer a0) { layers.remove(a0); }
    public TLcdGXYLayer getGridLayer() { return gridLayer; }
    public void setGridLayer(ILcdGXYLayer a0) { gridLayer = (TLcdGXYLayer) a0; }
    public void setWithGridLayer(boolean a0) { withGridLayer = a0; }
    public void invalidateGXYLayer(ILcdGXYLayer a0, boolean a1, Object a2, String a3) {}

    public ILcdGXYController getGXYController() { return gxyController; }
    /** Ends the interaction of the controller set before, starts the given one's, and hands it the mouse input. */
    public void setGXYController(ILcdGXYController a0) {
        if (gxyController != null) gxyController.terminateInteraction(this);
        if (gxyController instanceof MouseListener) removeMouseListener((MouseListener) gxyController);
        if (gxyController instanceof MouseMotionListener) removeMouseMotionListener((MouseMotionListener) gxyController);
        gxyController = a0;
        if (a0 != null) a0.startInteraction(this);
        if (a0 instanceof MouseListener) addMouseListener((MouseListener) a0);
        if (a0 instanceof MouseMotionListener) addMouseMotionListener((MouseMotionListener) a0);
    }
    public ILcdGXYLayerFactory getGXYLayerFactory() { return gxyLayerFactory; }
    public void setGXYLayerFactory(ILcdGXYLayerFactory a0) { gxyLayerFactory = a0; }
    public void setGXYViewLabelPlacer(ILcdGXYViewLabelPlacer a0) { labelPlacer = a0; }
    /** The world origin shows at the view origin; scale is view pixels per world unit; world y grows upwards. */
    public ILcdGXYViewXYWorldTransformation getGXYViewXYWorldTransformation() {
        double x0 = worldOrigin.getX(), y0 = worldOrigin.getY();
        return new ILcdGXYViewXYWorldTransformation() {
            public void viewXYPoint2worldSFCT(int a0, int a1, ILcdPoint a2) {
                ((ILcd2DEditablePoint) a2).move2D(x0 + (a0 - viewOrigin.x) / scale, y0 - (a1 - viewOrigin.y) / scale);
            }
            public void viewAWTPoint2worldSFCT(Point a0, ILcdPoint a1) { viewXYPoint2worldSFCT(a0.x, a0.y, a1); }
            public void viewAWTBounds2worldSFCT(Rectangle a0, ILcd2DEditableBounds a1) {
                TLcdXYPoint lowerLeft = new TLcdXYPoint(), upperRight = new TLcdXYPoint();
                viewXYPoint2worldSFCT(a0.x, a0.y + a0.height, lowerLeft);
                viewXYPoint2worldSFCT(a0.x + a0.width, a0.y, upperRight);
                a1.setToIncludePoint2D(lowerLeft);
                a1.setToIncludePoint2D(upperRight);
            }
            public double viewXYDistance2world(double a0) { return a0 / scale; }
            public double worldDistance2view(double a0) { return a0 * scale; }
            public void worldPoint2viewAWTPointSFCT(ILcdPoint a0, Point a1) {
                a1.setLocation((int) Math.round(viewOrigin.x + (a0.getX() - x0) * scale), (int) Math.round(viewOrigin.y - (a0.getY() - y0) * scale));
            }
        };
    }
    public ILcdXYWorldReference getXYWorldReference() { return xyWorldReference; }
    public void setXYWorldReference(ILcdXYWorldReference a0) { xyWorldReference = a0; }

    public double getScale() { return scale; }
    public void setScale(double a0) {
        double old = scale;
        scale = Math.max(minScale, Math.min(maxScale, a0));
        firePropertyChange("scale", old, scale);
    }
    public double getMinScale() { return minScale; }
    public void setMinScale(double a0) { minScale = a0; }
    public double getMaxScale() { return maxScale; }
    public void setMaxScale(double a0) { maxScale = a0; }
    public double getRotation() { return rotation; }
    public void setRotation(double a0) { rotation = a0; }
    public Point getViewOrigin() { return new Point(viewOrigin); }
    public void setViewOrigin(Point a0) { viewOrigin = new Point(a0); }
    public void setViewOrigin(Point a0, boolean a1) { setViewOrigin(a0); }
    public ILcdPoint getWorldOrigin() { return worldOrigin; }
    public void setWorldOrigin(ILcdPoint a0) {
        ILcdPoint old = worldOrigin;
        worldOrigin = new TLcdXYPoint(a0.getX(), a0.getY());
        firePropertyChange("worldOrigin", old, worldOrigin);
    }
    public void setWorldOrigin(ILcdPoint a0, boolean a1, boolean a2) { setWorldOrigin(a0); }
    public void pan(int a0, int a1, boolean a2) {}
    public void putCornerIcon(ILcdIcon a0, int a1) {}
    public void setNumberOfCachedBackgroundLayers(int a0) { numberOfCachedBackgroundLayers = a0; }
    public void setSmartPan(boolean a0) { smartPan = a0; }
    protected void paintComponent(Graphics a0) {}
}
