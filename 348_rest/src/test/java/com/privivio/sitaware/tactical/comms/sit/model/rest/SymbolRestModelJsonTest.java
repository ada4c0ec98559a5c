/*
 * Builds a SymbolChangesRest with three updated symbols: a route, a visibility area and an
 * aviation graphic. It writes them to JSON with a plain ObjectMapper and reads them back. The
 * checks confirm that each symbol, its location and each route point return as the same subtype
 * with the set fields intact. The polymorphism therefore rests only on the Jackson annotations in
 * the model classes.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.LocationExtensionPoint1Rest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.PointRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.RouteLineRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.AviationRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.RouteRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.VisibilityRest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The SIT v1 REST model travels as JSON: each symbol, location and route point must come back as
 * the subtype it was sent as, with its fields.
 */
class SymbolRestModelJsonTest {

    @Test
    void symbolChangesSurviveJsonRoundTrip() throws Exception {
        WayPointRest wayPoint = new WayPointRest();
        wayPoint.setWayPointName("WP1");
        wayPoint.setLatitude(56.1);
        RouteRest route = new RouteRest();
        route.setMarchSpeed(40);
        route.setStroke("#ff0000");
        // Point order matters: index 0 is a plain RoutePointRest and index 1 is the waypoint, and
        // the reads below look them up by those positions.
        route.location = new RouteLineRest(null, null, new ArrayOfRoutePointRest(Arrays.asList(new RoutePointRest(), wayPoint)));

        VisibilityRest visibility = new VisibilityRest();
        visibility.setRange(1500.0);
        visibility.setSource("Observed");
        LocationExtensionPoint1Rest target = new LocationExtensionPoint1Rest();
        target.setWidth(20.0);
        // Byte arrays travel as base64 text in JSON, so this checks that they decode to the same
        // two bytes.
        target.setExtraData(new byte[] {1, 2});
        // The extension goes in the first argument and the altitude in the third, as the reads of
        // getExtension and getAltitude below show.
        visibility.location = new PointRest(target, null, new AltitudeRest("MeanSeaLevel", 12.5, null), 56.0, 10.0);

        AviationRest aviation = new AviationRest();
        // Only maxHeight is set; minHeight, startTime and endTime keep their defaults.
        aviation.setMaxHeight(new AltitudeRest("MeanSeaLevel", 3000, null));

        List<SymbolUpdateRest> updates = new ArrayList<>();
        updates.add(new SymbolUpdateRest(route, 1L));
        updates.add(new SymbolUpdateRest(visibility, 2L));
        updates.add(new SymbolUpdateRest(aviation, 3L));
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(new SymbolChangesRest(3, new ArrayList<>(), updates, 7L));

        List<SymbolUpdateRest> read = new ArrayList<>(mapper.readValue(json, SymbolChangesRest.class).getUpdatedSymbols());

        // assertInstanceOf returns the value already cast, so a wrong subtype fails here with a
        // clear message.
        RouteRest readRoute = assertInstanceOf(RouteRest.class, read.get(0).getSymbol());
        assertEquals(40, readRoute.getMarchSpeed());
        assertEquals("#ff0000", readRoute.getStroke());
        List<RoutePointRest> points = assertInstanceOf(RouteLineRest.class, readRoute.location).getPoints().getPoint();
        // Uses an exact class check rather than instanceof, because a WayPointRest would also pass
        // instanceof RoutePointRest.
        assertEquals(RoutePointRest.class, points.get(0).getClass());
        assertEquals("WP1", assertInstanceOf(WayPointRest.class, points.get(1)).getWayPointName());
        assertEquals(56.1, points.get(1).getLatitude());

        VisibilityRest readVisibility = assertInstanceOf(VisibilityRest.class, read.get(1).getSymbol());
        assertEquals(1500.0, readVisibility.getRange());
        assertEquals("Observed", readVisibility.getSource());
        PointRest point = assertInstanceOf(PointRest.class, readVisibility.location);
        assertEquals(20.0, point.getExtension().getWidth());
        assertArrayEquals(new byte[] {1, 2}, point.getExtension().getExtraData());
        assertEquals(12.5, point.getAltitude().getValue());

        AviationRest readAviation = assertInstanceOf(AviationRest.class, read.get(2).getSymbol());
        assertEquals(3000, readAviation.getMaxHeight().getValue());
    }
}
