// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;

public interface ILcd2DEditablePointList extends ILcdPointList {
    ILcdPoint getPoint(int a0);
    int getPointCount();
    void insert2DPoint(int a0, double a1, double a2);
    void move2DPoint(int a0, double a1, double a2);
    void removePointAt(int a0);
}
