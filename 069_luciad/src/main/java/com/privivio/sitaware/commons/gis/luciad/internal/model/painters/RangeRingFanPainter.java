/*
 * Paints one arc of a range-rings fan in the model object's colour and line width, with a solid or
 * dashed stroke. It then writes the fan name twice, once at each edge of the fan. setObject must
 * be called first, as it caches the adapter and the fan model object that paint and the label code
 * read. The edges lie at the fan radius, half the fan angle either side of the bearing, and the
 * label offsets depend on which quarter the bearing points into.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.painter.TLcdGXYCircularArcPainter;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsPainterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;

/**
 * Painter for fan circles
 */
public class RangeRingFanPainter extends TLcdGXYCircularArcPainter {

    private ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject> rrAdaptor;
    private RangeRingsFanGisModelObject gisModelObject;

    @Override
    @SuppressWarnings("unchecked")
    public void setObject(Object aObject) {
        super.setObject(aObject);
        this.rrAdaptor = (ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject>) aObject;
        this.gisModelObject = rrAdaptor.getGisObject();
    }

    @Override
    public void paint(Graphics aGraphics, int aRenderMode, ILcdGXYContext aGXYContext) {
        Graphics2D graphics2D = (Graphics2D) aGraphics;
        // Half the model line width, using integer division, so a width of 3 gives 1.
        int width = gisModelObject.getLineWidth().getWidth() / 2;
        // The lambda reads gisModelObject when the style is applied, so it uses the colour of
        // whichever object is set at that moment.
        setLineStyle((ILcdGXYPainterStyle & Serializable) (graphics, object, index, context) -> graphics.setColor(gisModelObject.getColor()));
        BasicStroke rrStroke = RangeRingsPainterUtil.getNormalStroke(width);
        // The dashed stroke is derived from the normal stroke with the same half width.
        graphics2D.setStroke(isLineDashed() ?
                RangeRingsPainterUtil.getDashedStroke(aGXYContext, rrStroke, width) : rrStroke);

        super.paint(aGraphics, aRenderMode, aGXYContext);

        // Labels are written after the arc has been drawn, so they appear on top of it.
        paintRingLabels(aGXYContext, graphics2D);
    }

    /**
     * Paint the labels of Range Rings.
     *
     * @param aGXYContext Information about the current view.
     * @param graphics2D the WorldGraphics to render on.
     */
    private void paintRingLabels(ILcdGXYContext aGXYContext, Graphics2D graphics2D) {
        // Paint label text
        graphics2D.setColor(Color.BLACK);
        graphics2D.setFont(new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 13));

        // Label position at the start edge of the fan
        TLcdLonLatPoint startPoint = MathUtil.getGeodesicPoint(
            new TLcdLonLatPoint(
                gisModelObject.getGisPoint().longitude,
                gisModelObject.getGisPoint().latitude
            ),
            gisModelObject.getRadius(),
            gisModelObject.getBearing() - gisModelObject.getAngle() / 2.0
        );

        // Label position at the end edge of the fan
        TLcdLonLatPoint endPoint = MathUtil.getGeodesicPoint(
            new TLcdLonLatPoint(
                gisModelObject.getGisPoint().longitude,
                gisModelObject.getGisPoint().latitude
            ),
            gisModelObject.getRadius(),
            gisModelObject.getBearing() + gisModelObject.getAngle() / 2.0
        );
        // All shifts start at zero, so a negative bearing, which matches none of the branches,
        // writes both labels with no offset.
        int horizontalShiftStart = 0;
        int horizontalShiftEnd = 0;
        int verticalShiftStart = 0;
        int verticalShiftEnd = 0;

        if (gisModelObject.getBearing() >= 0) {
            // This test is checked first, so any bearing of 315 or more, including values past
            // 360, takes this branch.
            if (gisModelObject.getBearing() >= 315) {
                verticalShiftEnd = 5;
                verticalShiftStart = -10;
                // In this branch the start label is shifted by the pixel width of the name in the
                // current bold 13 font, while the end label gets no horizontal shift.
                horizontalShiftStart =
                        graphics2D.getFontMetrics(graphics2D.getFont()).stringWidth(gisModelObject.getName());
            }
            else if (gisModelObject.getBearing() < 45) {
                verticalShiftStart = -10;
                verticalShiftEnd = -10;
                horizontalShiftStart =
                        graphics2D.getFontMetrics(graphics2D.getFont()).stringWidth(gisModelObject.getName());
            }
            else if (gisModelObject.getBearing() >= 45 && gisModelObject.getBearing() < 135) {
                // Example: a bearing of 60 with an angle of 40 puts the edges at 40 and 80
                // degrees; the start label gets vertical 5, the end label gets -20, and both shift
                // horizontally by the name width.
                verticalShiftStart = 5;
                verticalShiftEnd = -20;
                horizontalShiftStart =
                        graphics2D.getFontMetrics(graphics2D.getFont()).stringWidth(gisModelObject.getName());
                horizontalShiftEnd = horizontalShiftStart;
            }
            else if (gisModelObject.getBearing() >= 135 && gisModelObject.getBearing() < 225) {
                horizontalShiftEnd =
                        graphics2D.getFontMetrics(graphics2D.getFont()).stringWidth(gisModelObject.getName());
                verticalShiftStart = 10;
                verticalShiftEnd = 5;
            }
            else if (gisModelObject.getBearing() >= 225 && gisModelObject.getBearing() < 315) {
                // Bearings from 225 up to 315 get only vertical offsets.
                verticalShiftStart = -15;
                verticalShiftEnd = 10;
            }
        }

        // Writes the start-edge label; as with the end label below, the vertical offset is passed
        // before the horizontal one.
        PainterUtil.writeText(graphics2D,
                       PainterUtil.convertGisPointToAwtPoint(aGXYContext, new GisPoint(startPoint.getLat(), startPoint.getLon())),
                       gisModelObject.getName(), verticalShiftStart, horizontalShiftStart);
        PainterUtil.writeText(graphics2D,
                       PainterUtil.convertGisPointToAwtPoint(aGXYContext, new GisPoint(endPoint.getLat(), endPoint.getLon())),
                       gisModelObject.getName(), verticalShiftEnd, horizontalShiftEnd);
    }

    /**
     * Should the line be dashed?
     * @return true if the model object line style is dashed
     */
    private boolean isLineDashed() {
        // The enum constant is the receiver, so a null line style gives false and a solid stroke.
        return RangeRingsGisModelObject.LineStyle.DASHED.equals(gisModelObject.getLineStyle());
    }
}
