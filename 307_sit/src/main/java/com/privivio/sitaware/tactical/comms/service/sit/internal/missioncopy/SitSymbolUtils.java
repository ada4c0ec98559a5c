/*
 * Static helpers that derive values from SIT symbol data: the mission a DCS object belongs to, a
 * timestamp for the object, and the flat list of points in a symbol's location. missionIdOf
 * prefers a mission ID stored on the object and otherwise maps a byte network service ID through
 * MissionDcsIds. timestampOf falls back to the version when no positive original timestamp is
 * present. pointsOf picks points out of each known location type. No state is shared between calls
 * apart from the logger.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EllipticShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FreehandDrawing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PointListLocation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointLine;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for SIT symbols.
 */
public class SitSymbolUtils {
    private static final Logger logger = LoggerFactory.getLogger(SitSymbolUtils.class);

    /**
     * Not instantiable.
     */
    private SitSymbolUtils() {
    }

    /**
     * Converts from DCS object to mission ID.
     * <p/>
     * Note: this functionality depends on MissionDcsIds class from the administration component.
     * It is possible to set OwnerMissionId in object, meaning the mission ID will be copied from
     * there.
     *
     * @param symbolDcsObject DCS object to get mission from
     * @param networkServiceId Network Service ID to use in conversion.
     * @return mission ID
     */
    public static MissionId missionIdOf(SymbolDcsObject symbolDcsObject, NetworkServiceId networkServiceId) {
        //check if OwnerMissionId in object is set.
        //If it is used, just to use that directly
        Integer ownerMissionId = symbolDcsObject.getOwnerMissionId();
        // An owner mission ID on the object overrides anything derived from the network service
        // ID; for example, an owner of 7 yields MissionId.valueOf(7) whatever the ID type is.
        if (ownerMissionId != null) {
            return MissionId.valueOf(ownerMissionId.intValue());
        }

        // Without an owner mission ID, only a ByteNetworkServiceId can be mapped: its byte value
        // selects a network service type in MissionDcsIds, which supplies the mission ID.
        if (networkServiceId instanceof ByteNetworkServiceId) {
            return MissionDcsIds.getNsType(((ByteNetworkServiceId) networkServiceId).getValue()).getMissionId();
        } else {
            // Any other NetworkServiceId type, and also null because instanceof is false for null,
            // ends here with an exception instead of a null mission.
            throw new IllegalStateException("It is not possible to use Sit with NS ID which is not of type " +
                    ByteNetworkServiceId.class.getName());
        }
    }

    /**
     * Treats a zero or negative original timestamp as absent and returns the version instead; for
     * example, original timestamp 0 with version 42 gives 42, while original timestamp 1000 gives
     * 1000 regardless of version.
     */
    static long timestampOf(SymbolDcsObject symbolDcsObject) {
        long originalTimestamp = symbolDcsObject.getOriginalTimestamp();

        if (originalTimestamp > 0) {
            return originalTimestamp;
        } else {
            return symbolDcsObject.getVersion();
        }
    }

    /**
     * The first instanceof branch that matches decides which points are taken, so if one location
     * type extends another, the earlier branch in this chain wins and the later one is never
     * reached for it.
     */
    static List<Point> pointsOf(Symbol symbolObject) {
        List<Point> points = new ArrayList<>();

        Location location = symbolObject.getLocation();

        // A symbol without a location yields an empty list, never null, so callers can iterate
        // without a check.
        if (location == null) {
            return points;
        } else if (location instanceof Area) {
            Area area = ((Area) location);
            points.addAll(area.getPoints().getPoint());
        } else if (location instanceof Arrow) {
            Arrow arrow = ((Arrow) location);

            // The arrowhead is placed before the body points, so it is always element 0 of the
            // result for an arrow.
            points.add(arrow.getArrowhead());
            points.addAll(arrow.getPoints().getPoint());
        } else if (location instanceof Circle) {
            Circle circle = ((Circle) location);
            points.add(circle.getCenterPoint());
            points.add(circle.getPerimeterPoint());

        } else if (location instanceof EllipticShape) {
            EllipticShape ellipticShape = ((EllipticShape) location);
            // Three points in a fixed order: centre, then the semi-major point, then the
            // semi-minor point.
            points.add(ellipticShape.getCenter());
            points.add(ellipticShape.getSemiMajor());
            points.add(ellipticShape.getSemiMinor());

        } else if (location instanceof FreehandDrawing) {
            FreehandDrawing freehandDrawing = ((FreehandDrawing) location);
            // Strokes are concatenated in order into one list, so the boundaries between separate
            // strokes are not kept in the result.
            for (Line line : freehandDrawing.getStrokes()) {
                points.addAll(line.getPoints().getPoint());
            }

        } else if (location instanceof Line) {
            Line line = (Line) location;
            points.addAll(line.getPoints().getPoint());

        } else if (location instanceof Point) {
            Point point = (Point) location;
            points.add(point);

        } else if (location instanceof PointListLocation) {
            PointListLocation pointListLocation = (PointListLocation) location;

            points.addAll(pointListLocation.getPoints().getPoint());

        } else if (location instanceof PolyPoint) {
            PolyPoint polyPoint = ((PolyPoint) location);
            points.addAll(polyPoint.getPoints().getPoint());

        } else if (location instanceof RouteLine) {
            RouteLine routeLine = ((RouteLine) location);

            // The first two constructor arguments are passed as null, so only altitude, latitude
            // and longitude carry over from each route point.
            for (RoutePoint routePoint : routeLine.getPoints().getPoint()) {
                // route points are copied into plain points
                Point point = new Point(null, null, routePoint.getAltitude(), routePoint.getLatitude(),
                        routePoint.getLongitude());
                points.add(point);
            }

        } else if (location instanceof Sector) {
            Sector sector = (Sector) location;
            // Only the centre is returned; no other part of the sector contributes points.
            points.add(sector.getCenter());

        } else if (location instanceof TwoPointArrow) {
            TwoPointArrow twoPointArrow = (TwoPointArrow) location;

            // Order is start, end, then arrowhead, unlike Arrow above, where the arrowhead comes
            // first.
            points.add(twoPointArrow.getStartPoint());
            points.add(twoPointArrow.getEndpoint());

            points.add(twoPointArrow.getArrowhead());

        } else if (location instanceof TwoPointCorridor) {
            TwoPointCorridor twoPointCorridor = (TwoPointCorridor) location;

            points.add(twoPointCorridor.getStartPoint());
            points.add(twoPointCorridor.getEndpoint());

        } else if (location instanceof TwoPointLine) {
            TwoPointLine twoPointLine = (TwoPointLine) location;

            points.add(twoPointLine.getStartPoint());
            points.add(twoPointLine.getEndpoint());

        } else {
            // An unrecognised location type is only logged with the symbol's name; the method
            // still returns normally with an empty list.
            logger.error("Unexpected location type for SIT symbol: '{}'", symbolObject.getName());
        }

        return points;
    }
}
