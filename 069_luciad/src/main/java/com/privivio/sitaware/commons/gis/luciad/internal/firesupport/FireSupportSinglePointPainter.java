package com.privivio.sitaware.commons.gis.luciad.internal.firesupport;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.painter.TLcdGXYCirclePainter;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportSinglePointTargetToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.beans.PropertyChangeListener;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * For file fire and fire support targets
 *
 * Used for released and recorded targets.
 */
public class FireSupportSinglePointPainter implements ILcdGXYPainter {
    private static Logger logger = LoggerFactory.getLogger(FireSupportSinglePointPainter.class);

    private static final Font FONT = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 19);
    private static final Color TEXTCOLOR = Color.BLACK;

    /**
     * Labels start this amount plus 5 pixels from the centre. For centre (100, 100), the target
     * name goes at (109, 91).
     */
    private static final int THICK_STROKE_WIDTH_HALF = 4;

    private static final Color FIRE_MISSION_OUTER_COLOR = Color.WHITE;
    private static final Color FIRE_MISSION_INNER_COLOR = Color.RED;

    private static final Color FIRE_MISSION_PLANNED_OUTER_COLOR = Color.red;
    private static final Color FIRE_MISSION_PLANNED_INNER_COLOR = Color.white;

    private static final Color RECORDED_TARGET_OUTER_COLOR = Color.white;
    private static final Color RECORDED_TARGET_INNER_COLOR = Color.black;

    private static final Color REFERENCE_TARGET_OUTER_COLOR = Color.black;
    private static final Color REFERENCE_TARGET_INNER_COLOR = Color.white;

    // Used when painting the selection rectangle
    private static final Stroke SELECTION_LINE_STROKE = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    private static final Color SELECTION_EDGE_COLOR = Color.red;
    /**
     * Alpha 51 of 255 gives a black tint that is about 20% opaque.
     */
    private static final Color SELECTION_FILL_COLOR = new Color(0, 0, 0, 51);

    private final ILcdGXYPainter painter;
    private final TargetVisualisation targetVisualisation;
    private final Supplier<Integer> symbolSizeSupplier;

    private FireSupportSinglePointTargetToLuciadObjectAdapter object; // NOSONAR
    private ShapeModelObject gisObject;
    private TLcdGXYCirclePainter dangerClosePainter;

    /**
     * Instantiates a new paintings handled by custom painter if gis object is Fire Support Mission or released target.
     *
     * @param painter The painter for rendering the symbol
     * @param symbolSizeSupplier supply the symbol size in pixels
     */
    public FireSupportSinglePointPainter(ILcdGXYPainter painter, Supplier<Integer> symbolSizeSupplier) {
        this.painter = painter;
        this.symbolSizeSupplier = symbolSizeSupplier;
        this.targetVisualisation = new TargetVisualisation(symbolSizeSupplier);
    }

    @Override
    public Object clone() {
        // The clone gets a copy of the wrapped painter and shares the size supplier. It has no
        // object until setObject is called on it.
        return new FireSupportSinglePointPainter((ILcdGXYPainter) painter.clone(), symbolSizeSupplier);
    }

    @Override
    public void setObject(Object object) {
        // The wrapped painter gets the object first, because it alone answers bounds, touch,
        // anchor, snap and the selection rectangle. A wrong type throws at the cast only after
        // that call.
        painter.setObject(object);
        this.object = (FireSupportSinglePointTargetToLuciadObjectAdapter) object;
        this.gisObject = this.object.getGisObject();
        setupDangerClose(this.object);
    }

    private void setupDangerClose(FireSupportSinglePointTargetToLuciadObjectAdapter object) {
        Double dangerCloseDistance = FireSupportPainterUtil.getDangerCloseDistance(object.getGisObject());
        if (dangerCloseDistance != null) {
            // A circle centred on the focus point, with the danger-close distance as its radius.
            dangerClosePainter = FireSupportPainterUtil.getDangerCloseCirclePainter(object.getFocusPoint(),
                    dangerCloseDistance);
        } else {
            // Reset so a reused painter never paints the previous object's circle.
            dangerClosePainter = null;
        }
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        boolean paintSelection = false;
        // Bitwise and-operation, to see if in selection mode or not
        if ((mode & 0x20) != 0) {
            // Clearing this bit only changes the local copy of mode. The caller's value is
            // untouched, and the target and the selection both see the cleared mode.
            if ((mode & 2) != 0) {
                mode &= ~2;
            }
            paintSelection = true;
        }
        // The target is painted first, so the selection fill is laid over it.
        paintTarget(graphics, mode, context);
        if (paintSelection) {
            try {
                paintSelection(graphics, mode, context);
            } catch (TLcdNoBoundsException e) {
                // A missing bound only drops the selection. The target has already been painted.
                logger.error("Unable to render selection on FireSupport Target", e);
            }
        }
    }

    /**
     * Paints the file fire target:
     * Draws the center of the target,
     * then the name,
     * and finally the danger close circle (if any)
     *
     * @param graphics The graphics object for painting
     * @param mode The painter mode
     * @param context The map context
     */
    public void paintTarget(Graphics graphics, int mode, ILcdGXYContext context) {
        try {
            String symbolCodeString = gisObject.getSymbolCode().toString();

            boolean isFM = GisSymbolsUtil.isFireSupportMission(symbolCodeString);

            // If the focus point cannot be projected, nothing below is drawn for this object and
            // the error is logged.
            Point center = FireSupportPainterUtil.getAwtPoint(context, object.getFocusPoint());

            TargetVisualisation.TargetInfo targetInfo = targetVisualisation.createTargetInfo(center);

            targetVisualisation.drawTarget(graphics, mode,
                    getOuterLineColor(isFM, symbolCodeString),
                    getInnerLineColor(isFM, symbolCodeString),
                    targetInfo);

            drawName((Graphics2D) graphics, center);

            // The circle is painted after the target and the label, so it is drawn over them.
            if (dangerClosePainter != null) {
                dangerClosePainter.paint(graphics, mode, context);
            }
        } catch (TLcdOutOfBoundsException e) {
            logger.error("Failed to render Fire Support Target Single Point Symbol" + object, e);
        }
    }

    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
        // Bounds, touch and anchor all come from the wrapped painter alone. The danger-close
        // circle and the labels therefore take no part in bounds or hit testing.
        painter.boundsSFCT(graphics, mode, context, bounds);
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        return painter.isTouched(graphics, mode, context);
    }

    @Override
    public void anchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext context, Point point) throws TLcdNoBoundsException {
        painter.anchorPointSFCT(graphics, mode, context, point);
    }

    @Override
    public boolean supportSnap(Graphics graphics, ILcdGXYContext context) {
        return painter.supportSnap(graphics, context);
    }

    @Override
    public Object snapTarget(Graphics graphics, ILcdGXYContext context) {
        return painter.snapTarget(graphics, context);
    }

    @Override
    public Cursor getCursor(Graphics graphics, int mode, ILcdGXYContext context) {
        return painter.getCursor(graphics, mode, context);
    }

    @Override
    public String getDisplayName() {
        return painter.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        painter.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        painter.removePropertyChangeListener(propertyChangeListener);
    }

    /**
     * Paints a selection rectangle around the fire support target.
     *
     * @param graphics The graphics object for painting
     * @param mode The painter mode
     * @param context The map context
     * @throws TLcdNoBoundsException When attempting to get the bounds of the symbols
     */
    private void paintSelection(Graphics graphics, int mode, ILcdGXYContext context) throws TLcdNoBoundsException {
        if ((mode & 0x20) != 0) {

            if ((mode & 2) != 0) {
                mode &= ~2;
            }
            Rectangle rectangle = createRectangle(graphics, mode, context);

            ((Graphics2D) graphics).setStroke(SELECTION_LINE_STROKE);
            graphics.setColor(SELECTION_EDGE_COLOR);
            // The edge is drawn first and the translucent fill after it. The fill tints everything
            // inside the rectangle, including the symbol.
            graphics.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            graphics.setColor(SELECTION_FILL_COLOR);
            ((Graphics2D) graphics).fill(rectangle);
        }
    }

    /**
     * Creates the rectangle for the painted symbol
     * The rectangle is used for creating the selected rectangle
     *
     * @param graphics The graphics object for painting
     * @param mode The painter mode
     * @param context The map context
     * @return The rectangle around the symbol
     * @throws TLcdNoBoundsException if an error occured while determining the painter bounds
     */
    protected Rectangle createRectangle(Graphics graphics, int mode, ILcdGXYContext context) throws TLcdNoBoundsException {
        TLcdXYBounds bounds = new TLcdXYBounds();
        painter.boundsSFCT(graphics, mode, context, bounds);

        // intValue truncates toward zero, so a width of 12.9 becomes 12. The bounds location is
        // used as the upper-left corner.
        int height = Double.valueOf(bounds.getHeight()).intValue();
        int width = Double.valueOf(bounds.getWidth()).intValue();
        int upLeftX = Double.valueOf(bounds.getLocation().getX()).intValue();
        int upLeftY = Double.valueOf(bounds.getLocation().getY()).intValue();

        return new Rectangle(upLeftX, upLeftY, width, height);
    }

    /**
     * Get the color for the outline.
     *
     * @param isFM true if the symbol is a fire mission
     * @param symbolCodeString The symbol code, used to determine the category
     * @return The painter outline color
     */
    public Color getOuterLineColor(boolean isFM, String symbolCodeString) {
        // Planned missions are red outside and white inside, and other missions swap these
        // colours. Recorded targets are white outside and black inside, and all other targets swap
        // these colours.
        if (isFM) {
            return GisSymbolsUtil.isFireSupportPlannedMission(symbolCodeString) ? FIRE_MISSION_PLANNED_OUTER_COLOR : FIRE_MISSION_OUTER_COLOR;
        } else {
            return GisSymbolsUtil.isFireSupportTargetRecorded(symbolCodeString) ? RECORDED_TARGET_OUTER_COLOR : REFERENCE_TARGET_OUTER_COLOR;
        }
    }

    /**
     * Get the color for the inner line.
     *
     * @param isFM true if the symbol is a fire mission
     * @param symbolCodeString The symbol code, used to determine the category
     * @return The painter inner line color
     */
    public Color getInnerLineColor(boolean isFM, String symbolCodeString) {
        if (isFM) {
            return GisSymbolsUtil.isFireSupportPlannedMission(symbolCodeString) ? FIRE_MISSION_PLANNED_INNER_COLOR : FIRE_MISSION_INNER_COLOR;
        } else {
            return GisSymbolsUtil.isFireSupportTargetRecorded(symbolCodeString) ? RECORDED_TARGET_INNER_COLOR : REFERENCE_TARGET_INNER_COLOR;
        }
    }

    /**
     * Draws the name of the target
     * If it is a file fire, it also draws the FireMissionName below the Target Name
     *
     * @param graphics The graphics to paint on
     * @param center The center of the symbol
     */
    private void drawName(Graphics2D graphics, Point center) {
        boolean fireSupportMission = GisSymbolsUtil.isFireSupportMission(gisObject.getSymbolCode().toString());
        String targetName;
        String fmName = null;

        if (fireSupportMission) {
            targetName = (String) gisObject.getSymbolProperty(SymbolProperty.EXT1);
            fmName = (String) gisObject.getSymbolProperty(SymbolProperty.NAME);
        } else {
            targetName = (String) gisObject.getSymbolProperty(SymbolProperty.NAME);
        }

        Font oldFont = graphics.getFont();
        // Metrics are taken from FONT itself, because the graphics still holds the caller's font
        // at this point.
        FontMetrics fm = graphics.getFontMetrics(FONT);
        Color oldColor = graphics.getColor();
        graphics.setColor(TEXTCOLOR);
        graphics.setFont(FONT);

        try {
            // A null name is skipped. The target name goes above and right of the centre, and the
            // mission name below and right of it. With a font height of 22 and centre y 100, the
            // mission name goes at y = 100 + 9 + 11 = 120.
            if (targetName != null) {
                graphics.drawString(targetName, center.x + THICK_STROKE_WIDTH_HALF + 5, center.y - THICK_STROKE_WIDTH_HALF - 5);
            }
            if (fmName != null) {
                graphics.drawString(fmName, center.x + THICK_STROKE_WIDTH_HALF + 5, center.y + THICK_STROKE_WIDTH_HALF + 5 + (fm.getHeight() / 2));
            }
        } catch (RuntimeException e) {
            // if cannot draw label, no point in terminating
            logger.error("Could not draw label.", e);
        } finally {
            // The caller's colour and font are restored even after a failure, so later drawing is
            // unaffected.
            graphics.setColor(oldColor);
            graphics.setFont(oldFont);
        }
    }
}
