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
    public TLcdXYText(String textString, ILcdPoint point, double width, double height, int horizontalAlignment, int verticalAlignment, double rotation) {
        this.textString = textString; location.move2D(point.getX(), point.getY()); this.width = width; this.height = height; this.horizontalAlignment = horizontalAlignment; this.verticalAlignment = verticalAlignment; this.rotation = rotation;
    }
    public void clearCache() {}
    public String getTextString() { return textString; }
    public void setTextString(String textString) { this.textString = textString; }
    public ILcdPoint getLocation() { return location; }
    public void move2D(double x, double y) { location.move2D(x, y); }
    /**
     * In this stub only a point equal to the location counts as contained, whereas Luciad's text
     * checks the area the text covers.
     */
    public boolean contains2D(ILcdPoint point) { return location.contains2D(point); }
}
