// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.model;

import com.luciad.shape.ILcdPoint;

public class TLcdEditableAPP6AObject {
    public TLcdEditableAPP6AObject() {}
    public TLcdEditableAPP6AObject(String code, ELcdAPP6Standard standard) {}
    /**
     * In this stub getAPP6ACode returns null even after a code is given, unlike Luciad, which
     * returns the stored code.
     */
    public String getAPP6ACode() { return null; }
    public ILcdPoint getFocusPoint() { return null; }
    public void move2D(double x, double y) {}
    public void move2DPoint(int index, double x, double y) {}
    public void putTextModifier(String modifier, String value) {}
    public void setAPP6ACode(String app6aCode) {}
}
