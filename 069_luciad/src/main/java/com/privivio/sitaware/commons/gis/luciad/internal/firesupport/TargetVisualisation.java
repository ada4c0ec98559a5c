package com.privivio.sitaware.commons.gis.luciad.internal.firesupport;

import com.luciad.shape.ILcdPoint;
import com.luciad.view.gxy.ILcdGXYContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.function.Supplier;

public class TargetVisualisation {

    private static final Stroke THICK_LINE_STROKE = new BasicStroke(7, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    private static final Stroke THIN_LINE_STROKE = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    /**
     * Half of the 7 px thick stroke, rounded up. Keep it in step with THICK_LINE_STROKE so the
     * round caps stay inside the symbol square.
     */
    private static final int THICK_STROKE_WIDTH_HALF = 4;

    /**
     * Half of the 3 px thin stroke, rounded up. Keep it in step with THIN_LINE_STROKE.
     */
    private static final int THIN_STROKE_WIDTH_HALF = 2;

    private static final Stroke SELECTION_LINE_STROKE = new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    
    private static final Color SELECTION_EDGE_COLOR = Color.red;

    /**
     * Black at alpha 51 of 255, about 20 % opacity, so the target stays visible under the
     * selection fill.
     */
    private static final Color SELECTION_FILL_COLOR = new Color(0, 0, 0, 51);
    
    private Supplier<Integer> symbolSizeSupplier;

    /**
     * Constructor initialises size of the symbol
     * @param symbolSize symbol size
     */
    public TargetVisualisation(Supplier<Integer> symbolSize) {
        this.symbolSizeSupplier = symbolSize;
    }
    
    /**
     * Draws the target symbols.
     * 
     * @param g Graphics instance
     * @param mode the paint mode currently in use
     * @param thickLineColor the thick line color
     * @param thinLineColor the thin line color
     * @param targetInfo the target info
     */
    public void drawTarget(Graphics g, int mode, 
            Color thickLineColor, Color thinLineColor, TargetInfo targetInfo) {

        // Drawing on a copy keeps the stroke and colour changes below off the caller's Graphics;
        // the finally block disposes the copy even if drawing throws.
        Graphics graphics = g.create();
        try {
            Point midLeft = targetInfo.midLeft();
            Point midRight = targetInfo.midRight();
            Point midTop = targetInfo.midTop();
            Point midBottom = targetInfo.midBottom();

            // Thick lines
            midLeft.translate(THICK_STROKE_WIDTH_HALF, 0);
            midRight.translate(-THICK_STROKE_WIDTH_HALF, 0);
            midTop.translate(0, THICK_STROKE_WIDTH_HALF);
            midBottom.translate(0, -THICK_STROKE_WIDTH_HALF);
            // Endpoints are moved inward by half the stroke width so the round caps end at the
            // square's edges. For side 20 at x 100, left goes from 90 to 94 and right from 110 to
            // 106.
            drawLine(graphics, THICK_LINE_STROKE, thickLineColor, midLeft, midRight);
            drawLine(graphics, THICK_LINE_STROKE, thickLineColor, midBottom, midTop);

            // Thin lines
            midLeft.translate(THIN_STROKE_WIDTH_HALF, 0);
            midRight.translate(-THIN_STROKE_WIDTH_HALF, 0);
            midTop.translate(0, THIN_STROKE_WIDTH_HALF);
            midBottom.translate(0, -THIN_STROKE_WIDTH_HALF);
            // The translations add up on the same Point objects, so thin lines are inset 4 + 2 = 6
            // px. Thin lines must be drawn after thick ones so they show on top.
            drawLine(graphics, THIN_LINE_STROKE, thinLineColor, midLeft, midRight);
            drawLine(graphics, THIN_LINE_STROKE, thinLineColor, midBottom, midTop);

            // If selected (selection bit of the paint mode) paint selection rectangle
            if ((mode & 0x20) != 0) {
                paintSelection(graphics, targetInfo.asRectangle());
            }
        } finally {
            graphics.dispose();
        }

    }
    
    /**
     * The Graphics must be a Graphics2D, or the cast throws ClassCastException.
     */
    private void drawLine(Graphics graphics, Stroke stroke, Color color, Point point1, Point point2) {
        ((Graphics2D) graphics).setStroke(stroke);
        graphics.setColor(color);
        graphics.drawLine(point1.x, point1.y, point2.x, point2.y);
    }

    private void paintSelection(Graphics graphics, Rectangle rectangle) {
        ((Graphics2D) graphics).setStroke(SELECTION_LINE_STROKE);
        graphics.setColor(SELECTION_EDGE_COLOR);
        graphics.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        graphics.setColor(SELECTION_FILL_COLOR);
        ((Graphics2D) graphics).fill(rectangle);
    }

    /**
     * @return true if the symbol at center is touched by aGXYContext.getGXYPen()
     */
    public boolean isTouched(ILcdGXYContext aGXYContext, ILcdPoint center) {
        // Uses the context position minus its delta, and the current symbol size as the touch
        // size.
        return aGXYContext.getGXYPen().isTouched(center,
                aGXYContext.getX() - aGXYContext.getDeltaX(),
                aGXYContext.getY() - aGXYContext.getDeltaY(),
                symbolSizeSupplier.get(),
                aGXYContext.getModelXYWorldTransformation(),
                aGXYContext.getGXYViewXYWorldTransformation());
    }
    
    /**
     * Create target info
     * @param center center point of the target
     */
    TargetInfo createTargetInfo(Point center) {
        // The size is read from the supplier on each call, so a changed symbol size applies to the
        // next TargetInfo.
        return new TargetInfo(symbolSizeSupplier.get(), center);
    }

    /**
     * Geometry of a square target symbol around a center point.
     */
    static class TargetInfo {

        final int height;
        final int width;

        final int centerX;
        final int centerY;

        final int leftX;
        final int upperY;

        final int rightX;
        final int lowerY;

        TargetInfo(int side, Point center) {

            this.width = side;
            this.height = side;

            this.centerX = center.x;
            this.centerY = center.y;

            // Integer division drops a pixel for odd sides. With side 21 and center x 100, left is
            // 90 and right is 110, so the span is 20 while width is 21.
            this.leftX = centerX - (side / 2);
            this.upperY = centerY - (side / 2);

            this.rightX = centerX + (side / 2);
            this.lowerY = centerY + (side / 2);
        }

        /**
         * 
         * @return rectangle shaped as a target
         */
        Rectangle asRectangle() {
            // Rectangle takes width before height. These are passed swapped, which only works
            // because both equal side.
            return new Rectangle(leftX, upperY, height, width);
        }

        /**
         *
         * @return point in the middle of the left edge of the rectangle
         */
        Point midLeft() {
            // Every call returns a new Point, so translating it in drawTarget leaves this
            // TargetInfo unchanged.
            return new Point(leftX, centerY);
        }

        /**
         * @return point in the middle of the right edge of the rectangle
         */
        Point midRight() {
            return new Point(rightX, centerY);
        }

        /**
         * @return point in the middle of the top edge of the rectangle
         */
        Point midTop() {
            return new Point(centerX, upperY);
        }

        /**
         * @return point in the middle of the bottom edge of the rectangle
         */
        Point midBottom() {
            return new Point(centerX, lowerY);
        }
    }
    
}
