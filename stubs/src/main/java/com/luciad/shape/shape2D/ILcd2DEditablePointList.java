// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;

public interface ILcd2DEditablePointList extends ILcdPointList {
    ILcdPoint getPoint(int index);
    int getPointCount();
    void insert2DPoint(int index, double x, double y);
    void move2DPoint(int index, double x, double y);
    void removePointAt(int index);
}
