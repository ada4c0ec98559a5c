package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.ALcdGXYPainter;

import java.awt.Graphics;

/**
 * Painter of an area of sight coverage raster, colored by
 * {@link AreaOfSightPainterProvider#AOS_COLORS_FixedHeight} for the visibility values of
 * {@link AreaOfSightPainterProvider#AOS_LEVELS_FixedHeight}. The map view lays out no rasters, so
 * nothing is painted and the raster is never touched.
 */
class AreaOfSightRasterPainter extends ALcdGXYPainter {

    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, ILcd2DEditableBounds boundsSFCT) throws TLcdNoBoundsException {
        throw new TLcdNoBoundsException("The raster has no bounds in the view");
    }
}
