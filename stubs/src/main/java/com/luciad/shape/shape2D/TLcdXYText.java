// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

/** A text at a point, with its size, alignment and rotation. */
public class TLcdXYText extends ALcd2DEditableShape {
    private String textString;
    private final TLcdXYPoint location = new TLcdXYPoint();
    private double width;
    private double height;
    private int horizontalAlignment;
    private int verticalAlignment;
    private double rotation;
    public TLcdXYText() {}
    public TLcdXYText(String a0, ILcdPoint a1, double a2, double a3, int a4, int a5, double a6) {
        textString = a0; location.move2D(a1.getX(), a1.getY()); width = a2; height = a3; horizontalAlignment = a4; verticalAlignment = a5; rotation = a6;
    }
    public void clearCache() {}
    public String getTextString() { return textString; }
    public void setTextString(String a0) { textString = a0; }
    public ILcdPoint getLocation() { return location; }
    public void move2D(double a0, double a1) { location.move2D(a0, a1); }
    public boolean contains2D(ILcdPoint a0) { return location.contains2D(a0); }
}
