// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.transformation.ILcdModelXYWorldTransformation;

public interface ILcdGXYContext {
    int getDeltaX();
    int getDeltaX(int a0);
    int getDeltaY();
    int getDeltaY(int a0);
    ILcdGXYLayer getGXYLayer();
    ILcdGXYPen getGXYPen();
    ILcdGXYView getGXYView();
    ILcdGXYViewXYWorldTransformation getGXYViewXYWorldTransformation();
    int getInputPointCount();
    ILcdModelXYWorldTransformation getModelXYWorldTransformation();
    int getSensitivity();
    Object getSnapTarget();
    Object getSnapTarget(int a0);
    Object getSnapTargetLayer(int a0);
    int getX();
    int getX(int a0);
    int getY();
    int getY(int a0);
}
