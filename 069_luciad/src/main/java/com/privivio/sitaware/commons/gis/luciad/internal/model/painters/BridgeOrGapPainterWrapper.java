/*
 * Paints a bridge or gap graphic through the wrapped painter, then draws one extra hot point for
 * its width when mode bit 2 is set. The handle is drawn after the graphic so that it lies on top
 * of it. The handle position comes from the wrapper's adapter, which must be the bridge-or-gap
 * adapter type.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.ILcdPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPen;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter;

import java.awt.Graphics;

/**
 * Wrapper for painting handles on top of bridge or gap tactical graphics
 */
public class BridgeOrGapPainterWrapper extends TacticalGraphicsPainterWrapper{

    public BridgeOrGapPainterWrapper(ILcdGXYPainter aSource) {
        super(aSource);
    }
    
    @Override
    public void paint(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext)
    {
        super.paint(aGraphics, aMode, aGXYContext);
        
        if ((aMode & 2) != 0) {
            drawHandle(aGraphics, aGXYContext);
        }
    }

    
    private void drawHandle(Graphics aGraphics, ILcdGXYContext aGXYContext)
    {
        ILcdGXYPen pen = aGXYContext.getGXYPen();
        // The cast fails with ClassCastException if the wrapper was built around some other
        // adapter.
        ILcdPoint p = ((M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter)getAdapter()).getWidthHotPoint();
        try
        {
          // If the point can't be transformed to view coordinates, the exception is swallowed and
          // no handle is drawn.
          pen.drawHotPoint(p, aGXYContext.getModelXYWorldTransformation(), aGXYContext.getGXYViewXYWorldTransformation(), aGraphics);
        }
        catch (TLcdOutOfBoundsException e)
        {
        }
    }
}
