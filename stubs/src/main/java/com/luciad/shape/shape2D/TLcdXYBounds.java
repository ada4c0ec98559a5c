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
    public TLcdXYBounds(ILcdPoint point) { this(point.getX(), point.getY(), 0, 0); }
    public TLcdXYBounds(double x, double y, double width, double height) { this.x = x; this.y = y; this.width = width; this.height = height; }
    public boolean contains2D(ILcdPoint point) { return contains2D(point.getX(), point.getY()); }
    public boolean contains2D(double pointX, double pointY) { return !empty && pointX >= x && pointX <= x + width && pointY >= y && pointY <= y + height; }
    public ILcdBounds getBounds() { return this; }
    public double getHeight() { return height; }
    public double getWidth() { return width; }
    public ILcdPoint getLocation() { return new TLcdXYPoint(x, y); }
    public void setHeight(double height) { this.height = height; }
    public void setTo2DUnion(ILcdBounds bounds) {
        ILcdPoint location = bounds.getLocation();
        setToIncludePoint2D(location.getX(), location.getY());
        setToIncludePoint2D(location.getX() + bounds.getWidth(), location.getY() + bounds.getHeight());
    }
    public void setToIncludePoint2D(ILcdPoint point) { setToIncludePoint2D(point.getX(), point.getY()); }
    public void setToIncludePoint2D(double pointX, double pointY) {
        if (empty) {
            x = pointX; y = pointY; width = 0; height = 0; empty = false;
            return;
        }
        double maxX = Math.max(x + width, pointX), maxY = Math.max(y + height, pointY);
        x = Math.min(x, pointX); y = Math.min(y, pointY); width = maxX - x; height = maxY - y;
    }
    public void move2D(double x, double y) { this.x = x; this.y = y; empty = false; }
}
