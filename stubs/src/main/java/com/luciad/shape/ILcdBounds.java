// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape;

/** An axis-aligned box: its lower-left location, width and height. */
public interface ILcdBounds {
    boolean contains2D(ILcdPoint point);
    ILcdBounds getBounds();
    double getHeight();
    ILcdPoint getLocation();
    double getWidth();
}
