// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

import com.luciad.shape.ILcdPoint;

public interface ILcd3DEditablePoint extends ILcdPoint, com.luciad.shape.shape2D.ILcd2DEditablePoint {
}
