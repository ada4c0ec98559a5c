// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import java.awt.Graphics;

public class TLcdGXYPointListPainter extends ALcdGXYAreaPainter {
    private int pointListMode;

    public TLcdGXYPointListPainter() {}
    public TLcdGXYPointListPainter(int a0) { pointListMode = a0; }
    /** As the editor of a point list being created (the new controller's clicks), appends the model point under the mouse. */
    public boolean edit(Graphics a0, int a1, ILcdGXYContext a2) {
        TLcdXYPoint world = new TLcdXYPoint();
        TLcdLonLatHeightPoint model = new TLcdLonLatHeightPoint();
        a2.getGXYViewXYWorldTransformation().viewXYPoint2worldSFCT(a2.getX(), a2.getY(), world);
        try {
            a2.getModelXYWorldTransformation().worldPoint2modelSFCT(world, model);
        } catch (TLcdOutOfBoundsException e) {
            return false;
        }
        append2DPoint((ILcd2DEditablePointList) getObject(), model.getX(), model.getY(), a1, a2);
        return true;
    }
    /** Appends (x, y) to the point list being created. */
    public void append2DPoint(ILcd2DEditablePointList a0, double a1, double a2, int a3, ILcdGXYContext a4) { a0.insert2DPoint(a0.getPointCount(), a1, a2); }
    /** Inserts (x, y) at the index in the point list being edited. */
    public void insert2DPoint(ILcd2DEditablePointList a0, int a1, double a2, double a3, int a4, ILcdGXYContext a5) { a0.insert2DPoint(a1, a2, a3); }
    /** The index of the point under the input; no point is touched in a view that paints nothing. */
    public int getTouchedPoint(ILcdGXYContext a0) { return -1; }
    public int getTouchedSegment(Graphics a0, int a1, ILcdGXYContext a2) { return -1; }
    public void setupGraphicsForLine(Graphics a0, int a1, ILcdGXYContext a2) { if (getLineStyle() != null) getLineStyle().setupGraphics(a0, getObject(), a1, a2); }
}
