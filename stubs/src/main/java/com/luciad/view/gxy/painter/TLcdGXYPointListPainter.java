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
    public TLcdGXYPointListPainter(int pointListMode) { this.pointListMode = pointListMode; }
    /** As the editor of a point list being created (the new controller's clicks), appends the model point under the mouse. */
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
        TLcdXYPoint world = new TLcdXYPoint();
        TLcdLonLatHeightPoint model = new TLcdLonLatHeightPoint();
        context.getGXYViewXYWorldTransformation().viewXYPoint2worldSFCT(context.getX(), context.getY(), world);
        try {
            context.getModelXYWorldTransformation().worldPoint2modelSFCT(world, model);
        } catch (TLcdOutOfBoundsException e) {
            return false;
        }
        append2DPoint((ILcd2DEditablePointList) getObject(), model.getX(), model.getY(), mode, context);
        return true;
    }
    /** Appends (x, y) to the point list being created. */
    public void append2DPoint(ILcd2DEditablePointList pointList, double x, double y, int mode, ILcdGXYContext context) { pointList.insert2DPoint(pointList.getPointCount(), x, y); }
    /** Inserts (x, y) at the index in the point list being edited. */
    public void insert2DPoint(ILcd2DEditablePointList pointList, int index, double x, double y, int mode, ILcdGXYContext context) { pointList.insert2DPoint(index, x, y); }
    /** The index of the point under the input; no point is touched in a view that paints nothing. */
    public int getTouchedPoint(ILcdGXYContext context) { return -1; }
    public int getTouchedSegment(Graphics graphics, int mode, ILcdGXYContext context) { return -1; }
    public void setupGraphicsForLine(Graphics graphics, int mode, ILcdGXYContext context) { if (getLineStyle() != null) getLineStyle().setupGraphics(graphics, getObject(), mode, context); }
}
