// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

public class TLcdXYText {
    public TLcdXYText() {}
    public TLcdXYText(String a0, ILcdPoint a1, double a2, double a3, double a4, double a5, double a6) {}
    public void clearCache() {}
    public String getTextString() { return null; }
    public void move2D(Object a0, Object a1) {}
}
