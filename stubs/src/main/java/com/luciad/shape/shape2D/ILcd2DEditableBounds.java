// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public interface ILcd2DEditableBounds extends ILcdBounds {
    void setHeight(double height);
    void setTo2DUnion(ILcdBounds bounds);
    void setToIncludePoint2D(ILcdPoint point);
}
