/*
 * Paints a range-rings fan line using the inherited point-list drawing, then writes a bearing
 * label where the bearing meets the outer ring. When the render mode carries bit 0x20, it also
 * draws hot-point handles on every available point. setObject must run before paint, because it
 * caches the adapter and its fan model object, which paint, the shift helpers and drawHandles all
 * read. The line is black, or gray when bit 0x20 is set, and a line the adapter marks as central
 * gets a dashed stroke.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ALcdGXYPen;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RangeRingsLineToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsPainterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.Collection;

/**
 * Painter for fan line created from point on every fan.
 */
public class RangeRingFanLinePainter extends TLcdGXYPointListPainter {

    /**
     * Both are set together by setObject; gisModelObject is taken from this adapter, so the two
     * always refer to the same fan.
     */
    private RangeRingsLineToLuciadObjectAdapter rrAdaptor;
    private RangeRingsFanGisModelObject gisModelObject;
    /**
     * Stroke width in pixels, given to the normal stroke before any dashing is applied.
     */
    private static final int STROKE_WITH = 3;
    /**
     * Pixel offsets passed to PainterUtil.writeText for the bearing label; calculateVerticalShift
     * and calculateHorizontalShift pick their signs from the bearing.
     */
    private static final int VERTICAL_SHIFT = 15;
    private static final int HORIZONTAL_SWIFT = 10;
    private final GeoTools geoTools;
    private ApplicationSettingsComponent applicationSettings;

    public RangeRingFanLinePainter(ApplicationSettingsComponent applicationSettings, GeoTools geoTools) {
        this.applicationSettings = applicationSettings;
        this.geoTools = geoTools;
    }

    @Override
    public void setObject(Object aObject) {
        super.setObject(aObject);
        // The cast throws ClassCastException for any other object type, so this painter accepts
        // only range-rings line adapters.
        this.rrAdaptor = (RangeRingsLineToLuciadObjectAdapter) aObject;
        this.gisModelObject = rrAdaptor.getGisObject();
    }

    @Override
    public void paint(Graphics aGraphics, int aRenderMode, ILcdGXYContext aGXYContext) {
        Graphics2D graphics2D = (Graphics2D) aGraphics;
        BasicStroke rrStroke = RangeRingsPainterUtil.getNormalStroke(STROKE_WITH);
        Color lineColor = Color.BLACK;
        // Bit 0x20 of the render mode is read as the selected flag; it drives both the gray line
        // colour and the drawing of handles.
        boolean selected = (aRenderMode & 0x20) != 0;
        if (selected) {
            lineColor = Color.GRAY;
        }

        graphics2D.setStroke(rrStroke);
        if (rrAdaptor.isCentralLine()) {
            // The dash pattern is built from the normal stroke using half the THIN line width, and
            // it replaces the normal stroke set just above.
            rrStroke = RangeRingsPainterUtil.getDashedStroke(
                    aGXYContext, rrStroke, (RangeRingsGisModelObject.LineWidth.THIN.getWidth() / 2));
            graphics2D.setStroke(rrStroke);
        }
        // Copied into a final local because the lambda can capture only an effectively final
        // variable.
        final Color finalLineColor = lineColor;
        // The intersection cast makes the lambda Serializable as well as a painter style; it sets
        // only the colour, while the stroke stays as set on the graphics above.
        setLineStyle((ILcdGXYPainterStyle & Serializable) (graphics, object, index, context) -> graphics.setColor(finalLineColor));

        super.paint(aGraphics, aRenderMode, aGXYContext);

        // Paint bearing text
        graphics2D.setColor(Color.BLACK);
        graphics2D.setFont(new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 13));

        // Position the text at the outer ring radius along the bearing
        TLcdLonLatPoint startPoint = MathUtil.getGeodesicPoint(
            new TLcdLonLatPoint(
                gisModelObject.getGisPoint().longitude,
                gisModelObject.getGisPoint().latitude
            ),
            gisModelObject.getOuterRing().getRadius(),
            gisModelObject.getBearing()
        );

        // GisPoint takes latitude first while TLcdLonLatPoint takes longitude first, hence the
        // swapped getter order.
        GisPoint gisStartPoint = new GisPoint(startPoint.getLat(), startPoint.getLon());
        // The bearing string is measured from the fan centre to this label point; the vertical
        // shift is passed before the horizontal one.
        PainterUtil.writeText(graphics2D,
                       PainterUtil.convertGisPointToAwtPoint(aGXYContext, gisStartPoint),
                       getBearingString(geoTools, gisStartPoint),
                       calculateVerticalShift(),
                       calculateHorizontalShift());

        // paint handles when selected
        if (selected) {
            drawHandles(graphics2D, aGXYContext);
        }
    }

    private String getBearingString(GeoTools geoTools, GisPoint currentPosition) {
        return PainterUtil.getBearingWithNorthTypeString(gisModelObject.getGisPoint(), currentPosition,
                geoTools, applicationSettings);
    }

    /**
     * Give to the text an horizontal shift
     * @return the horizontal shift in pixels
     */
    private int calculateHorizontalShift() {
        // Example: a bearing of 300 or 45 gives +10 and a bearing of 180 gives -10; bearings of
        // exactly 90 or 270 match neither test and get -10.
        if (gisModelObject.getBearing() > 270.0 || gisModelObject.getBearing() < 90.0) {
            return HORIZONTAL_SWIFT;
        }
        return -HORIZONTAL_SWIFT;
    }

    /**
     * Give to the text a vertical shift
     * @return the vertical shift in pixels
     */
    private int calculateVerticalShift() {
        // Example: a bearing of 180 gives -15, while a bearing of 45 or 300, or exactly 90 or 270,
        // gives +15.
        if (gisModelObject.getBearing() > 90.0 && gisModelObject.getBearing() < 270.0) {
            return -VERTICAL_SHIFT;
        }
        return VERTICAL_SHIFT;
    }

    private void drawHandles(Graphics aGraphics, ILcdGXYContext aGXYContext) {
        ALcdGXYPen pen = (ALcdGXYPen) aGXYContext.getGXYPen();

        // remember the hotpoint icon
        ILcdIcon originalHotPointIcon = pen.getHotPointIcon();

        RangeRingsFanGisModelObject gisObject = this.rrAdaptor.getGisObject();
        Collection<GisPoint> points = gisObject.getAvailablePoints().values();
        // Draws one hot point per value of the available-points map; the map keys are not used.
        for (GisPoint toPoint : points) {
            ILcdPoint perimeter = new TLcdLonLatPoint(toPoint.longitude, toPoint.latitude);
            // A point that throws TLcdOutOfBoundsException is skipped, and the loop goes on to the
            // next one.
            try {
                pen.drawHotPoint(perimeter, aGXYContext.getModelXYWorldTransformation(),
                                 aGXYContext.getGXYViewXYWorldTransformation(), aGraphics);
            }
            catch (TLcdOutOfBoundsException e) {
            }
            finally {
                // Restores the icon after each point, whether or not drawing succeeded.
                pen.setHotPointIcon(originalHotPointIcon);
            }
        }
    }
}
