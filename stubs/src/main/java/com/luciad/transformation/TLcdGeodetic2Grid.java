// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.transformation;

import com.luciad.projection.ILcdProjection;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.reference.TLcdGridReference;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;

/** Lon/lat model points to the world of a grid reference through its projection, and back; with no projection, lon/lat is the world. */
public class TLcdGeodetic2Grid implements ILcdModelXYWorldTransformation {
    private final ILcdProjection projection;
    public TLcdGeodetic2Grid() { this(null, null); }
    public TLcdGeodetic2Grid(TLcdGeodeticReference geodeticReference, Object gridReference) {
        projection = gridReference instanceof TLcdGridReference ? ((TLcdGridReference) gridReference).getProjection() : null;
    }
    public void modelPoint2worldSFCT(ILcdPoint modelPoint, ILcdPoint worldPointSFCT) throws com.luciad.util.TLcdOutOfBoundsException {
        if (projection == null) ((ILcd2DEditablePoint) worldPointSFCT).move2D(modelPoint.getX(), modelPoint.getY());
        else projection.lonLat2worldSFCT(modelPoint, (ILcd2DEditablePoint) worldPointSFCT);
    }
    /**
     * Both bounds overloads leave modelBoundsSFCT untouched and return null, whereas
     * LuciadLightspeed fills the given bounds.
     */
    public Object worldBounds2modelSFCT(com.luciad.shape.shape2D.ILcd2DEditableBounds worldBounds, com.luciad.shape.shape3D.ILcd3DEditableBounds modelBoundsSFCT) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public Object worldBounds2modelSFCT(com.luciad.shape.shape3D.TLcdXYZBounds worldBounds, com.luciad.shape.shape3D.TLcdXYZBounds modelBoundsSFCT) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public void worldPoint2modelSFCT(ILcdPoint worldPoint, ILcdPoint modelPointSFCT) throws com.luciad.util.TLcdOutOfBoundsException {
        if (projection == null) ((ILcd2DEditablePoint) modelPointSFCT).move2D(worldPoint.getX(), worldPoint.getY());
        else projection.world2lonLatSFCT(worldPoint, (ILcd2DEditablePoint) modelPointSFCT);
    }
    public void worldPoint2modelSFCT(ILcdPoint worldPoint, com.luciad.shape.shape3D.ILcd3DEditablePoint modelPointSFCT) throws com.luciad.util.TLcdOutOfBoundsException {
        worldPoint2modelSFCT(worldPoint, (ILcdPoint) modelPointSFCT);
    }
}
