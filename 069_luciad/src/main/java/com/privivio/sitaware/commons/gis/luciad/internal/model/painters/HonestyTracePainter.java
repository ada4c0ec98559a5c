/*
 * Draws an honesty trace as a polyline that joins its displayed points in order, in the trace's
 * colour and 3 pixels wide. A segment is solid unless its end point is a no-GPS end point; such a
 * segment uses a complex stroke made of repeated small rectangles. setObject must be called first,
 * because paint reads the adapter stored there.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdGXYComplexStroke;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.layer.HonestyTracePoint;
import com.privivio.sitaware.commons.gis.luciad.internal.honestytraces.HonestyTraceToLuciadObjectAdapter;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.List;

/**
 * Painter for honesty trace
 *
 */
public class HonestyTracePainter extends TLcdGXYPointListPainter {

    private HonestyTraceToLuciadObjectAdapter honestyTraceToLuciadObjectAdapter;
    private static int LINE_WIDTH = 3;

    public HonestyTracePainter() {
        super(4);
    }

    @Override
    public void setObject(Object aObject) {
        super.setObject(aObject);
        honestyTraceToLuciadObjectAdapter = (HonestyTraceToLuciadObjectAdapter) aObject;
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        List<HonestyTracePoint> gisPoints = honestyTraceToLuciadObjectAdapter.getGisObject().getDisplayedPoints();

        // The first point is read before the size check, so the list needs at least one point;
        // with exactly one point no segment is drawn.
        HonestyTracePoint fromPoint = gisPoints.get(0);
        if (gisPoints.size() > 1) {
            for (int i = 1; i < gisPoints.size(); i++) {
                HonestyTracePoint toPoint = gisPoints.get(i);
                graphics.setColor(honestyTraceToLuciadObjectAdapter.getGisObject().getColor());
                Graphics2D graphics_2d = (Graphics2D) graphics;
                // Limits the complex stroke to the whole view, from (0, 0) to the view's width and
                // height.
                Rectangle clip = new Rectangle(0, 0, context.getGXYView().getWidth(), context.getGXYView().getHeight());
                // With LINE_WIDTH 3 the repeated shape is a 9 by 3 rectangle and the double array
                // holds 13.5.
                TLcdGXYComplexStroke complex_stroke = new TLcdGXYComplexStroke(new Shape[] { new Rectangle((LINE_WIDTH * 3), LINE_WIDTH) }, 
                        new double[] { LINE_WIDTH * 4.5 }, true, null, 1, clip);

                // The stroke is chosen by the segment's end point, so only the segment that leads
                // into a no-GPS end point is drawn with the complex stroke.
                graphics_2d.setStroke(toPoint.isNoGpsEndPoint() ? complex_stroke : new BasicStroke(LINE_WIDTH));
                drawLine(graphics, PainterUtil.convertPointToAwtPoint(context, fromPoint.getLongitude(), fromPoint.getLatitude()), 
                        PainterUtil.convertPointToAwtPoint(context, toPoint.getLongitude(), toPoint.getLatitude()));
                // The end point becomes the next segment's start, so neighbouring segments share a
                // point.
                fromPoint = toPoint;
            }
        }
    }

    private void drawLine(Graphics graphics, Point fromViewPoint, Point toViewPoint) {
        graphics.drawLine(fromViewPoint.x, fromViewPoint.y, toViewPoint.x, toViewPoint.y);
    }
}
