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
    public TLcdGXYContext(ILcdGXYView a0, ILcdGXYLayer a1) { gxyView = a0; gxyLayer = a1; }
    public int getDeltaX() { return deltaX; }
    public int getDeltaX(int a0) { return deltaX; }
    public int getDeltaY() { return deltaY; }
    public int getDeltaY(int a0) { return deltaY; }
    public ILcdGXYLayer getGXYLayer() { return gxyLayer; }
    public ILcdGXYPen getGXYPen() { return gxyPen; }
    public ILcdGXYView getGXYView() { return gxyView; }
    public ILcdGXYViewXYWorldTransformation getGXYViewXYWorldTransformation() {
        return viewXYWorldTransformation == null && gxyView instanceof TLcdMapJPanel
                ? ((TLcdMapJPanel) gxyView).getGXYViewXYWorldTransformation() : viewXYWorldTransformation;
    }
    public int getInputPointCount() { return 0; }
    public ILcdModelXYWorldTransformation getModelXYWorldTransformation() {
        return modelXYWorldTransformation == null && gxyView != null
                ? new TLcdGeodetic2Grid(null, gxyView.getXYWorldReference()) : modelXYWorldTransformation;
    }
    public int getSensitivity() { return sensitivity; }
    public Object getSnapTarget() { return snapTarget; }
    public Object getSnapTarget(int a0) { return snapTarget; }
    public Object getSnapTargetLayer(int a0) { return snapTargetLayer; }
    public int getX() { return x; }
    public int getX(int a0) { return x; }
    public int getY() { return y; }
    public int getY(int a0) { return y; }
    public void resetFor(TLcdGXYLayer a0, TLcdMapJPanel a1) { gxyLayer = a0; gxyView = a1; viewXYWorldTransformation = null; modelXYWorldTransformation = null; }
    public void setDeltaX(int a0) { deltaX = a0; }
    public void setDeltaX(int a0, int a1) { deltaX = a1; }
    public void setDeltaY(int a0) { deltaY = a0; }
    public void setDeltaY(int a0, int a1) { deltaY = a1; }
    public void setGXYLayer(Object a0) { gxyLayer = (ILcdGXYLayer) a0; }
    public void setGXYPen(Object a0) { gxyPen = (ILcdGXYPen) a0; }
    public void setGXYView(Object a0) { gxyView = (ILcdGXYView) a0; }
    public void setGXYViewXYWorldTransformation(Object a0) { viewXYWorldTransformation = (ILcdGXYViewXYWorldTransformation) a0; }
    public void setModelXYWorldTransformation(Object a0) { modelXYWorldTransformation = (ILcdModelXYWorldTransformation) a0; }
    public void setSensitivity(int a0) { sensitivity = a0; }
    public void setSnapTarget(Object a0) { snapTarget = a0; }
    public void setSnapTargetLayer(Object a0) { snapTargetLayer = a0; }
    public void setX(int a0) { x = a0; }
    public void setX(int a0, int a1) { x = a1; }
    public void setY(int a0) { y = a0; }
    public void setY(int a0, int a1) { y = a1; }
}
