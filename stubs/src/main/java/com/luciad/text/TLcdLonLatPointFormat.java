// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.text;

public class TLcdLonLatPointFormat implements Cloneable {
    public TLcdLonLatPointFormat() {}
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public TLcdLonLatPointFormat(String a0) {}
    public String format(double a0, double a1) { return null; }
    public com.luciad.shape.shape2D.ILcd2DEditablePoint parse(String a0) { return null; }
}
