// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdCircle;

public interface ILcd2DEditableCircle extends ILcdCircle {
}
