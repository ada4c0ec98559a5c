// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.transformation;

import com.luciad.shape.ILcdPoint;

public interface ILcdModelXYWorldTransformation {
    void modelPoint2worldSFCT(ILcdPoint modelPoint, ILcdPoint worldPointSFCT) throws com.luciad.util.TLcdOutOfBoundsException;
    Object worldBounds2modelSFCT(com.luciad.shape.shape2D.ILcd2DEditableBounds worldBounds, com.luciad.shape.shape3D.ILcd3DEditableBounds modelBoundsSFCT) throws com.luciad.util.TLcdOutOfBoundsException;
    Object worldBounds2modelSFCT(com.luciad.shape.shape3D.TLcdXYZBounds worldBounds, com.luciad.shape.shape3D.TLcdXYZBounds modelBoundsSFCT) throws com.luciad.util.TLcdOutOfBoundsException;
    void worldPoint2modelSFCT(ILcdPoint worldPoint, com.luciad.shape.shape3D.ILcd3DEditablePoint modelPointSFCT) throws com.luciad.util.TLcdOutOfBoundsException;
}
