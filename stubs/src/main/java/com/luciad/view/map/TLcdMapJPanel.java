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

/**
 * This stub keeps layers, controller, scale and origins but never draws them, unlike the
 * LuciadLightspeed map panel, which paints its layers.
 */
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

    public void addGXYLayer(ILcdGXYLayer layer) { if (!layers.contains(layer)) layers.add(layer); }
    /** Adds a layer for the model made by the layer factory, if there is one. */
    public void addModel(ILcdModel model) {
        ILcdGXYLayer layer = gxyLayerFactory == null ? null : gxyLayerFactory.createGXYLayer(model);
        if (layer != null) addGXYLayer(layer);
    }
    public boolean containsLayer(ILcdLayer layer) { return layers.contains(layer); }
    public int indexOf(ILcdLayer layer) { return layers.indexOf(layer); }
    public int layerCount() { return layers.size(); }
    public ILcdLayer getLayer(int index) { return layers.get(index); }
    public ILcdLayer layerOf(ILcdModel model) {
        for (ILcdLayer layer : layers) if (layer.getModel() == model) return layer;
        throw new IllegalArgumentException("No layer for model " + model);
    }
    public Enumeration<ILcdLayer> layers() { return Collections.enumeration(new ArrayList<>(layers)); }
    public Enumeration<ILcdLayer> layersBackwards() {
        List<ILcdLayer> backwards = new ArrayList<>(layers);
        Collections.reverse(backwards);
        return Collections.enumeration(backwards);
    }
    public void moveLayerAt(int index, ILcdLayer layer) {
        if (!layers.remove(layer)) throw new IllegalArgumentException("Layer not in view: " + layer);
        layers.add(index, layer);
    }
    public void removeLayer(ILcdLayer layer) { layers.remove(layer); }
    public TLcdGXYLayer getGridLayer() { return gridLayer; }
    public void setGridLayer(ILcdGXYLayer gridLayer) { this.gridLayer = (TLcdGXYLayer) gridLayer; }
    public void setWithGridLayer(boolean withGridLayer) { this.withGridLayer = withGridLayer; }
    /**
     * This stub ignores the invalidation, so nothing is repainted, unlike LuciadLightspeed, where
     * the view repaints the layer.
     */
    public void invalidateGXYLayer(ILcdGXYLayer layer, boolean a1, Object source, String message) {}

    public ILcdGXYController getGXYController() { return gxyController; }
    /** Ends the interaction of the controller set before, starts the given one's, and hands it the mouse input. */
    public void setGXYController(ILcdGXYController controller) {
        if (gxyController != null) gxyController.terminateInteraction(this);
        if (gxyController instanceof MouseListener) removeMouseListener((MouseListener) gxyController);
        if (gxyController instanceof MouseMotionListener) removeMouseMotionListener((MouseMotionListener) gxyController);
        gxyController = controller;
        if (controller != null) controller.startInteraction(this);
        if (controller instanceof MouseListener) addMouseListener((MouseListener) controller);
        if (controller instanceof MouseMotionListener) addMouseMotionListener((MouseMotionListener) controller);
    }
    public ILcdGXYLayerFactory getGXYLayerFactory() { return gxyLayerFactory; }
    public void setGXYLayerFactory(ILcdGXYLayerFactory gxyLayerFactory) { this.gxyLayerFactory = gxyLayerFactory; }
    public void setGXYViewLabelPlacer(ILcdGXYViewLabelPlacer labelPlacer) { this.labelPlacer = labelPlacer; }
    /** The world origin shows at the view origin; scale is view pixels per world unit; world y grows upwards. */
    public ILcdGXYViewXYWorldTransformation getGXYViewXYWorldTransformation() {
        double x0 = worldOrigin.getX(), y0 = worldOrigin.getY();
        return new ILcdGXYViewXYWorldTransformation() {
            public void viewXYPoint2worldSFCT(int x, int y, ILcdPoint worldPoint) {
                ((ILcd2DEditablePoint) worldPoint).move2D(x0 + (x - viewOrigin.x) / scale, y0 - (y - viewOrigin.y) / scale);
            }
            public void viewAWTPoint2worldSFCT(Point viewPoint, ILcdPoint worldPoint) { viewXYPoint2worldSFCT(viewPoint.x, viewPoint.y, worldPoint); }
            public void viewAWTBounds2worldSFCT(Rectangle viewBounds, ILcd2DEditableBounds worldBounds) {
                TLcdXYPoint lowerLeft = new TLcdXYPoint(), upperRight = new TLcdXYPoint();
                viewXYPoint2worldSFCT(viewBounds.x, viewBounds.y + viewBounds.height, lowerLeft);
                viewXYPoint2worldSFCT(viewBounds.x + viewBounds.width, viewBounds.y, upperRight);
                worldBounds.setToIncludePoint2D(lowerLeft);
                worldBounds.setToIncludePoint2D(upperRight);
            }
            public double viewXYDistance2world(double viewDistance) { return viewDistance / scale; }
            public double worldDistance2view(double worldDistance) { return worldDistance * scale; }
            public void worldPoint2viewAWTPointSFCT(ILcdPoint worldPoint, Point viewPoint) {
                viewPoint.setLocation((int) Math.round(viewOrigin.x + (worldPoint.getX() - x0) * scale), (int) Math.round(viewOrigin.y - (worldPoint.getY() - y0) * scale));
            }
        };
    }
    public ILcdXYWorldReference getXYWorldReference() { return xyWorldReference; }
    public void setXYWorldReference(ILcdXYWorldReference xyWorldReference) { this.xyWorldReference = xyWorldReference; }

    public double getScale() { return scale; }
    public void setScale(double newScale) {
        double old = scale;
        scale = Math.max(minScale, Math.min(maxScale, newScale));
        firePropertyChange("scale", old, scale);
    }
    public double getMinScale() { return minScale; }
    public void setMinScale(double minScale) { this.minScale = minScale; }
    public double getMaxScale() { return maxScale; }
    public void setMaxScale(double maxScale) { this.maxScale = maxScale; }
    public double getRotation() { return rotation; }
    public void setRotation(double rotation) { this.rotation = rotation; }
    public Point getViewOrigin() { return new Point(viewOrigin); }
    public void setViewOrigin(Point viewOrigin) { this.viewOrigin = new Point(viewOrigin); }
    public void setViewOrigin(Point viewOrigin, boolean a1) { setViewOrigin(viewOrigin); }
    public ILcdPoint getWorldOrigin() { return worldOrigin; }
    public void setWorldOrigin(ILcdPoint newWorldOrigin) {
        ILcdPoint old = worldOrigin;
        worldOrigin = new TLcdXYPoint(newWorldOrigin.getX(), newWorldOrigin.getY());
        firePropertyChange("worldOrigin", old, worldOrigin);
    }
    public void setWorldOrigin(ILcdPoint newWorldOrigin, boolean a1, boolean a2) { setWorldOrigin(newWorldOrigin); }
    /**
     * This stub does nothing here, so the view origin and world origin stay where they were,
     * unlike LuciadLightspeed, where panning moves the view.
     */
    public void pan(int deltaX, int deltaY, boolean repaint) {}
    /**
     * This stub drops the icon, so no corner icon ever appears, unlike LuciadLightspeed, which
     * shows it in the given corner.
     */
    public void putCornerIcon(ILcdIcon icon, int corner) {}
    public void setNumberOfCachedBackgroundLayers(int numberOfCachedBackgroundLayers) { this.numberOfCachedBackgroundLayers = numberOfCachedBackgroundLayers; }
    public void setSmartPan(boolean smartPan) { this.smartPan = smartPan; }
    protected void paintComponent(Graphics graphics) {}
}
