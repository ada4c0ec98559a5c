// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import com.luciad.shape.ILcdBounds;
import com.luciad.util.ILcdFunction;

public interface ILcd2DBoundsIndexedModel extends ILcdModel {
    int applyOnInteract2DBounds(ILcdBounds a0, boolean a1, ILcdFunction a2, double a3, double a4);
    int applyOnInteract2DBounds(com.luciad.shape.shape3D.ILcd3DEditableBounds a0, boolean a1, ILcdFunction a2, double a3, double a4);
}
