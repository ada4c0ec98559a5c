// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.view.map.TLcdMapJPanel;

public class TLcdGXYContext implements ILcdGXYContext {
    public TLcdGXYContext() {}
    public TLcdGXYContext(ILcdGXYView a0, ILcdGXYLayer a1) {}
    public int getDeltaX() { return 0; }
    public int getDeltaX(int a0) { return 0; }
    public int getDeltaY() { return 0; }
    public int getDeltaY(int a0) { return 0; }
    public ILcdGXYLayer getGXYLayer() { return null; }
    public ILcdGXYPen getGXYPen() { return null; }
    public ILcdGXYView getGXYView() { return null; }
    public ILcdGXYViewXYWorldTransformation getGXYViewXYWorldTransformation() { return null; }
    public int getInputPointCount() { return 0; }
    public ILcdModelXYWorldTransformation getModelXYWorldTransformation() { return null; }
    public int getSensitivity() { return 0; }
    public Object getSnapTarget() { return null; }
    public Object getSnapTarget(int a0) { return null; }
    public Object getSnapTargetLayer(int a0) { return null; }
    public int getX() { return 0; }
    public int getX(int a0) { return 0; }
    public int getY() { return 0; }
    public int getY(int a0) { return 0; }
    public void resetFor(TLcdGXYLayer a0, TLcdMapJPanel a1) {}
    public void setDeltaX(int a0) {}
    public void setDeltaX(int a0, int a1) {}
    public void setDeltaY(int a0) {}
    public void setDeltaY(int a0, int a1) {}
    public void setGXYLayer(Object a0) {}
    public void setGXYPen(Object a0) {}
    public void setGXYView(Object a0) {}
    public void setGXYViewXYWorldTransformation(Object a0) {}
    public void setModelXYWorldTransformation(Object a0) {}
    public void setSensitivity(int a0) {}
    public void setSnapTarget(Object a0) {}
    public void setSnapTargetLayer(Object a0) {}
    public void setX(int a0) {}
    public void setX(int a0, int a1) {}
    public void setY(int a0) {}
    public void setY(int a0, int a1) {}
}
