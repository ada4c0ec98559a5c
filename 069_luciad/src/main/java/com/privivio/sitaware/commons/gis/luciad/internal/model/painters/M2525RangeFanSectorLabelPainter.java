/*
 * Lays out and paints the text labels of a range fan sector. For every arc band derived from the
 * adapter's points, it places the start and end bearings, a designation, the maximum radius and an
 * altitude as screen-space strings. labelBoundsSFCT and paintLabel follow the same per-sector
 * path: one merges the resulting rectangles and the other draws each string at its rectangle's
 * position, so they agree only while both compute positions identically. The adapter stored by
 * setObject is shared state read by every helper, so setObject must run before either entry point,
 * and both work on a disposable Graphics copy with the label style applied.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableArcBand;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RangeFanSectorToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.M2525RangeFanPainterUtil.StringBounds;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * Decorator to M2525 objects label painters overriding the {@link AbstractLabelPainterDecorator#paintLabel(java.awt.Graphics, int, com.luciad.view.gxy.ILcdGXYContext) }
 * method to paint the labels of a Range Fan Sector.
 */
class M2525RangeFanSectorLabelPainter extends AbstractLabelPainterDecorator {

    /**
     * Kept so clone can build a new decorator around the same painter.
     */
    private final ILcdGXYLabelPainter decoratedPainter;
    /**
     * Supplies the bearing unit used to format angle labels and is passed on to the radius and
     * altitude helpers.
     */
    private final ApplicationSettingsComponent appSettings;

    /**
     * Null until setObject is called, and every bounds and paint method dereferences it.
     */
    private M2525RangeFanSectorToLuciadObjectAdapter object;


    M2525RangeFanSectorLabelPainter(ILcdGXYLabelPainter m2525LabelPainter,
            ApplicationSettingsComponent appSettings) {
        super(m2525LabelPainter);
        this.decoratedPainter = m2525LabelPainter;
        this.appSettings = appSettings;
    }

    /**
     * The cast makes any object other than the range fan sector adapter fail with
     * ClassCastException here rather than later during painting.
     */
    @Override
    public void setObject(Object object) {
        super.setObject(object);
        this.object = (M2525RangeFanSectorToLuciadObjectAdapter) object;
    }

    @Override
    public double labelBoundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, Rectangle rectangle) throws TLcdNoBoundsException {
        // With fewer than three points there is nothing to lay out, and the exception tells the
        // caller so.
        if (object.getPointCount() < 3) {
            throw new TLcdNoBoundsException("Range Fan Sector doesn't have enough points to be painted.");
        }

        // A copy is configured so the label stroke, font and colour do not change the caller's
        // Graphics, and string bounds are measured with these settings.
        Graphics graphicsCopy = prepareGraphics(graphics.create());

        List<ILcd2DEditableArcBand> sectors = M2525RangeFanPainterUtil.pointsToArcBands(object);

        for (int i = 0; i < sectors.size(); i++) {
            Rectangle sectorBounds = sectorBounds(sectors.get(i), sectorName(i), sectorAltitude(i), graphicsCopy, context);

            // The first sector replaces what the passed rectangle held on entry; later sectors grow
            // it.
            rectangle.setBounds(i == 0 ? sectorBounds : rectangle.union(sectorBounds));
        }

        graphicsCopy.dispose();

        // The result is carried in the rectangle argument, and the return value is always 0.
        return 0;
    }

    @Override
    public void paintLabel(Graphics graphics, int mode, ILcdGXYContext context) {
        // Uses the same preparation as labelBoundsSFCT so the painted text has the font its bounds
        // were measured with.
        Graphics graphicsCopy = prepareGraphics(graphics.create());

        List<ILcd2DEditableArcBand> sectors = M2525RangeFanPainterUtil.pointsToArcBands(object);

        for (int i = 0; i < sectors.size(); i++) {
            paintSector(sectors.get(i), sectorName(i), sectorAltitude(i), graphicsCopy, context);
        }

        graphicsCopy.dispose();
    }

    /**
     * The stroke is always set, but colour and font come from the style only when it exists and
     * has a label font. Otherwise the copy keeps the colour and font of the passed Graphics.
     */
    private Graphics prepareGraphics(Graphics graphics) {
        ILcdMS2525bStyle style = object.getMS2525bStyle();
        ((Graphics2D) graphics).setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        if (style != null && style.getLabelFont() != null) {
            graphics.setColor(style.getLabelColor());
            graphics.setFont(style.getLabelFont());
        }

        return graphics;
    }

    /**
     * Only the first sector shows the UniqueDesignation value, and a missing style counts as
     * labels enabled. Index 1, a disabled label or a null value each give the empty string.
     */
    private String sectorName(int sectorIndex) {
        ILcdMS2525bStyle style = object.getMS2525bStyle();
        boolean labelsEnabled = style == null || style.isLabelEnabled("UniqueDesignation");
        String sectorName = object.getTextModifierValue("UniqueDesignation");

        return labelsEnabled && sectorIndex == 0 && sectorName != null ? sectorName : "";
    }

    /**
     * Altitudes are matched to sectors by index: with two altitudes, sector index 2 gets null.
     */
    private GisAltitude sectorAltitude(int sectorIndex) {
        List<GisAltitude> altitudes = object.getAltitudes();
        return altitudes.size() > sectorIndex ? altitudes.get(sectorIndex) : null;
    }

    /**
     * Mirrors paintSector step for step, so a placement change in one must be made in the other or
     * the reported bounds will not match the drawn text.
     */
    private Rectangle sectorBounds(ILcd2DEditableArcBand sector, String name, GisAltitude altitude, Graphics graphics, ILcdGXYContext context) {
        Rectangle startAngleBounds = startAngleBounds(sector, graphics, context).bounds;
        Rectangle endAngleBounds = endAngleBounds(sector, graphics, context).bounds;
        Rectangle nameBounds = nameBounds(name, sector, graphics, context).bounds;
        Rectangle radiusBounds = radiusBounds(sector, graphics, context).bounds;
        Rectangle altitudeBounds = altitudeBounds(altitude, sector, graphics, context).bounds;

        // Name, radius and altitude share the anchor sectorPoint(3, sector), so these three are
        // arranged vertically together before the union is taken.
        M2525RangeFanPainterUtil.arrangeVertically(graphics, nameBounds, radiusBounds, altitudeBounds);

        return union(startAngleBounds, endAngleBounds, nameBounds, radiusBounds, altitudeBounds);
    }

    private void paintSector(ILcd2DEditableArcBand sector, String sectorName, GisAltitude sectorAltitude, Graphics graphics, ILcdGXYContext context) {
        StringBounds startAngle = startAngleBounds(sector, graphics, context);
        StringBounds endAngle = endAngleBounds(sector, graphics, context);
        StringBounds name = nameBounds(sectorName, sector, graphics, context);
        StringBounds radius = radiusBounds(sector, graphics, context);
        StringBounds altitude = altitudeBounds(sectorAltitude, sector, graphics, context);

        M2525RangeFanPainterUtil.arrangeVertically(graphics, name.bounds, radius.bounds, altitude.bounds);

        graphics.drawString(startAngle.value, startAngle.bounds.x, startAngle.bounds.y);
        graphics.drawString(endAngle.value, endAngle.bounds.x, endAngle.bounds.y);
        graphics.drawString(name.value, name.bounds.x, name.bounds.y);
        graphics.drawString(radius.value, radius.bounds.x, radius.bounds.y);
        graphics.drawString(altitude.value, altitude.bounds.x, altitude.bounds.y);
    }

    private StringBounds startAngleBounds(ILcd2DEditableArcBand sector, Graphics graphics, ILcdGXYContext context) {
        // The start bearing is the band's start angle passed through forwardAzimuthToAngle.
        double startAngle = M2525RangeFanPainterUtil.forwardAzimuthToAngle(sector.getStartAngle());
        return angleBounds(startAngle, sector, graphics, context);
    }

    private StringBounds endAngleBounds(ILcd2DEditableArcBand sector, Graphics graphics, ILcdGXYContext context) {
        // The end bearing is the start plus the arc, passed through normalize before conversion.
        // For example, start 350 and arc 20 give 370 before normalizing.
        double endAngle = M2525RangeFanPainterUtil.forwardAzimuthToAngle(M2525RangeFanPainterUtil.normalize(sector.getStartAngle() + sector.getArcAngle()));
        return angleBounds(endAngle, sector, graphics, context);
    }

    private StringBounds angleBounds(double angle, ILcd2DEditableArcBand sector, Graphics graphics, ILcdGXYContext context) {
        // The same angle drives both the formatted text and the geodesic direction of the label.
        String angleString = appSettings.getBearingUnit().format(angle);
        Rectangle stringBounds = M2525RangeFanPainterUtil.getStringBounds(angleString, graphics);

        // Places the label midway through the band: radii 1000 and 3000 give a point 2000 from the
        // center along the angle.
        double centerDistance = (sector.getMinRadius() + sector.getMaxRadius()) / 2;
        TLcdLonLatPoint labelLocation = MathUtil.getGeodesicPoint(sector.getCenter(), centerDistance, angle);

        return new StringBounds(angleString, M2525RangeFanPainterUtil.toViewPoint(labelLocation, context), stringBounds);
    }

    private StringBounds nameBounds(String name, ILcd2DEditableArcBand sector, Graphics graphics, ILcdGXYContext context) {
        TLcdLonLatPoint labelLocation = M2525RangeFanPainterUtil.sectorPoint(3, sector);
        Rectangle stringBounds = M2525RangeFanPainterUtil.getStringBounds(name, graphics);

        return new StringBounds(name, M2525RangeFanPainterUtil.toViewPoint(labelLocation, context), stringBounds);
    }

    private StringBounds radiusBounds(ILcd2DEditableArcBand sector, Graphics graphics, ILcdGXYContext context) {
        // Only the outer radius is labelled.
        return M2525RangeFanPainterUtil.getRadiusBounds(sector.getMaxRadius(),
                M2525RangeFanPainterUtil.sectorPoint(3, sector), graphics, context, appSettings);
    }

    private StringBounds altitudeBounds(GisAltitude altitude, ILcd2DEditableArcBand sector, Graphics graphics, ILcdGXYContext context) {
        return M2525RangeFanPainterUtil.getAltitudeBounds(altitude, M2525RangeFanPainterUtil.sectorPoint(3, sector),
                graphics, context, appSettings);
    }

    /**
     * The copy wraps the same decorated painter and settings but has no object, so setObject must
     * be called on it before use.
     */
    @Override
    public Object clone() {
        return new M2525RangeFanSectorLabelPainter(decoratedPainter, appSettings);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private static Rectangle union(Rectangle... rectangles) {
        // java.awt.Rectangle.union treats a rectangle with negative width and height as
        // non-existent, so the first union returns a copy of the first argument instead of
        // stretching to include the origin.
        Rectangle compoundRect = new Rectangle(0, 0, -1, -1);
        for (Rectangle rect : rectangles) {
            compoundRect = compoundRect.union(rect);
        }

        return compoundRect;
    }
}
