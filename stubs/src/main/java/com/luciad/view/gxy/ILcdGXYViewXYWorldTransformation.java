// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.shape.ILcdPoint;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Converts between view pixels and world coordinates; each SFCT method writes its result into the
 * object it is given.
 */
public interface ILcdGXYViewXYWorldTransformation {
    void viewAWTBounds2worldSFCT(Rectangle viewBounds, com.luciad.shape.shape2D.ILcd2DEditableBounds worldBounds);
    void viewAWTPoint2worldSFCT(Point viewPoint, ILcdPoint worldPoint);
    double viewXYDistance2world(double viewDistance);
    void viewXYPoint2worldSFCT(int x, int y, ILcdPoint worldPoint);
    double worldDistance2view(double worldDistance);
    void worldPoint2viewAWTPointSFCT(ILcdPoint worldPoint, Point viewPoint);
}
