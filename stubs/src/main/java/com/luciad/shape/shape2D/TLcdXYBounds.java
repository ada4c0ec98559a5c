// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

/** A box from (x, y) with a width and height; a new one is empty until it includes a point or bounds. */
public class TLcdXYBounds implements ILcd2DEditableBounds {
    protected double x;
    protected double y;
    protected double width;
    protected double height;
    private boolean empty;
    public TLcdXYBounds() { empty = true; }
    public TLcdXYBounds(ILcdPoint a0) { this(a0.getX(), a0.getY(), 0, 0); }
    public TLcdXYBounds(double a0, double a1, double a2, double a3) { x = a0; y = a1; width = a2; height = a3; }
    public boolean contains2D(ILcdPoint a0) { return contains2D(a0.getX(), a0.getY()); }
    public boolean contains2D(double a0, double a1) { return !empty && a0 >= x && a0 <= x + width && a1 >= y && a1 <= y + height; }
    public ILcdBounds getBounds() { return this; }
    public double getHeight() { return height; }
    public double getWidth() { return width; }
    public ILcdPoint getLocation() { return new TLcdXYPoint(x, y); }
    public void setHeight(double a0) { height = a0; }
    public void setTo2DUnion(ILcdBounds a0) {
        ILcdPoint location = a0.getLocation();
        setToIncludePoint2D(location.getX(), location.getY());
        setToIncludePoint2D(location.getX() + a0.getWidth(), location.getY() + a0.getHeight());
    }
    public void setToIncludePoint2D(ILcdPoint a0) { setToIncludePoint2D(a0.getX(), a0.getY()); }
    public void setToIncludePoint2D(double a0, double a1) {
        if (empty) {
            x = a0; y = a1; width = 0; height = 0; empty = false;
            return;
        }
        double maxX = Math.max(x + width, a0), maxY = Math.max(y + height, a1);
        x = Math.min(x, a0); y = Math.min(y, a1); width = maxX - x; height = maxY - y;
    }
    public void move2D(double a0, double a1) { x = a0; y = a1; empty = false; }
}
