// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.shape.ILcdPoint;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import java.awt.Graphics;

public interface ILcdGXYPen {
    Object appendLineTo(ILcdPoint a0, ILcdModelXYWorldTransformation a1, ILcdGXYViewXYWorldTransformation a2, ILcdAWTPath a3) throws com.luciad.util.TLcdOutOfBoundsException;
    void drawHotPoint(int a0, int a1, Graphics a2);
    void drawHotPoint(ILcdPoint a0, ILcdModelXYWorldTransformation a1, ILcdGXYViewXYWorldTransformation a2, Graphics a3) throws com.luciad.util.TLcdOutOfBoundsException;
    int getHotPointSize();
    int getX();
    int getY();
    boolean isArcTouched(ILcdPoint a0, double a1, double a2, double a3, double a4, double a5, int a6, int a7, int a8, ILcdModelXYWorldTransformation a9, ILcdGXYViewXYWorldTransformation a10);
    boolean isTouched(ILcdPoint a0, Object a1, Object a2, int a3, Object a4, Object a5);
    Object moveTo(ILcdPoint a0, ILcdModelXYWorldTransformation a1, ILcdGXYViewXYWorldTransformation a2) throws com.luciad.util.TLcdOutOfBoundsException;
    void resetPosition();
}
