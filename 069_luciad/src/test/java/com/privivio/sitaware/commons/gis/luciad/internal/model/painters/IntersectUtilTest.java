package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;

import org.junit.jupiter.api.Test;

/**
 * The self-crossing check that IntersectionEditorDecorator runs on an edited line or area.
 */
class IntersectUtilTest {

    private static TLcd2DEditablePointList points(double... lonLat) {
        ILcd2DEditablePoint[] points = new ILcd2DEditablePoint[lonLat.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new TLcdLonLatPoint(lonLat[2 * i], lonLat[2 * i + 1]);
        }
        return new TLcd2DEditablePointList(points, false);
    }

    @Test
    void selfCrossingAreaIsRefused() {
        assertTrue(IntersectUtil.isValidArea(points(10, 55, 10, 56, 11, 56, 11, 55)));
        assertFalse(IntersectUtil.isValidArea(points(10, 55, 11, 56, 11, 55, 10, 56)));
    }

    @Test
    void lineIsCheckedWithoutTheClosingSegment() {
        // a "Z": its segments do not cross, but the segment closing it as an area crosses the diagonal
        TLcd2DEditablePointList z = points(10, 56, 11, 56, 10, 55, 11, 55);

        assertTrue(IntersectUtil.isValidLine(z));
        assertFalse(IntersectUtil.isValidArea(z));
    }
}
