package com.privivio.sitaware.bm.symbollibrary.layerexport;

import com.privivio.sitaware.bm.symbollibrary.ExportToGPXUtils;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.RteType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.WptType;
import com.privivio.sitaware.bm.symbollibrary.route.GPXExporter;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * Class for utility functions related to single point symbols.
 */
public class SinglePointUtils {
    /**
     * Same character set the export dialog rejects in file names.
     */
    public static final List<Character> NOT_ALLOWED_SYMBOLS = Arrays.asList('/', '\\', ':', '*', '?', '"', '<', '>', '|');

    /**
     * Creates gpx file for provided symbol and/or route list.
     *
     * @param routesToExport routes to export
     * @param symbolsToExport symbol to export
     * @param storage the storage to export to
     * @param dirName name of directory
     * @param fileName name of file
     *
     * @return true if file was exported without error and false otherwise
     */
    public static boolean exportToGPX(List<Route> routesToExport, List<Symbol> symbolsToExport, PersistenceStorage storage, String dirName, String fileName) {
        // Collects storage errors reported asynchronously to the stream. It is checked after
        // saving, so a storage failure yields false even if saveGPX succeeds.
        final ExportToGPXUtils.StorageCallback callback = new ExportToGPXUtils.StorageCallback();

        // Writes to USER_DATA/dirName/fileName. storage must be non-null.
        OutputStream outputStream = storage.createOutputStream(DataType.USER_DATA, dirName, fileName, callback);
        GPXExporter gpxExporter = new GPXExporter(outputStream);
        GpxType gpx = new GpxType();
        
        // Exports single points to wpt tags.
        for(Symbol symbol : symbolsToExport) {
            // Only symbols located at a single Point become wpt entries. All others are skipped
            // without notice.
            if(symbol.getLocation() instanceof Point) {
                gpx.getWpt().add(convertSinglePointFromSymbolToDOM(symbol));
            }
        }

        // Exports routes to rte tag.
        for (Route route : routesToExport) {
            gpx.getRte().add(convertRouteFromSymbolToDOM(route));
        }

        gpx.setVersion(gpx.getVersion());
        gpx.setCreator("Sitaware Frontline");

        // saveGPX always runs first. The result is true only if it succeeded and the callback
        // recorded no error.
        return gpxExporter.saveGPX(gpx) && !callback.hasError();
    }

    /**
     * Converts a <code>Route</code> object from a <code>Symbol</code> into a <code>rteType</code> object.
     * 
     * @param route route object recived from a <code>Symbol</code> object
     * 
     * @return converted rteType object
     */
    public static RteType convertRouteFromSymbolToDOM(Route route) {

        RteType converted = new RteType();

        // Assumes a route's location is always a RouteLine. Any other location type throws
        // ClassCastException.
        RouteLine currentRoute = (RouteLine)route.getLocation();
        for (RoutePoint routePoint : currentRoute.getPoints().getPoint()) {
            WptType wayPoint = new WptType();
            // BigDecimal.valueOf goes through Double.toString, so 55.1 is written as 55.1 rather
            // than its full binary expansion.
            wayPoint.setLat(BigDecimal.valueOf(routePoint.getLatitude()));
            wayPoint.setLon(BigDecimal.valueOf(routePoint.getLongitude()));

            if(routePoint instanceof WayPoint) {
                WayPoint wp = (WayPoint)routePoint;
                // A WayPoint with a null comment or name gets empty strings. Plain route points
                // get no desc or name at all.
                wayPoint.setDesc(wp.getComment() == null ? "" : wp.getComment());
                wayPoint.setName(wp.getWayPointName() == null ? "" : wp.getWayPointName());
            }
            converted.getRtept().add(wayPoint);
        }
        // The route name is copied as-is, so it may be null.
        converted.setName(route.getName());

        return converted;
    }

    /**
     * Converts a <code>Symbol</code> object into a <code>WptType</code> object. 
     * 
     * @param symbol symbol object to be converted
     * 
     * @return converted symbol as a <code>WptType</code> object
     */
    public static WptType convertSinglePointFromSymbolToDOM(Symbol symbol) {
        WptType wayPoint = new WptType();
        Point point = (Point)symbol.getLocation();
        wayPoint.setLat(BigDecimal.valueOf(point.getLatitude()));
        wayPoint.setLon(BigDecimal.valueOf(point.getLongitude()));
        // Assumes every symbol has a report. A null comment or name becomes an empty string.
        wayPoint.setDesc(symbol.getReport().getComment() == null ? "" : symbol.getReport().getComment());
        wayPoint.setName(symbol.getName() == null ? "" : symbol.getName());

        return wayPoint;
    }
}
