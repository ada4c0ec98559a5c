/*
 * Paints M2525 tactical graphics through the inherited wrapper with bit 2 removed from the mode.
 * When the caller's mode had bit 2, it then draws its own hot points on at most the first three
 * points of the adapter's point list, leaving any later points without a handle.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPen;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525TacticalGraphicToLuciadObjectAdapter;

import java.awt.Graphics;

/**
 * Wrapper for M2525TacticalGraphics based on ILcd2DEditablePointList.
 */
public class RipTacticalGraphicsPainterWrapper extends TacticalGraphicsPainterWrapper {

    public RipTacticalGraphicsPainterWrapper(ILcdGXYPainter m2525Painter) {
        super(m2525Painter);
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        super.paint(graphics, 
                // Remove selection mode to avoid default Luciad hotpoint paint.
                mode & ~2, context);
        
        // Tests the caller's original mode, not the reduced one passed above.
        if ((mode & 2) != 0) {
            drawRelevantHotPoints(graphics, context);            
        }
    }

    private void drawRelevantHotPoints(Graphics graphics, ILcdGXYContext context) {
        ILcdGXYPen gxyPen = context.getGXYPen();

        // The cast requires a point-list adapter. The loop stops at three points or at the list's
        // size: five points get handles on indices 0 to 2, two points on 0 and 1, and an empty
        // list gets none.
        ILcd2DEditablePointList points = ((M2525TacticalGraphicToLuciadObjectAdapter) this.getAdapter()).get2DEditablePointList();
        
        //Show hotpoints for the first three points (ripline anchor points)
        for (int i=0;i<3 && i<points.getPointCount();i++) {
            try {
                // A point that cannot be transformed to the view is skipped, and the remaining
                // handles are still drawn.
                gxyPen.drawHotPoint(points.getPoint(i), context.getModelXYWorldTransformation(),
                        context.getGXYViewXYWorldTransformation(), graphics);
            } catch (TLcdOutOfBoundsException exception) {
                // ignore
            }            
        }
    }
}
