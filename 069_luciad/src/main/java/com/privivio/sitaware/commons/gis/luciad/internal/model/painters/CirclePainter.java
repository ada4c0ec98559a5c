package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape3D.ILcd3DEditablePoint;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.util.TLcdPair;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPen;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.luciad.view.gxy.painter.TLcdGXYCirclePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.CircleObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.TacticalGraphicsCircleUtil;

import java.awt.Graphics;

/**
 * Custom version of the Luciad TLcdGXYCirclePainter, with the ability to be moved.
 */
public class CirclePainter extends TLcdGXYCirclePainter {

    /**
     * The original circle. Paint only ever hands the parent a clone of it, so edits and touch
     * tests here always act on the real circle.
     */
    private CircleObjectToLuciadObjectAdapter object;

    /**
     * Any object other than a CircleObjectToLuciadObjectAdapter fails this cast with a
     * ClassCastException.
     */
    @Override
    public void setObject(Object object) {
        super.setObject(object);
        this.object = (CircleObjectToLuciadObjectAdapter) object;
    }

    @Override
    public void paint(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
        // A clone is made on every paint, even when nothing moves, because the handle is drawn
        // from it.
        CircleObjectToLuciadObjectAdapter ghostAdapter = (CircleObjectToLuciadObjectAdapter) object.clone();

        // With the 0x40 bit set, the clone is moved to the pointer and given to the parent through
        // super.setObject. The field still holds the unmoved original.
        if ((aMode & 0x40) != 0) {
            moveGhostCircle(ghostAdapter, aGXYContext);
            super.setObject(ghostAdapter);
        }

        // The move has already been applied to the clone, so those bits are cleared before the
        // parent paints.
        parentPaint(aGraphics, aMode, aGXYContext);

        // The handle comes from the clone, so it follows the perimeter while it is dragged.
        if ((aMode & 2) != 0) {
            drawHandle(aGraphics, aGXYContext, ghostAdapter);
        } 
    }

    /**
     * Paints the circle with the 0x40 and 0x80 mode bits cleared.
     */
    protected void parentPaint(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
        // For example, 0xc2 & ~0xc0 leaves 0x02, so only the 0x40 and 0x80 bits are dropped.
        super.paint(aGraphics, aMode & ~0xc0,
                aGXYContext);
    }

  /**
     * Draws a hot point handle on the circle perimeter
     */
    protected void drawHandle(Graphics aGraphics, ILcdGXYContext aGXYContext,
                                               CircleObjectToLuciadObjectAdapter aDummy) {

        // If the perimeter point cannot be transformed to the view, no handle is drawn and no
        // exception escapes.
        ILcdPoint perimeter = aDummy.getPerimeterPoint();

        // Get information for painting the points from the context
        ILcdGXYPen pen = aGXYContext.getGXYPen();

        try {
            pen.drawHotPoint(perimeter, aGXYContext.getModelXYWorldTransformation(),
                    aGXYContext.getGXYViewXYWorldTransformation(), aGraphics);
        } catch (TLcdOutOfBoundsException e) {
            // the handle is not drawn if the perimeter point cannot be transformed
        }
    }

    /**
     * Sets up the circle objects appropriate for the current draw mode
     *
     * @param aCircle the circle to be changed
     * @param aGXYContext the context to draw it in
     */
    protected void createCircle(CircleObjectToLuciadObjectAdapter aCircle, ILcdGXYContext aGXYContext) {
        ILcdPoint center = aCircle.getCenter();
        double radius = aCircle.getRadius();
        
        // A zero radius means no perimeter has been placed yet. Otherwise input point 0 becomes
        // the perimeter.
        if (radius == 0) {
            //create the first point, duplicate center for now when creating so that isCenterTouched will return true if the center of the circle is touched
            aCircle.moveCircle(center, center);
        } else {
            //create next point
            aCircle.moveCircle(center, PainterUtil.getPointFromContextInModelCoordinates(aGXYContext,0));
        }
    }

    /**
     * Moves the ghost circle to the position given by the context
     *
     * @param ghostCircle the circle to be moved
     * @param gxyContext the context to get the coordinates from
     */
    protected void moveGhostCircle(CircleObjectToLuciadObjectAdapter ghostCircle, ILcdGXYContext gxyContext) {
        // Only the clone is changed, through moveGhostCircle. moveCircleAndUpdate applies the same
        // points to the retained circle through moveCircle.
        TLcdPair<ILcdPoint, ILcdPoint> newCirclePoints = calculateNewCirclePoints(ghostCircle, gxyContext);
        ILcdPoint centerPoint = newCirclePoints.getKey();
        ILcdPoint perimeterPoint = newCirclePoints.getValue();

        ghostCircle.moveGhostCircle(centerPoint, perimeterPoint);
    }

    /**
     * Moves the circle to the position given by the context
     *
     * @param aCircle the circle to be moved
     * @param aGXYContext the context to get the coordinates from
     */
    protected void moveCircleAndUpdate(CircleObjectToLuciadObjectAdapter aCircle, ILcdGXYContext aGXYContext) {
        TLcdPair<ILcdPoint, ILcdPoint> newCirclePoints = calculateNewCirclePoints(aCircle, aGXYContext);
        ILcdPoint centerPoint = newCirclePoints.getKey();
        ILcdPoint perimeterPoint = newCirclePoints.getValue();

        aCircle.moveCircle(centerPoint, perimeterPoint);
    }

    /**
     * Calculates the new circle points.
     *
     * @param circle       the circle to be moved
     * @param gxyContext the context to get the coordinates from
     */
    private TLcdPair<ILcdPoint, ILcdPoint> calculateNewCirclePoints(CircleObjectToLuciadObjectAdapter circle,
                                                                    ILcdGXYContext gxyContext) {
        ILcdPoint perimeter = circle.getPerimeterPoint();
        ILcdPoint center = circle.getCenter();

        if (gxyContext.getInputPointCount() == 1) {
            ILcd2DEditablePoint movingPoint = TacticalGraphicsCircleUtil.getTargetModelPoint(gxyContext);
            if (movingPoint != null) {
                // Dragging the center moves the whole circle, keeping its radius and the
                // perimeter's bearing. For example, 1.5708 rad × 57.29578 ≈ 90°.
                if (isCenterTouched(gxyContext)) {
                    // radians to degrees
                    double perimeterAzimuth = MathUtil.calculateAzimuth(center, perimeter) * 57.29577951308232;
                    ILcdPoint perimeterPoint = MathUtil.getGeodesicPoint(movingPoint, circle.getRadius(), perimeterAzimuth);
                    return new TLcdPair<>(movingPoint, perimeterPoint);
                }

                // When the center is not touched, the center stays put and the pointer becomes the
                // new perimeter, which resizes the circle.
                return new TLcdPair<>(center, movingPoint);
            }
        } else if (gxyContext.getInputPointCount() == 2) {
            // With two input points, point 0 is the center and point 1 is the perimeter.
            ILcd3DEditablePoint centerPoint = PainterUtil.getPointFromContextInModelCoordinates(gxyContext, 0);
            ILcd3DEditablePoint perimeterPoint = PainterUtil.getPointFromContextInModelCoordinates(gxyContext, 1);
            return new TLcdPair<>(centerPoint, perimeterPoint);
        }
        // If there is no target point, or any other number of input points, the circle keeps its
        // current points.
        return new TLcdPair<>(center, perimeter);
    }

    /**
     * The 0x40 bit moves the retained circle and always reports true. The 0x100 or 0x200 bit lets
     * the parent edit first and then fixes the points. Any other mode changes nothing and returns
     * false.
     */
    @Override
    public boolean edit(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
        boolean result = false;

        if ((aMode & 0x40) != 0) {
            moveCircleAndUpdate(object, aGXYContext);
            result = true;
        } else if ((aMode & 0x100) != 0 || (aMode & 0x200) != 0) {
            result = super.edit(aGraphics, aMode, aGXYContext);
            createCircle(object, aGXYContext);
        } 

        return result;
    }

    /**
     * Tests if the retained object is touched by the given mouse event.
     */
    @Override
    public synchronized boolean isTouched(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
        // The center only counts as a hit when the 0x2 bit is set. Otherwise only the outline is
        // tested.
        if ((aMode & 2) != 0) {
            return isCenterTouched(aGXYContext) || isArcTouched(aGXYContext);
        }

        return  isArcTouched(aGXYContext);
    }

    /**
     * Returns whether the arc of the circle is touched or not
     *
     * @param aGXYContext the gxyContext to open in
     *
     * @return true if the arc of the circle is touched
     */
    protected boolean isArcTouched(ILcdGXYContext aGXYContext) {
        // A full 0 to 360 degree arc with both radii equal is the whole circle. Subtracting the
        // delta tests the point where the drag started.
        return aGXYContext.getGXYPen().isArcTouched(object.getCenter(),
                object.getRadius(),
                object.getRadius(),
                0, 0, 360,
                aGXYContext.getX() - aGXYContext.getDeltaX(),
                aGXYContext.getY() - aGXYContext.getDeltaY(),
                aGXYContext.getSensitivity(),
                aGXYContext.getModelXYWorldTransformation(),
                aGXYContext.getGXYViewXYWorldTransformation());
    }

    /**
     * Returns whether the center of the circle is touched or not
     *
     * @param aGXYContext the gxyContext to open in
     *
     * @return true if the center of the circle is touched
     */
    protected boolean isCenterTouched(ILcdGXYContext aGXYContext) {
        int x = aGXYContext.getX() - aGXYContext.getDeltaX();
        int y = aGXYContext.getY() - aGXYContext.getDeltaY();
        // A negative context sensitivity falls back to the pen's hot point size.
        int sensitivity = getSensitivity(aGXYContext);

        ILcdModelXYWorldTransformation model2world = aGXYContext.getModelXYWorldTransformation();
        ILcdGXYViewXYWorldTransformation view2world = aGXYContext.getGXYViewXYWorldTransformation();

        return aGXYContext.getGXYPen().
                isTouched(object.getCenter(),
                        x,
                        y,
                        sensitivity,
                        model2world,
                        view2world);
    }

    private static int getSensitivity(ILcdGXYContext aGXYContext) {
        return aGXYContext.getSensitivity() >= 0 ? aGXYContext.getSensitivity() : aGXYContext.getGXYPen().getHotPointSize();
    }
}
