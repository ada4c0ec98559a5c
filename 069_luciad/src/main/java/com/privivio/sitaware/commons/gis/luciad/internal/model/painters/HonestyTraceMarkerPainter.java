/*
 * Draws one honesty trace marker at its view position. A non-interval marker is drawn as an image
 * named by its point type, centred horizontally and resting on the point. An interval marker is
 * drawn as a small circle filled with the marker's colour and outlined in white. setObject must
 * run before paint, because paint reads the adaptor stored there; after drawing the marker, paint
 * runs the superclass bounds painter on the same graphics.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.TLcdGXYBoundsPainter;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceMarkerModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.honestytraces.HonestyTraceMarkerToLuciadObjectAdaptor;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Ellipse2D;

/**
 * Painter for honesty trace markers
 *
 */
public class HonestyTraceMarkerPainter extends TLcdGXYBoundsPainter {

    private HonestyTraceMarkerToLuciadObjectAdaptor adaptor;
    private static final ImageResourceReader imagesResourceReader = new ImageResourceReader(
            SymbolPainterFactory.class.getClassLoader());
    /**
     * Diameter in pixels; with integer division the box starts 6 pixels left of and above the
     * point, e.g. point (100, 50) gives a circle inside (94, 44) to (106, 56).
     */
    private static int INTERVAL_MARKER_SIZE = 12;

    @Override
    public void setObject(Object aObject) {
        // The cast happens before the superclass sees the object, so any object that is not this
        // adaptor fails here with a ClassCastException.
        adaptor = (HonestyTraceMarkerToLuciadObjectAdaptor) aObject;
        super.setObject(adaptor);
        setPaintCache(true);
    }

    @Override
    public void paint(Graphics aGraphics, int aRenderMode, ILcdGXYContext context) {

        aGraphics.setColor(Color.BLACK);
        Point point = PainterUtil.convertGisPointToAwtPoint(context, adaptor.getGisObject().getGisPoint());
        if (adaptor.getGisObject().getPointType() != HonestyTraceMarkerModelObject.MarkerPointType.INTERVAL) {
            // The image name comes from the point type, e.g. a 20 by 30 image at point (100, 50)
            // is drawn with its top-left corner at (90, 20).
            Image image = imagesResourceReader.getImage(adaptor.getGisObject().getPointType().getImgName());

            // Center image horizontally and align vertically to bottom
            aGraphics.drawImage(image, point.x - image.getWidth(null) / 2, point.y - image.getHeight(null), null);
        } else {
            drawIntervalMarker((Graphics2D) aGraphics, point);
        }

        super.paint(aGraphics, aRenderMode, context);
    }

    private void drawIntervalMarker(Graphics2D aGraphics, Point point) {
        Graphics2D g = aGraphics;
        // The stroke and colours are set on the caller's graphics and not restored, so they are
        // still in effect when the superclass paint runs afterwards.
        g.setStroke(new BasicStroke(2));
        g.setColor(adaptor.getGisObject().getColor());
        // Fill
        g.fill(new Ellipse2D.Float(point.x - INTERVAL_MARKER_SIZE / 2, point.y - INTERVAL_MARKER_SIZE / 2,
                INTERVAL_MARKER_SIZE, INTERVAL_MARKER_SIZE));
        // Outline
        g.setColor(Color.WHITE);
        g.draw(new Ellipse2D.Float(point.x - INTERVAL_MARKER_SIZE / 2, point.y - INTERVAL_MARKER_SIZE / 2,
                INTERVAL_MARKER_SIZE, INTERVAL_MARKER_SIZE));
    }    
}
