// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.shape.ILcdPoint;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import java.awt.Graphics;

/**
 * Declares a pen that draws and hit-tests model points through a model-to-world and a
 * world-to-view transformation.
 */
public interface ILcdGXYPen {
    Object appendLineTo(ILcdPoint point, ILcdModelXYWorldTransformation modelXYWorldTransformation, ILcdGXYViewXYWorldTransformation viewXYWorldTransformation, ILcdAWTPath awtPath) throws com.luciad.util.TLcdOutOfBoundsException;
    void drawHotPoint(int x, int y, Graphics graphics);
    void drawHotPoint(ILcdPoint point, ILcdModelXYWorldTransformation modelXYWorldTransformation, ILcdGXYViewXYWorldTransformation viewXYWorldTransformation, Graphics graphics) throws com.luciad.util.TLcdOutOfBoundsException;
    int getHotPointSize();
    int getX();
    int getY();
    boolean isArcTouched(ILcdPoint center, double firstRadius, double secondRadius, double a3, double a4, double a5, int x, int y, int sensitivity, ILcdModelXYWorldTransformation modelXYWorldTransformation, ILcdGXYViewXYWorldTransformation viewXYWorldTransformation);
    /**
     * This stub types x, y and both transformations as Object, where the library takes int
     * coordinates and the two transformation interfaces.
     */
    boolean isTouched(ILcdPoint point, Object x, Object y, int sensitivity, Object modelXYWorldTransformation, Object viewXYWorldTransformation);
    Object moveTo(ILcdPoint point, ILcdModelXYWorldTransformation modelXYWorldTransformation, ILcdGXYViewXYWorldTransformation viewXYWorldTransformation) throws com.luciad.util.TLcdOutOfBoundsException;
    void resetPosition();
}
