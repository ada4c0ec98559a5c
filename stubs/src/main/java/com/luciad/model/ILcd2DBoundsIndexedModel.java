// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import com.luciad.shape.ILcdBounds;
import com.luciad.util.ILcdFunction;

public interface ILcd2DBoundsIndexedModel extends ILcdModel {
    int applyOnInteract2DBounds(ILcdBounds bounds, boolean strictInteract, ILcdFunction function, double precisionX, double precisionY);
    int applyOnInteract2DBounds(com.luciad.shape.shape3D.ILcd3DEditableBounds bounds, boolean strictInteract, ILcdFunction function, double precisionX, double precisionY);
}
