// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.shape.ILcdPoint;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import java.awt.Graphics;

public interface ILcdGXYPen {
    Object appendLineTo(ILcdPoint a0, ILcdModelXYWorldTransformation a1, ILcdGXYViewXYWorldTransformation a2, ILcdAWTPath a3);
    void drawHotPoint(int a0, int a1, Graphics a2);
    int getHotPointSize();
    double getX();
    double getY();
    boolean isArcTouched(ILcdPoint a0, ILcdPoint a1, ILcdPoint a2, int a3, int a4, int a5, double a6, double a7, int a8, ILcdModelXYWorldTransformation a9, ILcdGXYViewXYWorldTransformation a10);
    boolean isTouched(ILcdPoint a0, Object a1, Object a2, int a3, Object a4, Object a5);
    Object moveTo(ILcdPoint a0, ILcdModelXYWorldTransformation a1, ILcdGXYViewXYWorldTransformation a2);
    void resetPosition();
}
