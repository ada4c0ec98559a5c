// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.transformation.TLcdGeodetic2Grid;
import com.luciad.view.map.TLcdMapJPanel;

/**
 * Holds the values set; with none set, the view-to-world transformation is its map view's, and the
 * model-to-world transformation that of its view's world reference.
 */
public class TLcdGXYContext implements ILcdGXYContext {
    private int deltaX;
    private int deltaY;
    private ILcdGXYLayer gxyLayer;
    private ILcdGXYPen gxyPen;
    private ILcdGXYView gxyView;
    private ILcdGXYViewXYWorldTransformation viewXYWorldTransformation;
    private ILcdModelXYWorldTransformation modelXYWorldTransformation;
    private int sensitivity;
    private Object snapTarget;
    private Object snapTargetLayer;
    private int x;
    private int y;

    public TLcdGXYContext() {}
    public TLcdGXYContext(ILcdGXYView gxyView, ILcdGXYLayer gxyLayer) { this.gxyView = gxyView; this.gxyLayer = gxyLayer; }
    public int getDeltaX() { return deltaX; }
    /**
     * Each input-point index reads and writes the same single value in this stub, whereas the
     * library keeps one value per input point.
     */
    public int getDeltaX(int inputPointIndex) { return deltaX; }
    public int getDeltaY() { return deltaY; }
    public int getDeltaY(int inputPointIndex) { return deltaY; }
    public ILcdGXYLayer getGXYLayer() { return gxyLayer; }
    public ILcdGXYPen getGXYPen() { return gxyPen; }
    public ILcdGXYView getGXYView() { return gxyView; }
    public ILcdGXYViewXYWorldTransformation getGXYViewXYWorldTransformation() {
        return viewXYWorldTransformation == null && gxyView instanceof TLcdMapJPanel
                ? ((TLcdMapJPanel) gxyView).getGXYViewXYWorldTransformation() : viewXYWorldTransformation;
    }
    /**
     * Always gives 0 here, whatever input points were set.
     */
    public int getInputPointCount() { return 0; }
    public ILcdModelXYWorldTransformation getModelXYWorldTransformation() {
        // Builds a new transformation on every call, with a null model reference, so the layer's
        // model plays no part.
        return modelXYWorldTransformation == null && gxyView != null
                ? new TLcdGeodetic2Grid(null, gxyView.getXYWorldReference()) : modelXYWorldTransformation;
    }
    public int getSensitivity() { return sensitivity; }
    public Object getSnapTarget() { return snapTarget; }
    public Object getSnapTarget(int inputPointIndex) { return snapTarget; }
    public Object getSnapTargetLayer(int inputPointIndex) { return snapTargetLayer; }
    public int getX() { return x; }
    public int getX(int inputPointIndex) { return x; }
    public int getY() { return y; }
    public int getY(int inputPointIndex) { return y; }
    public void resetFor(TLcdGXYLayer gxyLayer, TLcdMapJPanel gxyView) { this.gxyLayer = gxyLayer; this.gxyView = gxyView; viewXYWorldTransformation = null; modelXYWorldTransformation = null; }
    public void setDeltaX(int deltaX) { this.deltaX = deltaX; }
    public void setDeltaX(int inputPointIndex, int deltaX) { this.deltaX = deltaX; }
    public void setDeltaY(int deltaY) { this.deltaY = deltaY; }
    public void setDeltaY(int inputPointIndex, int deltaY) { this.deltaY = deltaY; }
    /**
     * These setters take Object and cast it, so a wrong type throws ClassCastException at run time
     * rather than failing to compile against the library's typed setters.
     */
    public void setGXYLayer(Object gxyLayer) { this.gxyLayer = (ILcdGXYLayer) gxyLayer; }
    public void setGXYPen(Object gxyPen) { this.gxyPen = (ILcdGXYPen) gxyPen; }
    public void setGXYView(Object gxyView) { this.gxyView = (ILcdGXYView) gxyView; }
    public void setGXYViewXYWorldTransformation(Object viewXYWorldTransformation) { this.viewXYWorldTransformation = (ILcdGXYViewXYWorldTransformation) viewXYWorldTransformation; }
    public void setModelXYWorldTransformation(Object modelXYWorldTransformation) { this.modelXYWorldTransformation = (ILcdModelXYWorldTransformation) modelXYWorldTransformation; }
    public void setSensitivity(int sensitivity) { this.sensitivity = sensitivity; }
    public void setSnapTarget(Object snapTarget) { this.snapTarget = snapTarget; }
    public void setSnapTargetLayer(Object snapTargetLayer) { this.snapTargetLayer = snapTargetLayer; }
    public void setX(int x) { this.x = x; }
    public void setX(int inputPointIndex, int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setY(int inputPointIndex, int y) { this.y = y; }
}
