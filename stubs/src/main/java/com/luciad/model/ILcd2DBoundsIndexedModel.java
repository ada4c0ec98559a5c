// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import com.luciad.shape.ILcdBounds;
import com.luciad.util.ILcdFunction;

public interface ILcd2DBoundsIndexedModel {
    Object applyOnInteract2DBounds(ILcdBounds a0, boolean a1, ILcdFunction a2, int a3, int a4);
    Object applyOnInteract2DBounds(com.luciad.shape.shape3D.ILcd3DEditableBounds a0, boolean a1, ILcdFunction a2, int a3, int a4);
}
