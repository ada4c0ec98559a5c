// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape;

public interface ILcdPointList {
    ILcdPoint getPoint(int index);
    int getPointCount();
}
