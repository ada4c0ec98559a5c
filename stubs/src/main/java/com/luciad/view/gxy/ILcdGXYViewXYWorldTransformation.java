// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.shape.ILcdPoint;
import java.awt.Point;
import java.awt.Rectangle;

public interface ILcdGXYViewXYWorldTransformation {
    void viewAWTBounds2worldSFCT(Rectangle a0, com.luciad.shape.shape2D.ILcd2DEditableBounds a1);
    void viewAWTPoint2worldSFCT(Point a0, ILcdPoint a1);
    double viewXYDistance2world(double a0);
    void viewXYPoint2worldSFCT(int a0, int a1, ILcdPoint a2);
    double worldDistance2view(double a0);
    void worldPoint2viewAWTPointSFCT(ILcdPoint a0, Point a1);
}
