package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdGXYPolylineLabelPainter;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A painter that draws a label for the direction of attack symbol.
 *
 */
public class DirectionOfAttackLabelPainter extends TLcdGXYPolylineLabelPainter {

    private static final Font FONT = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 14);
    private static final Color TEXT_COLOR = Color.BLACK;
    private static final Logger logger = LoggerFactory.getLogger(DirectionOfAttackLabelPainter.class);
    private String name;

    @Override
    public void setObject(Object o) {
        super.setObject(o);
        if (o instanceof TLcdEditableMS2525bObject) {
            // A missing modifier becomes an empty string, so the width measurement and drawString
            // never get null.
            String name = ((TLcdEditableMS2525bObject) o).getTextModifierValue("UniqueDesignation");
            if (name == null) {
                name = "";
            }
            this.name = name;
        }
    }

    /**
     * Transform any model point to AWT screen point.
     *
     * @param context context
     * @param point point to transform
     * @return transformed point
     * @throws TLcdOutOfBoundsException if the transformation of the point to the view failed
     */
    private Point getPoint(ILcdGXYContext context, ILcdPoint point) throws TLcdOutOfBoundsException {
        // Model point to world point, then world point to view point
        Point viewPoint = new Point();
        TLcdXYZPoint worldPoint = new TLcdXYZPoint();
        // Two steps are needed: model coordinates to world coordinates, then world coordinates to
        // AWT view pixels.
        context.getModelXYWorldTransformation().modelPoint2worldSFCT(point, worldPoint);
        context.getGXYViewXYWorldTransformation().worldPoint2viewAWTPointSFCT(worldPoint, viewPoint);
        return viewPoint;
    }

    @Override
    public void paintLabel(Graphics graphics, int i, ILcdGXYContext context) {
        // The cast assumes the object is a TLcdEditableMS2525bObject. With fewer than two points
        // there is no segment, so nothing is drawn.
        ILcdPointList pointList = ((TLcdEditableMS2525bObject) getObject()).getPointList();
        final int pointCount = pointList.getPointCount();
        if (pointCount < 2) {
            return;
        }

        // Save the color and font of the graphics context before altering it, so that it can be reset after this method
        // completes.
        Graphics2D graphics2D = ((Graphics2D) graphics);
        final Color oldColor = graphics2D.getColor();
        final Font oldFont = graphics2D.getFont();
        final FontMetrics fm = graphics2D.getFontMetrics(FONT);
        graphics2D.setFont(FONT);
        graphics2D.setColor(TEXT_COLOR);
        try {
            // The middle segment is chosen: 2 points give 0→1, 4 points give 1→2, and 5 points
            // give 2→3.
            int startPointIndex = 0;
            int endPointIndex = 1;
            if (pointCount > 2) {
                if (pointCount % 2 == 0) {
                    startPointIndex = (pointCount / 2) - 1;
                    endPointIndex = (pointCount / 2);
                } else {
                    startPointIndex = (pointCount / 2);
                    endPointIndex = (pointCount / 2) + 1;
                }
            }
            Point point1 = getPoint(context, pointList.getPoint(startPointIndex));
            Point point2 = getPoint(context, pointList.getPoint(endPointIndex));

            // Center position of name label.
            final Point center = new Point((point1.x + point2.x) / 2, (point1.y + point2.y) / 2);

            // Rotate text to align with the middle segment of the line.
            double rotationInDegrees = Math.toDegrees(Math.atan2(point2.y - point1.y, point2.x - point1.x));
            // The angle is normalized before rotating; the raw angle is still used to decide the
            // text offset.
            double normalizedRotation = PainterUtil.getViewRotation(rotationInDegrees);
            graphics2D.rotate(Math.toRadians(normalizedRotation), center.x, center.y);

            // The segment points to the left, so the text is flipped.
            final boolean showDistanceOnTop = rotationInDegrees > 90 || rotationInDegrees < -90;

            // Draw the label text horizontally centered on the given anchor point.
            int stringWidth = fm.stringWidth(name);
            // Paint above or below the line depending on rotation.
            if (showDistanceOnTop) {
                graphics2D.drawString(name, center.x - stringWidth / 2, center.y + fm.getHeight() - 5);
            } else {
                graphics2D.drawString(name, center.x - stringWidth / 2, center.y - 5);
            }

            // Rotating back by the same angle around the same center undoes the rotation before
            // the color and font are restored.
            graphics2D.rotate(Math.toRadians(-normalizedRotation), center.x, center.y);

        } catch (TLcdOutOfBoundsException e) {
            // A point that cannot be transformed to the view leaves this label undrawn; the rest
            // of the layer still paints.
            e.printStackTrace();
        } catch (RuntimeException e) {
            logger.error("Could not draw label.", e);
        } finally {
            // Reset graphics context
            graphics2D.setColor(oldColor);
            graphics2D.setFont(oldFont);
        }
    }
}
