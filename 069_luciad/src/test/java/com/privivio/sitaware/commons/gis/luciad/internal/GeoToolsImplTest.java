package com.privivio.sitaware.commons.gis.luciad.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.commons.gis.GeoTools.TextualRepresentationFormat;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.container.PointBearingContainer;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The position panel's triangulation: two bearings taken from the same point give no intersection, and a
 * triangulation that holds such a pair is made from the other pairs. A coordinate pasted as degrees and
 * decimal minutes carries a minute that rounds up into the next degree.
 */
class GeoToolsImplTest {

    @Test
    void bearingsFromOnePointAreLeftOutOfTheTriangulation() throws Exception {
        // the map's conversions read the screen resolution
        TestDisplay.start();
        GeoToolsImpl geoTools = new GeoToolsImpl(null, null);
        GisPoint west = new GisPoint(0, 0);
        GisPoint east = new GisPoint(0, 2);

        assertNull(geoTools.calcClosestIntersection(west, 45.0, west, 45.0));
        // north-east from (0, 0) and north-west from (0, 2) meet on longitude 1, where tan(lat) = sin(1 degree)
        GisPoint result = geoTools.calculateTriangulation(List.of(new PointBearingContainer(west, 45),
                new PointBearingContainer(west, 45), new PointBearingContainer(east, 315)));
        assertEquals(1, result.longitude, 1e-6);
        assertEquals(Math.toDegrees(Math.atan(Math.sin(Math.toRadians(1)))), result.latitude, 1e-6);
    }

    @Test
    void decimalMinutesThatRoundUpCarryIntoTheDegree() {
        GeoToolsImpl geoTools = new GeoToolsImpl(null, null);
        // 10 degrees and 59.99996 minutes north, 20 degrees and 30 minutes east
        GisPoint point = new GisPoint(10 + 59.99996 / 60, 20.5);

        assertEquals("1100.0000N-02030.0000E",
                geoTools.getTextualRepresentation(point, TextualRepresentationFormat.LatLonNSWEMinutes));
    }
}
