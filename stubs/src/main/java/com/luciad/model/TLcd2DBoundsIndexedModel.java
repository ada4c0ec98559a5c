// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcd2DBoundsIndexedModel extends ALcdModel {
    public Object applyOnInteract2DBounds(ILcdPoint a0, boolean a1, Object a2) { return null; }
    public Object elementAt(int a0) { return null; }
    public ILcdBounds getBounds() { return null; }
    public ILcdModelReference getModelReference() { return null; }
    public Object size() { return null; }
}
