// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.text;

import com.luciad.shape.ILcdPoint;

public class TLcdMGRSFormat {
    public String format(ILcdPoint a0) { return null; }
    public com.luciad.shape.shape2D.ILcd2DEditablePoint parse(String a0) { return null; }
    public void setCoordinateSeparator(char a0) {}
    public void setNumberOfDigits(int a0) {}
}
