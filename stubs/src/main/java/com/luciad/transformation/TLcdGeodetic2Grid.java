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
    public TLcdGeodetic2Grid(TLcdGeodeticReference a0, Object a1) {
        projection = a1 instanceof TLcdGridReference ? ((TLcdGridReference) a1).getProjection() : null;
    }
    public void modelPoint2worldSFCT(ILcdPoint a0, ILcdPoint a1) throws com.luciad.util.TLcdOutOfBoundsException {
        if (projection == null) ((ILcd2DEditablePoint) a1).move2D(a0.getX(), a0.getY());
        else projection.lonLat2worldSFCT(a0, (ILcd2DEditablePoint) a1);
    }
    public Object worldBounds2modelSFCT(com.luciad.shape.shape2D.ILcd2DEditableBounds a0, com.luciad.shape.shape3D.ILcd3DEditableBounds a1) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public Object worldBounds2modelSFCT(com.luciad.shape.shape3D.TLcdXYZBounds a0, com.luciad.shape.shape3D.TLcdXYZBounds a1) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public void worldPoint2modelSFCT(ILcdPoint a0, ILcdPoint a1) throws com.luciad.util.TLcdOutOfBoundsException {
        if (projection == null) ((ILcd2DEditablePoint) a1).move2D(a0.getX(), a0.getY());
        else projection.world2lonLatSFCT(a0, (ILcd2DEditablePoint) a1);
    }
    public void worldPoint2modelSFCT(ILcdPoint a0, com.luciad.shape.shape3D.ILcd3DEditablePoint a1) throws com.luciad.util.TLcdOutOfBoundsException {
        worldPoint2modelSFCT(a0, (ILcdPoint) a1);
    }
}
