/*
 * Decorates an MS2525 label painter so that each ring of a circular range fan gets a radius label
 * and an altitude label. setObject stores the painted object as the range-fan adapter, and it must
 * be called before paintLabel reads it. paintLabel turns the adapter into circles, pairs circle i
 * with altitude i, and for each pair builds both text bounds, arranges them and draws the two
 * strings. All drawing happens on a copy of the graphics that is styled from the object's MS2525
 * style and then disposed.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableCircle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RangeFanCircularToLuciadObjectAdapter;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;

/**
 * Label painter for rendering circular range fans.
 *
 */
class M2525RangeFanCircularLabelPainter extends AbstractLabelPainterDecorator {

    private final ILcdGXYLabelPainter decoratedPainter;
    private final ApplicationSettingsComponent appSettings;
    
    private M2525RangeFanCircularToLuciadObjectAdapter object;

    M2525RangeFanCircularLabelPainter(final ILcdGXYLabelPainter m2525LabelPainter, ApplicationSettingsComponent appSettings) {
        super(m2525LabelPainter);
        this.decoratedPainter = m2525LabelPainter;
        this.appSettings = appSettings;
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        // The cast throws a ClassCastException if the object is not a circular range-fan adapter.
        this.object = (M2525RangeFanCircularToLuciadObjectAdapter) object;
    }

    @Override
    public void paintLabel(Graphics graphics, int mode, ILcdGXYContext context) {
        
        // Working on a copy means the stroke, colour and font set here do not carry over to the
        // caller's graphics.
        graphics = prepareGraphics(graphics.create());
        
        List<ILcd2DEditableCircle> circles = M2525RangeFanPainterUtil.pointsToCircles(object);
        List<GisAltitude> altitudes = object.getAltitudes();
        
        // The altitudes list needs at least one entry per circle; a shorter list throws an
        // IndexOutOfBoundsException here.
        for (int i = 0; i < circles.size(); i++) {
            paintCircle(circles.get(i), i, altitudes.get(i), graphics, context);
        }
        
        // Only the copy made at the start is disposed.
        graphics.dispose();
    }
    
    private Graphics prepareGraphics(Graphics g) {
        
        // The label colour and font are applied only when both the style and its label font are
        // present; otherwise the copy keeps the colour and font it inherited.
        ILcdMS2525bStyle style = object.getMS2525bStyle();
        ((Graphics2D) g).setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        
        if (style != null && style.getLabelFont() != null) {
            g.setColor(style.getLabelColor());
            g.setFont(style.getLabelFont());
        }
        
        return g;
    }
    
    private void paintCircle(ILcd2DEditableCircle circle, int circlePosition, GisAltitude circleAltitude, Graphics g, ILcdGXYContext context) {
        
        M2525RangeFanPainterUtil.StringBounds radius = radiusBounds(circle, circlePosition, g, context);
        M2525RangeFanPainterUtil.StringBounds altitude = altitudeBounds(circleAltitude, circle, g, context);
        // Both bounds are handed to arrangeVertically before drawing, and drawString then uses
        // whatever x and y they hold after that call.
        M2525RangeFanPainterUtil.arrangeVertically(g, radius.bounds, altitude.bounds);
        
        g.drawString(radius.value, radius.bounds.x, radius.bounds.y);
        g.drawString(altitude.value, altitude.bounds.x, altitude.bounds.y);
    }

    private M2525RangeFanPainterUtil.StringBounds radiusBounds(ILcd2DEditableCircle circle, int circlePosition, Graphics g, ILcdGXYContext context) {
        return M2525RangeFanPainterUtil.getRadiusBounds(circle.getRadius(), getCircleRadiusPrefix(circlePosition), M2525RangeFanPainterUtil.circlePoint(circle), g, context, appSettings);
    }
    
    private String getCircleRadiusPrefix(int circlePosition) {
        // Position 0 yields "MIN RG ", and position 2 yields "MAX RG (2) ".
        return circlePosition == 0 ? "MIN RG " : String.format("MAX RG (%d) ", circlePosition);
    }
    
    private M2525RangeFanPainterUtil.StringBounds altitudeBounds(GisAltitude altitude, ILcd2DEditableCircle circle, Graphics g, ILcdGXYContext context) {
        
        return M2525RangeFanPainterUtil.getAltitudeBounds(altitude, M2525RangeFanPainterUtil.circlePoint(circle), g, context, appSettings);
    }

    @Override
    public Object clone() {
        // The copy shares the decorated painter and settings but not the current object, so
        // setObject must be called on the copy before it paints.
        return new M2525RangeFanCircularLabelPainter(decoratedPainter, appSettings);
    }
}
