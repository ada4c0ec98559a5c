// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.transformation;

import com.luciad.shape.ILcdPoint;

public interface ILcdModelXYWorldTransformation {
    void modelPoint2worldSFCT(ILcdPoint a0, ILcdPoint a1) throws com.luciad.util.TLcdOutOfBoundsException;
    Object worldBounds2modelSFCT(com.luciad.shape.shape2D.ILcd2DEditableBounds a0, com.luciad.shape.shape3D.ILcd3DEditableBounds a1) throws com.luciad.util.TLcdOutOfBoundsException;
    Object worldBounds2modelSFCT(com.luciad.shape.shape3D.TLcdXYZBounds a0, com.luciad.shape.shape3D.TLcdXYZBounds a1) throws com.luciad.util.TLcdOutOfBoundsException;
    void worldPoint2modelSFCT(ILcdPoint a0, com.luciad.shape.shape3D.ILcd3DEditablePoint a1) throws com.luciad.util.TLcdOutOfBoundsException;
}
