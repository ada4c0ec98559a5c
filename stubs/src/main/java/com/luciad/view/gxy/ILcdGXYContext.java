// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.transformation.ILcdModelXYWorldTransformation;

/**
 * Declares the values that painters and editors read during one interaction: the view, layer and
 * pen, both transformations, and the position, move and snap target of each input point.
 */
public interface ILcdGXYContext {
    int getDeltaX();
    int getDeltaX(int inputPointIndex);
    int getDeltaY();
    int getDeltaY(int inputPointIndex);
    ILcdGXYLayer getGXYLayer();
    ILcdGXYPen getGXYPen();
    ILcdGXYView getGXYView();
    ILcdGXYViewXYWorldTransformation getGXYViewXYWorldTransformation();
    int getInputPointCount();
    ILcdModelXYWorldTransformation getModelXYWorldTransformation();
    int getSensitivity();
    Object getSnapTarget();
    Object getSnapTarget(int inputPointIndex);
    Object getSnapTargetLayer(int inputPointIndex);
    int getX();
    int getX(int inputPointIndex);
    int getY();
    int getY(int inputPointIndex);
}
