/*
 * Keeps circle-style MS2525b tactical graphics consistent during editing, with point 0 as the
 * center and every later point on a perimeter. canUpdateCircles accepts an edit in two cases: a
 * single input point that started on the center, or any input with more than one point.
 * updateCircles then either carries each perimeter point along with a dragged center, keeping its
 * geodesic distance and azimuth, or copies every point's new position from the context. If neither
 * case holds, updateCircles changes nothing. getTargetModelPoint turns the context's current view
 * position into model coordinates for the center drag.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape3D.ILcd3DEditablePoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.PainterUtil;

public class TacticalGraphicsCircleUtil {

    /**
     * The result is a fresh lon/lat/height point, returned through its 2D editable interface.
     */
    public static ILcd2DEditablePoint getTargetModelPoint(ILcdGXYContext context) {
        ILcd3DEditablePoint targetModelPoint = new TLcdLonLatHeightPoint();

        // Get contexts transformations
        ILcdModelXYWorldTransformation mwt = context.getModelXYWorldTransformation();
        ILcdGXYViewXYWorldTransformation vwt = context.getGXYViewXYWorldTransformation();

        // View-to-world must run first because the model transformation starts from the world
        // point it produces; an out-of-bounds failure in either step gives null.
        try {
            // Convert to target model coordinates
            TLcdXYZPoint worldPointSFCT = new TLcdXYZPoint();
            vwt.viewXYPoint2worldSFCT(context.getX(), context.getY(), worldPointSFCT);
            mwt.worldPoint2modelSFCT(worldPointSFCT, targetModelPoint);

            return targetModelPoint;
        } catch (TLcdOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Uses bitwise XOR and complement to remove a bit string from the source bit string.
     * Example: sourceBitString 00001011, has bitStringToRemove 01000001. Result will be 00001010.
     * @param sourceBitString bit string to remove from
     * @param bitStringToRemove bit string to remove
     * @return the source bit string with the bits of bitStringToRemove cleared
     */
    public static int bitwiseRemove(int sourceBitString, int bitStringToRemove) {
        // Negate and "and" bit string to remove
        // Example: sourceBitString 00001011 has bitStringToRemove 01000001
        // Step 1: 00001011 XOR 01000001 = 01001010
        // Step 2: 01001010 & ~01000001 = 00001010
        return (sourceBitString^bitStringToRemove)&~bitStringToRemove;
    }

    private static int getSensitivity(ILcdGXYContext context) {
        // A negative context sensitivity falls back to the pen's hot point size; for example,
        // sensitivity -1 with hot point size 5 tests within 5 pixels.
        return context.getSensitivity() >= 0 ? context.getSensitivity() : context.getGXYPen().getHotPointSize();
    }

    private static boolean isCenterPointTouched(TLcdEditableMS2525bObject object, ILcdGXYContext context) {
        // Subtracting the drag delta gives the position where the drag began, so the hit test uses
        // the press point rather than the current cursor.
        int x = context.getX() - context.getDeltaX();
        int y = context.getY() - context.getDeltaY();
        int sensitivity = getSensitivity(context);

        ILcdModelXYWorldTransformation model2World = context.getModelXYWorldTransformation();
        ILcdGXYViewXYWorldTransformation view2World = context.getGXYViewXYWorldTransformation();

        // Only point 0, the center, is hit-tested.
        return context.getGXYPen().isTouched(object.get2DEditablePointList().getPoint(0),
                x, y,
                sensitivity, model2World, view2World);
    }

    private static boolean isCenterPointDragged(TLcdEditableMS2525bObject adapter, ILcdGXYContext context) {
        // Requires exactly one input point and a press on the center.
        return context.getInputPointCount() == 1 && isCenterPointTouched(adapter, context);
    }

    private static boolean isWholeCircleMoved(ILcdGXYContext context) {
        // Any input with more than one point counts, wherever it touched.
        return context.getInputPointCount() > 1;
    }

    public static boolean canUpdateCircles(TLcdEditableMS2525bObject adapter, ILcdGXYContext context) {
        return isCenterPointDragged(adapter, context) || isWholeCircleMoved(context);
    }

    public static void updateCircles(TLcdEditableMS2525bObject adapter, ILcdGXYContext context) {
        // Read before any move, because the loop measures each radius and azimuth from this old
        // center; point 0 is therefore moved last.
        ILcdPoint center = adapter.get2DEditablePointList().getPoint(0);
        if (isCenterPointDragged(adapter, context)) {
            // Get new center
            ILcdPoint newCenter = getTargetModelPoint(context);
            // If the cursor lies outside the transformations' bounds, the object is left
            // untouched.
            if (newCenter == null) {
                return;
            }

            // Update perimeter points
            for (int i = 1; i < adapter.get2DEditablePointList().getPointCount(); i++) {
                ILcdPoint perimeter = adapter.get2DEditablePointList().getPoint(i);

                // Calculate radius and angle (radians to degrees) to the old center, then move new perimeter point
                double radius = MathUtil.getGeodesicDistance(center, perimeter);
                double azimuth = MathUtil.calculateAzimuth(center, perimeter) * 57.29577951308232;

                // Placing the point at the same distance and bearing from the new center moves
                // each circle rigidly rather than resizing it.
                ILcdPoint newPerimeter = MathUtil.getGeodesicPoint(newCenter, radius, azimuth);
                adapter.get2DEditablePointList().move2DPoint(i, newPerimeter.getX(), newPerimeter.getY());
            }

            // Update center
            adapter.get2DEditablePointList().move2DPoint(0, newCenter.getX(), newCenter.getY());
        } else if (isWholeCircleMoved(context)) {
            // Here every new position, the center included, comes from the context by point index,
            // not from geodesic recomputation.
            ILcd3DEditablePoint centerPoint = PainterUtil.getPointFromContextInModelCoordinates(context, 0);

            for (int i = 1; i < adapter.get2DEditablePointList().getPointCount(); i++) {
                ILcd3DEditablePoint perimeterPoint = PainterUtil.getPointFromContextInModelCoordinates(context, i);
                adapter.get2DEditablePointList().move2DPoint(i, perimeterPoint.getX(), perimeterPoint.getY());
            }

            // The center is written last, as in the drag branch.
            adapter.get2DEditablePointList().move2DPoint(0, centerPoint.getX(), centerPoint.getY());
        }
    }
}
