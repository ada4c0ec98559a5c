// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.model;

import com.luciad.shape.ILcdPoint;

public class TLcdEditableAPP6AObject {
    public TLcdEditableAPP6AObject() {}
    public TLcdEditableAPP6AObject(String a0, ELcdAPP6Standard a1) {}
    public String getAPP6ACode() { return null; }
    public ILcdPoint getFocusPoint() { return null; }
    public void move2D(double a0, double a1) {}
    public void move2DPoint(int a0, double a1, double a2) {}
    public void putTextModifier(String a0, String a1) {}
    public void setAPP6ACode(String a0) {}
}
