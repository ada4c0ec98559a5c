/*
 * Turns a turret whose device is described with magnetic north toward a point east of the own
 * position, then checks the bearing sent to the direction service. Azimuth, distance and
 * declination are fixed GeoTools answers, so the result depends only on how the action combines
 * them.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.position.Position;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceId;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TurnTurretActionTest {

    @Test
    void aMagneticTurretIsTurnedToTheMagneticBearingOfThePoint() throws Exception {
        TestDisplay.start();
        List<Direction> requested = new ArrayList<>();
        // Each call on this proxy records its second argument as the requested Direction and
        // returns null.
        DirectionService directionService = (DirectionService) Proxy.newProxyInstance(DirectionService.class.getClassLoader(),
                new Class<?>[] {DirectionService.class}, (proxy, method, args) -> {
                    requested.add((Direction) args[1]);
                    return null;
                });
        Context context = answering(Context.class, Map.of("getOwnPosition",
                answering(OwnPosition.class, Map.of("getPosition", new Position(55.0, 12.0))), "getDirectionService", directionService));
        // the point lies due east, where magnetic north is 10 degrees east of true north
        GeoTools geoTools = answering(GeoTools.class,
                Map.of("getAzimuth", Math.toRadians(90), "getGeodesicDistance", 1000.0, "getMagneticDeclinationAt", 10.0));

        // The device is described with Direction.MagneticNorth, which is the case where the
        // expected bearing is magnetic rather than true.
        new TurnTurretAction(context, new GisPoint(55.0, 12.02), new DirectionDeviceDescription(new DirectionDeviceId("turret", "turret"),
                true, Direction.MagneticNorth.class), geoTools, answering(SidePanel.class, Map.of())).doAction();

        // A true azimuth of 90 degrees minus a declination of 10 degrees east gives 80. Adding the
        // declination instead would give 100 and fail.
        assertEquals(80.0, requested.get(0).getDegrees(), 1e-9);
    }
}
