// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape;

public interface ILcdCircle {
    ILcdPoint getCenter();
    double getRadius();
}
