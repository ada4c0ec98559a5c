/*
 * Paints one range ring as a circle, taking its colour, width and dash pattern from the ring's GIS
 * model object. After the circle it writes the ring's name at the point due north of the centre at
 * the ring's radius. For an own-position ring with the extended turret shown, it also draws a
 * shadowed line from the centre toward the turret direction. setObject must run before paint,
 * because paint reads only the model object cached there. The length of the turret line comes from
 * getDistanceBetweenCenterAndLastRing, which keeps it mostly beyond the second-last ring.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.painter.TLcdGXYCirclePainter;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingToLuciadObjectAdaptor;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsPainterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.Serializable;

/**
 * Custom painter for range rings.
 */
public class RangeRingPainter extends TLcdGXYCirclePainter {
    private RangeRingToLuciadObjectAdaptor rrAdaptor;
    private RangeRingsGisModelObject gisModelObject;

    /**
     * Half-transparent white, drawn wide under the turret line so that line gets a light border.
     */
    private static final Color GREY_COLOR_FOR_TURRET_SHADOW = new Color(1.0f, 1.0f, 1.0f, 0.5f);

    private GeoTools geoTools;

    public RangeRingPainter(GeoTools geoTools) {
        this.geoTools = geoTools;
    }

    @Override
    public void setObject(Object aObject) {
        super.setObject(aObject);
        // Throws ClassCastException for any object that is not a range ring adaptor; the model
        // object cached here feeds paint and the turret helpers.
        this.rrAdaptor = (RangeRingToLuciadObjectAdaptor) aObject;
        gisModelObject = rrAdaptor.getGisObject();
    }

    @Override
    public void paint(Graphics aGraphics, int aRenderMode, ILcdGXYContext aGXYContext) {
        Graphics2D graphics2D = (Graphics2D) aGraphics;

        // Integer division halves the model width, so width 4 gives a stroke of 2 and width 3
        // gives 1.
        int width = gisModelObject.getLineWidth().getWidth() / 2;

        // The intersection cast makes the lambda Serializable; it reads the colour when the circle
        // is drawn, so colour changes on the model show on the next paint.
        setLineStyle((ILcdGXYPainterStyle & Serializable) (graphics, object, index, context) -> graphics.setColor(gisModelObject.getColor()));

        BasicStroke rrStroke = RangeRingsPainterUtil.getNormalStroke(width);
        graphics2D.setStroke(isLineDashed() ? RangeRingsPainterUtil.getDashedStroke(aGXYContext, rrStroke, width)
                : rrStroke);

        //Check if this is selected RR or not.
        boolean selected = (aRenderMode & 0x20) != 0;

        // Selected rings replace the line style with a lighter colour; black is mapped to gray
        // because brighter() barely changes pure black.
        if (selected) {
            Color oldCircleColor = gisModelObject.getColor();
            final Color newColor =
                    oldCircleColor.equals(Color.BLACK) ? Color.GRAY : oldCircleColor.brighter();
            setLineStyle((ILcdGXYPainterStyle & Serializable) (graphics, object, index, context) -> graphics
                    .setColor(newColor));
        }

        // The superclass draws the circle with the stroke and line style set above.
        super.paint(aGraphics, aRenderMode, aGXYContext);

        // Paint the title of the Range ring.
        TLcdLonLatPoint startPoint = MathUtil.getGeodesicPoint(new TLcdLonLatPoint(
                        gisModelObject.getGisPoint().longitude, gisModelObject.getGisPoint().latitude),
                gisModelObject.getRadius(), 0.0);

        graphics2D.setColor(Color.BLACK);
        graphics2D.setFont(new Font(GisUiUtil.getGisFontFamily(),Font.BOLD, 13));
        // Passes half the pixel width of the name, measured with the bold 13-point font just set,
        // together with the north point converted to screen coordinates.
        PainterUtil.writeText(graphics2D, PainterUtil.convertGisPointToAwtPoint(aGXYContext, new GisPoint(startPoint.getLat(), startPoint.getLon())), gisModelObject.getName(), 5,
                graphics2D.getFontMetrics(graphics2D.getFont()).stringWidth(gisModelObject.getName())/2);

        if (gisModelObject.isOwnPositionRangeRing() && gisModelObject.isExtendedTurretVisible()){
            redrawExtendedTurret(graphics2D, aGXYContext);
        }
    }

    private void redrawExtendedTurret(Graphics2D graphics2D, ILcdGXYContext aGXYContext) {
        double turretDirection = gisModelObject.getTurretDirectionAngle();
        GisPoint gisCenterPoint = gisModelObject.getGisPoint();
        GisPoint gisToPoint = geoTools.getGeodesicPoint(gisCenterPoint, getDistanceBetweenCenterAndLastRing(), turretDirection);
        Point centerPoint = PainterUtil.convertPointToAwtPoint(aGXYContext, gisCenterPoint.longitude, gisCenterPoint.latitude);
        Point toPoint = PainterUtil.convertPointToAwtPoint(aGXYContext, gisToPoint.longitude, gisToPoint.latitude);

        //Draw lightgrey line to give pointing arrow a "shadow"
        graphics2D.setStroke(new BasicStroke(5f));
        graphics2D.setColor(GREY_COLOR_FOR_TURRET_SHADOW);
        graphics2D.drawLine(centerPoint.x, centerPoint.y, toPoint.x, toPoint.y);

        //Draw pointing arrow
        graphics2D.setStroke(new BasicStroke(2f));
        graphics2D.setColor(gisModelObject.getExtendedTurretColor());
        graphics2D.drawLine(centerPoint.x, centerPoint.y, toPoint.x, toPoint.y);

    }

    /**
     * Starts at 95% of the outer radius and steps up by 1% until it passes the second-last radius
     * or reaches 100%. With outer 1000 and second-last 970 the steps are 950, 960, 970, 980, and
     * 980 is returned. If no step passes, it returns the second-last radius plus 1, or the radius
     * itself when that sum equals the outer radius. Without a second-last ring the radius counts
     * as 0, so 95% of the outer radius is returned.
     */
    private double getDistanceBetweenCenterAndLastRing() {
        double outerRingRadius = gisModelObject.getOuterRing().getRadius();
        double secondLastRingRadius = gisModelObject.getSecondLastRing() != null
                ? gisModelObject.getSecondLastRing().getRadius() : 0.0;

        double delta = 0.95; //put initial value further in to avoid costly iteration
        double distance = outerRingRadius * delta;
        //find outermost distance which is not overlapping second last ring. Otherwise use the second last ring radius plus 1 meter, unless that equals the outer ring radius.
        while (distance <= secondLastRingRadius && delta < 1) {
            distance = outerRingRadius * delta;
            delta += 0.01;
        }
        if (distance < secondLastRingRadius) {
            return (secondLastRingRadius + 1 == outerRingRadius) ? secondLastRingRadius : secondLastRingRadius + 1;
        }
        return distance;
    }

    private boolean isLineDashed() {
        return RangeRingsGisModelObject.LineStyle.DASHED.equals(gisModelObject.getLineStyle());
    }
}
