package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subordinates links painter decorator. This painter decorator will paint links from a superior to its subordinates.
 *
 */
public class SubordinatesLinksPainterDecorator extends AbstractPainterDecorator {
    
    private static Logger logger = LoggerFactory.getLogger(SubordinatesLinksPainterDecorator.class);
    
    /**
     * Constructor
     * 
     * @param painter decorated painter.
     */
    public SubordinatesLinksPainterDecorator(ILcdGXYPainter painter) {
        super(painter);
    }

    @Override
    public Object clone() {
        return new SubordinatesLinksPainterDecorator((ILcdGXYPainter) painter.clone());
    }
    
    @Override
    public TrackObjectToLuciadObjectAdapter getObject() {
        return (TrackObjectToLuciadObjectAdapter) super.getObject();
    }

    /**
     * Gets the {@link RealtimeSymbolGisObject} that is wrapped by this adapter.
     */
    private RealtimeSymbolGisObject getRealtimeObject() {
        RealtimeGisObject realtimeObject = getObject().getGisObject();
        // Assumes every wrapped realtime object is a symbol object; any other type throws
        // ClassCastException.
        return (RealtimeSymbolGisObject) realtimeObject;    
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        // Links are drawn before the symbol so the symbol covers their ends. They are skipped in
        // selection mode so the links are not highlighted along with the symbol.
        if (!isSelectionMode(mode) && shouldShowSubordinates()) {
            drawLinesToSubordinates(graphics, mode, context);
        }

        super.paint(graphics, mode, context);
    }

    /**
     * Check if mode contains the selection flag (0x20), which indicates that this painter is drawing in an area
     * being highlighted to show that it is selected.
     *
     * @param mode painting mode
     * @return true if mode contains the selection flag
     */
    private boolean isSelectionMode(int mode) {
        return (mode & 0x20) != 0;
    }

    /**
     * @return true if this symbol should paint links to subordinates.
     */
    private boolean shouldShowSubordinates() {
        return getRealtimeObject().shouldShowSubordinates();
    }

    /**
     * Draws lines to all subordinates that are currently visible.
     */
    private void drawLinesToSubordinates(Graphics graphics, int mode, ILcdGXYContext context) {
        for (RealtimeSymbolGisObject subordinate : getRealtimeObject().getSubordinates()) {
            // Subordinates on hidden layers get no link.
            if (subordinate.isLayerVisible()) {
                drawLineToSubordinate(subordinate, graphics, mode, context);
            }
        }
    }

    /**
     * Draws a line from the superior symbol to the provided subordinate's symbol.
     *
     * @param subordinate gis object the subordinate
     */
    private void drawLineToSubordinate(RealtimeSymbolGisObject subordinate, Graphics graphics, int mode,
            ILcdGXYContext context) {

        // A bounds failure affects only this one link. It is logged and the loop goes on with the
        // next subordinate.
        try {
            // The superior's bounds are computed again for each subordinate.
            Point superiorPosition = getSuperiorPosition(graphics, mode, context);
            Point subordinatePosition = PainterUtil.convertGisPointToAwtPoint(context, subordinate.getPosition());

            Stroke previousStroke = ((Graphics2D) graphics).getStroke();
            ((Graphics2D) graphics).setStroke(new BasicStroke(2.0f));
            graphics.drawLine(superiorPosition.x,
                    superiorPosition.y,
                    subordinatePosition.x,
                    subordinatePosition.y);
            ((Graphics2D) graphics).setStroke(previousStroke);
        } catch (TLcdNoBoundsException ex) {
            logger.error("Failed to retrieve symbol bounds for " + getObject(), ex);
        }
    }

    /**
     * Calculates the current center position of the current symbol.
     *
     * @return center position of symbol model object
     */
    private Point getSuperiorPosition(Graphics graphics, int mode, ILcdGXYContext context)
            throws TLcdNoBoundsException {
        TLcdXYBounds bounds = new TLcdXYBounds();
        painter.boundsSFCT(graphics, mode, context, bounds);

        return getCenterPointOf(bounds);
    }

    /**
     * Calculates the center point of the provided object's bounds.
     *
     * @param bounds xy bounds
     * @return center point
     */
    private Point getCenterPointOf(TLcdXYBounds bounds) {
        // The pixel values are truncated. For example, x=10 and width 21 give 10 + 10.5 = 20.5,
        // which becomes 20.
        return new Point((int) (bounds.getLocation().getX() + (bounds.getWidth() / 2)),
                (int) (bounds.getLocation().getY() + (bounds.getHeight() / 2)));
    }

}
