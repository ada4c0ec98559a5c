package com.privivio.sitaware.mobile.common.framework.route.internal.converter;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Route;
import com.privivio.sitaware.hq.services.symbol.RoutePoint;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.GpxObject;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.RouteDto;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.RteType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrkType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrkptType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrksegType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.WptType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTrace;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTracePoint;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTraceSegment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Converter for GPX objects to and from symbol objects.
 */
public class GpxConverter {

    private static final int GENERIC_SHAPE = 6;

    private static final byte C2_SYMBOL_TYPE = 9;

    /**
     * Symbol code stamped on every route built here, whether it comes from a file or from a trace.
     */
    private static final String ROUTE_CODE = "X*-*M-----*****";

    private GpxConverter() {
    }

    /**
     * Converts route to a GPX object mapping.
     *
     * @param symbol Symbol containing route details
     * @return GPX object
     */
    public static GpxObject convert(Symbol symbol) {
        RouteDto routeDto = fromSymbolToRouteDto(symbol);
        GpxObject gpx = new GpxObject();
        // Writing always produces exactly one rte per symbol.
        gpx.getRteList().add(RouteConverter.convert(routeDto));
        return gpx;
    }

    /**
     * Map Symbol to a RouteDto.
     *
     * @param symbol Symbol
     * @return RouteDto
     */
    private static RouteDto fromSymbolToRouteDto(Symbol symbol) {
        // Expects a C2Object whose geometry is a Route. Any other symbol fails here with
        // ClassCastException.
        C2Object c2Object = (C2Object) symbol.getProperties();
        Route geometry = (Route) c2Object.getGeometry();
        List<RoutePoint> routePoints = geometry.getPoints();

        C2Attributes c2Attributes = c2Object.getC2Attributes();
        String name = c2Attributes.getName();
        String comment = c2Attributes.getComment();
        Double speed = c2Attributes.getSpeed();

        return new RouteDto(name, routePoints, comment, speed);
    }

    /**
     * Converts GPX objects to a list of symbol objects.
     *
     * @param gpxObject the GPX object read from the file.
     * @return a list of all the routes from the GPX file.
     */
    public static List<Symbol> convertToSymbols(GpxObject gpxObject) {
        List<Symbol> symbolList = new ArrayList<>();
        List<RteType> rteTypeList = gpxObject.getRteList();
        // One symbol per rte, in file order. A file with no rte gives an empty list.
        for (RteType rteType : rteTypeList) {
            symbolList.add(convertToSymbol(rteType));
        }
        return symbolList;
    }

    /**
     * Converts a HonestyTrace object to a GPX object.
     *
     * @param honestyTrace an HonestyTrace to be stored in a file.
     * @return an GPX object ready to be stored in a file.
     */
    public static GpxObject convert(HonestyTrace honestyTrace) {
        GpxObject gpx = new GpxObject();
        // A trace is written as a trk, not an rte, so it is read back through the trace path
        // rather than as a route.
        gpx.getTrkList().add(HonestyTraceConverter.convert(honestyTrace));
        return gpx;
    }

    /**
     * Converts GPX object to a symbol object.
     *
     * @param rteType the raw data read from the GPX file.
     * @return a symbol object containing all the data found in the rte object.
     */
    private static Symbol convertToSymbol(RteType rteType) {
        // Each conversion gets a new random id and the current system time as report time, so
        // reading the same file twice gives distinct symbols.
        Symbol symbol = getRouteSymbol();
        Route geometryRoute = new Route();
        C2Attributes c2Attributes = new C2Attributes();
        c2Attributes.setType(GENERIC_SHAPE);
        c2Attributes.setName(rteType.getName());
        c2Attributes.setComment(rteType.getDesc());
        c2Attributes.setSpeed(rteType.getSpeed());
        C2Object c2Object = new C2Object();
        c2Object.setC2Attributes(c2Attributes);
        c2Object.setSymbolCode(ROUTE_CODE);
        c2Object.setReportTime(SystemTimeProvider.getTime());
        c2Object.setGeometry(geometryRoute);
        symbol.setProperties(c2Object);
        List<RoutePoint> points = new ArrayList<>();
        for (WptType wpType : rteType.getRteptList()) {
            RoutePoint point = getRoutePoint(wpType);
            points.add(point);
        }
        // Points keep their names and types from the file. Only repeated positions are dropped.
        geometryRoute.setPoints(removeConsecutivePointsAtSamePosition(points));
        return symbol;
    }

    /**
     * Converts honesty trace into a symbol.
     *
     * @param honestyTrace an honesty trace which holds all the data about the trace to be displayed on the map.
     * @return a symbol containing all the imported data about the trace.
     */
    public static Symbol convertToSymbol(HonestyTrace honestyTrace) {
        Symbol symbol = getRouteSymbol();
        Route geometryRoute = new Route();
        C2Attributes c2Attributes = new C2Attributes();
        c2Attributes.setType(GENERIC_SHAPE);
        c2Attributes.setName(honestyTrace.getName());
        C2Object c2Object = new C2Object();
        c2Object.setC2Attributes(c2Attributes);
        c2Object.setSymbolCode(ROUTE_CODE);
        c2Object.setReportTime(SystemTimeProvider.getTime());
        c2Object.setGeometry(geometryRoute);
        symbol.setProperties(c2Object);
        // Duplicates are removed before naming, so "Start" and "Release Point" land on points that
        // survive.
        List<RoutePoint> routePoints = removeConsecutivePointsAtSamePosition(convertTraceToRoutePoints(honestyTrace));
        geometryRoute.setPoints(attachAttributes(routePoints));
        return symbol;
    }

    /**
     * Removes consecutive points that have the same coordinates.
     *
     * @param routePoints List of route points for current route/new draw
     * @return listOfRoutePoints List of route points with no duplicate connected points
     */
    private static List<RoutePoint> removeConsecutivePointsAtSamePosition(List<RoutePoint> routePoints) {
        // Returns a new empty list for empty input. Otherwise it edits the given list in place, so
        // that list must be mutable.
        if (routePoints.isEmpty()) {
            return Collections.emptyList();
        }
        // Walking backwards means a removal never shifts an index not yet visited. A run such as
        // A, A, A collapses to a single A.
        for (int i = routePoints.size() - 1; i >= 1; --i) {
            // Compares the coordinate arrays by content, so only exactly equal doubles count as
            // the same position.
            if (Arrays.equals(routePoints.get(i - 1).getCoordinates(), routePoints.get(i).getCoordinates())) {
                routePoints.remove(i);
            }
        }
        return routePoints;
    }

    /**
     * Names the first point "Start" and the last point "Release Point", and sets the route type of the last point.
     *
     * @param routePoints List of route points for current route/new draw
     * @return routePoints List of route points with the start and end attributes set
     */
    private static List<RoutePoint> attachAttributes(List<RoutePoint> routePoints) {
        if (routePoints.isEmpty()) {
            return Collections.emptyList();
        }
        // With a single point, that point is named "Start" first and then renamed "Release Point".
        routePoints.get(0).setName("Start");
        // Only the last point gets a route type here. The first and middle points keep none.
        routePoints.get(routePoints.size() - 1).setRouteType("followRoute");
        routePoints.get(routePoints.size() - 1).setName("Release Point");
        return routePoints;
    }

    /**
     * Creates an empty symbol including the id and type.
     *
     * @return a symbol with id and type already associated.
     */
    private static Symbol getRouteSymbol() {
        Symbol symbol = new Symbol();
        symbol.setId(getNewSymbolId());
        symbol.setType(C2_SYMBOL_TYPE);
        return symbol;
    }

    /**
     * Converts wpt object to RoutePoint.
     *
     * @param wptType Wpt object
     * @return Command post RoutePoint
     */
    private static RoutePoint getRoutePoint(WptType wptType) {
        RoutePoint point = new RoutePoint();
        // Coordinates are stored as longitude, then latitude. RteptConverter reads them back in
        // the same order.
        point.setCoordinates(new double[] {wptType.getLon(), wptType.getLat()});
        point.setName(wptType.getName());
        point.setComment(wptType.getDesc());
        point.setRouteType(wptType.getRouteType());
        return point;
    }

    /**
     * Converts honesty trace point to RoutePoint.
     *
     * @param honestyTracePoint Honesty trace point
     * @return Command post RoutePoint
     */
    private static RoutePoint getRoutePoint(HonestyTracePoint honestyTracePoint) {
        RoutePoint point = new RoutePoint();
        point.setCoordinates(new double[] {honestyTracePoint.getLongitude(), honestyTracePoint.getLatitude()});
        point.setType("route_point");
        return point;
    }

    /**
     * Gets a new symbol id.
     *
     * @return main symbol type (9) concat uuid
     */
    public static String getNewSymbolId() {
        // The id is the symbol type, a colon and a random UUID, for example "9:" followed by the
        // 36 UUID characters.
        return String.format("%s:%s", C2_SYMBOL_TYPE, UUID.randomUUID().toString());
    }

    /**
     * Converts to honest trace.
     *
     * @param gpxObject the gpx object
     * @param fileName the name used for each honesty trace
     * @return the honest trace
     * @throws ParseException the parse exception
     */
    public static List<HonestyTrace> convertToHonestyTraces(GpxObject gpxObject, String fileName) throws ParseException {
        List<HonestyTrace> htList = new ArrayList<>();
        List<TrkType> trkTypeList = gpxObject.getTrkList();
        for (TrkType trkType : trkTypeList) {
            // Every trace from one file gets the same file name, so a file with several trk
            // elements yields traces with identical names.
            htList.add(convertToHonestyTrace(trkType, fileName));
        }
        return htList;
    }

    /**
     * Converts a trk fragment from the gpx file into a HonestyTrace by extracting segments, and corresponding
     * trkpt points.
     *
     * @param trkType a trk fragment found in the gpx file.
     * @param fileName A name given to the file, used as a default name for the HonestyTrace.
     * @return a complete HonestyTrace which contains all the information about the trace in a file.
     * @throws ParseException if the time string from gpx file has errors.
     */
    private static HonestyTrace convertToHonestyTrace(TrkType trkType, String fileName) throws ParseException {
        HonestyTrace htObject = new HonestyTrace(fileName);
        for (TrksegType trkseg : trkType.getTrkSegList()) {
            // Empty trkseg elements are skipped, so a trace read from a file never holds an empty
            // segment.
            if (trkseg.getTrkptList().isEmpty()) {
                continue;
            }
            List<HonestyTracePoint> points = getHonestyTracePoints(trkseg);
            HonestyTraceSegment segment = new HonestyTraceSegment(points);
            htObject.getSegments().add(segment);
        }
        return htObject;
    }

    /**
     * Extracts the honesty trace points from the segments found in the .gpx file.
     *
     * @param trkseg a segment of the trace in the gpx file.
     * @return a list of honesty trace points which belong to the trkseg given as a parameter.
     * @throws ParseException if the string time cannot be parsed.
     */
    private static List<HonestyTracePoint> getHonestyTracePoints(TrksegType trkseg) throws ParseException {
        List<HonestyTracePoint> list = new ArrayList<>();
        for (TrkptType trkpt : trkseg.getTrkptList()) {
            // Every trkpt needs a time string. One malformed time aborts reading the whole file
            // with ParseException.
            HonestyTracePoint point = new HonestyTracePoint(trkpt.getLat(), trkpt.getLon(), getDateFromGregorianFormat(trkpt.getTime()));
            list.add(point);
        }
        return list;
    }

    /**
     * Converts to data from Gregorian format.
     *
     * @param date the date as a string.
     * @return the date in milliseconds extracted from the string.
     * @throws ParseException if the given date is not valid date format.
     */
    public static long getDateFromGregorianFormat(String date) throws ParseException {
        // The format is chosen before the offset is rewritten. The rewrite touches no dot, so the
        // choice stays valid.
        SimpleDateFormat simpleDateFormat = getDateFormat(date);

        // The pattern letter Z reads "+hhmm" offsets, so a literal UTC marker becomes "+0000".
        if (date.contains("Z")) {
            date = date.replace("Z", "+0000");
        } else if (date.contains("+") && date.substring(date.lastIndexOf('+')).contains(":")
                && date.substring(date.lastIndexOf('+')).split("[0-9]{2}:[0-9]{2}$").length == 1) {
            // Removes the colon from a "+hh:mm" offset, for example "+01:00" becomes "+0100". That
            // is the form XMLGregorianCalendar writes on export.
            int index = date.lastIndexOf(':');
            date = date.substring(0, index).concat(date.substring(index + 1));
        }

        return simpleDateFormat.parse(date).getTime();
    }

    /**
     * Gets the date format.
     *
     * @param date the date
     * @return the date format
     */
    private static SimpleDateFormat getDateFormat(String date) {
        SimpleDateFormat simpleDateFormat;
        // A dot selects the pattern with fractional seconds. Without a dot, the seconds are
        // followed directly by the offset.
        if (date.contains(".")) {
            //Fraction of a second time format
            simpleDateFormat = GpxConverter.getXmlGregorianDateFormat();
        } else {
            //Non fraction of a second time format
            simpleDateFormat = GpxConverter.getXmlNoMillisDateFormat();
        }
        return simpleDateFormat;
    }

    /**
     * Gets the XML no millis date format.
     *
     * @return the XML no millis date format
     */
    private static SimpleDateFormat getXmlNoMillisDateFormat() {
        final String XML_GREGORIAN_NO_MILLIS_CALENDAR_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
      // Each call builds its own formatter, so no parsing state is shared between callers.
      // Locale.ENGLISH keeps parsing independent of the device locale.
      final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(XML_GREGORIAN_NO_MILLIS_CALENDAR_FORMAT, Locale.ENGLISH);
        final TimeZone utc = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(utc);
        return simpleDateFormat;
    }

    /**
     * Gets the XML gregorian date format.
     *
     * @return the XML gregorian date format
     */
    public static SimpleDateFormat getXmlGregorianDateFormat() {
        final String XML_GREGORIAN_CALENDAR_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(XML_GREGORIAN_CALENDAR_FORMAT, Locale.ENGLISH);
        final TimeZone utc = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(utc);
        return simpleDateFormat;
    }

    /**
     * Converts trace to command post route points.
     *
     * @param honestyTrace Trace object
     * @return Command post route points
     */
    private static List<RoutePoint> convertTraceToRoutePoints(HonestyTrace honestyTrace) {
        List<RoutePoint> points = new ArrayList<>();
        honestyTrace.getSegments().stream().forEach((honestyTraceSegment) -> {
            // Empty segments add nothing, so the points of all segments join into one continuous
            // line.
            if (!honestyTraceSegment.getPoints().isEmpty()) {
                points.addAll(mapPoints(honestyTraceSegment.getPoints()));
            }
        });

        return points;
    }

    /**
     * Maps points.
     *
     * @param honestyTracePoints Points of given trks
     * @return Command post route points
     */
    private static List<RoutePoint> mapPoints(List<HonestyTracePoint> honestyTracePoints) {
        // Trace points keep only position and the "route_point" type. Their times are dropped.
        return honestyTracePoints.stream().map(GpxConverter::getRoutePoint).collect(Collectors.toList());
    }
}
