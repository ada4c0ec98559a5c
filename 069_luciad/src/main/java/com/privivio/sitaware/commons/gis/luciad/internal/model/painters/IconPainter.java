package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape3D.ILcd3DEditableBounds;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPen;
import com.luciad.view.gxy.painter.TLcdGXYBoundsPainter;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ShifterAnchorObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Custom implementation of the Luciad IconPainter. <br/>
 * This painter provides additional functionality and overrides default Luciad behavior. <br/>
 * <ul>
 * <li>If a GisObject is an LRF point symbol, isTouched returns false for some modes.
 * <li>A selection border with fill highlighting is painted around selected icons.
 * </ul>
 *
 */
public class IconPainter extends TLcdGXYIconPainter {
    /** Stroke to be used for selection border */
    private static final Stroke LINE_STROKE = new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    /** Color to be used for selection fill */
    private static final Color FILL_COLOR = new Color(0, 0, 0, 51);
    /** Used for painting selection border */
    private ILcdGXYPainter selectionBoundsPainter = new TLcdGXYBoundsPainter();
    /** Used for calculating selection bounds */
    static final int MARGIN = 24;

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        // The selection is painted after the icon so the border and fill overlay it.
        super.paint(graphics, mode, context);
        paintSelection(graphics, mode, context);
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        // an LRF object is never touched in these modes
        if (isLrfObject(getObject()) && ((mode & 2) != 0 || (mode & 0x40) != 0)) {
            return false;
        }

        return super.isTouched(graphics, mode, context);
    }

    private boolean isLrfObject(Object object) {
        if (!(object instanceof SymbolObjectToLuciadObjectAdapter)) {
            return false;
        } else {
            ShapeModelObject modelObject = ((SymbolObjectToLuciadObjectAdapter)object).getGisObject();
            return GisSymbolsUtil.isLRFPointSymbol(modelObject);
        }
    }

    /**
     * Creates bounds that represents the awtRectangle in model coordinates.
     * @param context
     * @param awtRectangle
     * @return 3D bounds representing given awtRectangle
     */
    private ILcd3DEditableBounds createBounds(ILcdGXYContext context, Rectangle awtRectangle) {
        return RectanglePainter.createModelBounds(context, awtRectangle);
    }
    
    /**
     * Retrieves the position of the painted symbol or track object.
     * @param context
     * @return the position of the object
     */
    protected GisPoint getPosition(ILcdGXYContext context) {
        GisPoint gisPoint;
        if (getObject() instanceof SymbolObjectToLuciadObjectAdapter) {
            SymbolObjectToLuciadObjectAdapter symbolObj = (SymbolObjectToLuciadObjectAdapter) getObject();
            
            // Checked inside the symbol branch because this type is also a
            // SymbolObjectToLuciadObjectAdapter. It uses the adapter's first point instead of the
            // GIS object's position.
            if(symbolObj instanceof ShifterAnchorObjectAdapter) {
                gisPoint = ConversionUtil.convertLuciadPointToGisPoint(((ShifterAnchorObjectAdapter) symbolObj).getPoint(0));
            } else {
                gisPoint = symbolObj.getGisObject().getPosition();
            }
        } else if (getObject() instanceof TrackObjectToLuciadObjectAdapter) {
            TrackObjectToLuciadObjectAdapter track = (TrackObjectToLuciadObjectAdapter) getObject();
            gisPoint = track.getGisObject().getPosition();

        } else {
            // Only symbol and track adapters are supported, so painting a selection for any other
            // object throws here.
            throw new IllegalArgumentException("Unexpected object type.");
        }
        return gisPoint;
    }

    Rectangle createAwtRectangle(ILcdGXYContext context, ILcdPoint point, int width, int height) {
        ILcdGXYPen pen = context.getGXYPen();
        try {
            pen.moveTo(point,
                    context.getModelXYWorldTransformation(),
                    context.getGXYViewXYWorldTransformation());
        } catch (TLcdOutOfBoundsException e) {
            // A point that cannot be transformed to the view yields null, and callers then skip
            // the selection.
            return null;
        }
        // The rectangle is centred on the pen position. For example, a 56 by 56 rectangle at pen
        // (200, 100) starts at (172, 72).
        int x = pen.getX() - width / 2;
        int y = pen.getY() - height / 2;
        return new Rectangle(x, y, width, height);
    }

    /**
     * Create a Rectangle in the view space of the specified context that represents on
     * screen bounds for the selection
     * 
     * @return Rectangle with selection bounds
     * 
     * @param context
     *            context to calculate view space for Rectangle
     */
    protected Rectangle createRectangle(ILcdGXYContext context) {
        GisPoint gisPoint = getPosition(context);
        ILcdPoint point = new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
        
        ILcdIcon icon = getIconProvider().getIcon(getObject());
        // MARGIN is added to each dimension, so a 32 by 32 icon gets a 56 by 56 selection
        // rectangle.
        int width = (icon.getIconWidth() + MARGIN);
        int height = (icon.getIconHeight() + MARGIN);

        return createAwtRectangle(context, point, width, height);
    }

    /**
     * Paint selection border with fill highlighting
     * 
     * @param graphics
     *            to paint
     * @param mode
     *            to paint on
     * @param context
     *            the context of the drawing
     */
    private void paintSelection(Graphics graphics, int mode, ILcdGXYContext context) {
        // Nothing is painted unless mode has bit 0x20 set.
        if ((mode & 0x20) != 0) {
            if ((mode & 2) != 0) {
                // Bit 2 is cleared only in the local copy of mode passed to the bounds painter;
                // the icon itself was already painted with the full mode.
                mode &= ~2;
            }

            Rectangle awtRectangle = createRectangle(context);
            if (awtRectangle == null) {
                return;
            }
            
            // The screen rectangle is converted to model bounds because the bounds painter works
            // on a model object.
            selectionBoundsPainter.setObject(createBounds(context, awtRectangle));

            ((Graphics2D) graphics).setStroke(LINE_STROKE);
            selectionBoundsPainter.paint(graphics, mode, context);
            // The fill is drawn last, over the border and the icon, with the semi transparent
            // FILL_COLOR.
            graphics.setColor(FILL_COLOR);
            ((Graphics2D) graphics).fill(awtRectangle);
        }
    }
}
