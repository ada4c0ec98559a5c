/*
 * Reads a GPX document as a stream of StAX events and builds a GpxType from its routes and tracks.
 * parseGPX resets the per-parse fields and then feeds each event to processEntity on start tags
 * and to closeEntity on end tags. Point data builds up in PointParserState until the point's end
 * tag, and closeWayPoint then appends a WptType to the newest route or the newest track segment.
 * Time-based filtering drops points that follow the last kept point too closely and starts a new
 * track segment after a long gap. A failed parse returns null, leaving details in getErrorMessage
 * and getError.
 */
package com.privivio.sitaware.bm.symbollibrary.route;

import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.RteType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.TrkType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.TrksegType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.WptType;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipInputStream;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parser for GPX files. The possible states of a GPX file been parsed is
 * either, successful or consisting in an IncorrectGPX.
 */
public class GPXParser {

    /**
     * There is no zone letter, so getPointTime reads only the seconds-precision prefix of each
     * timestamp.
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Filled during one parse and attached to the result only once the whole stream has been read.
     */
    private List<RteType> routes;
    private List<TrkType> tracks;
    /**
     * Holds the segments of the track that is open at the moment; closeTrack moves them into that
     * track and clears the list.
     */
    private List<TrksegType> tracksSegments;
    private PointParserState pointParserState;
    private PointListParserState routeParserState;
    private PointListParserState trackParserState;
    private PointListParserState trackSegmentParserState;
    private boolean isFirstSegmentPoint;
    /**
     * Localized text set by setIncorrectGPXError; parseGPX clears it at the start, so after a
     * successful parse it is null.
     */
    private String errorMessage;
    private static final String ELEMENT_LON = "lon";
    private static final String ELEMENT_LAT = "lat";
    private static final String ELEMENT_TRK = "trk";
    private static final String ELEMENT_TRKSEG = "trkseg";
    private static final String ELEMENT_TRKPT = "trkpt";
    private static final String ELEMENT_RTEPT = "rtept";
    private static final String ELEMENT_RTE = "rte";
    private static final String ELEMENT_NAME = "name";
    private static final String ELEMENT_TIME = "time";
    private static final String ELEMENT_DESC = "desc";
    /**
     * Time of the last point that was kept, not the last point seen; cleared whenever a track
     * segment closes.
     */
    private GregorianCalendar previousPointDate = null;
    /**
     * Stays null if creation fails in the constructor, and then any point with a time element
     * makes setPointTime throw, which fails the parse.
     */
    private DatatypeFactory datatypeFactory = null;
    private static final Logger logger = LoggerFactory.getLogger(GPXParser.class);
    private final ResourceBundleReader resourceBundleReader = new ResourceBundleReader(this.getClass().getClassLoader(), "Messages");

    /**
     * Set only by getInputStream when a file is opened, so parseGPX can close it;
     * parseGPX(InputStream) doesn't store the caller's stream here, and XMLStreamReader.close does
     * not close the underlying source.
     */
    private InputStream is;

    /**
     * Seconds; a point is kept only if it comes more than this long after the last kept point.
     */
    private long skipPointRate;
    /**
     * Seconds; a longer gap between a track point and the last kept point starts a new track
     * segment.
     */
    private long noGpsRate;
    private Exception error;

    /**
     * Get new GPX parser with the given point skip rate and no-GPS rate, both in seconds.
     */
    public GPXParser(int skipPointRate, int noGpsRate) {
        // The rates are held as long, so the millisecond products 1000 * rate can't overflow int.
        this.skipPointRate = skipPointRate;
        this.noGpsRate = noGpsRate;
        try {
            datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException ex) {
            logger.error("Could not create instance of DatatypeFactory", ex);
        }
    }

    /**
     * Construct a GPXParser that reads all points in GPX file.
     */
    public GPXParser() {
        // MIN_VALUE times 1000 is about -2.1e12 ms, so every time difference passes the skip test;
        // MAX_VALUE times 1000 is about 2.1e12 ms, roughly 68 years, so no real gap splits a
        // segment.
        this(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Parse GPX InputStream
     *
     * @param inputStream the inputStream that may be used for the GPX parsing.
     * @return the GpxType instance representing the GPX structure for the given InputStream
     */
    public GpxType parseGPX(InputStream inputStream) {
        return parseGPX(getXMLStreamReader(inputStream));
    }

    /**
     * Parse GPX file.
     *
     * @param file the file that may be used for the GPX parsing.
     * @return the GpxType instance representing the GPX structure for the given
     * file
     */
    public GpxType parseGPX(File file) {
        return parseGPX(getXMLStreamReader(file.getAbsolutePath()));
    }

    /**
     * Parse GPX XMLStreamReader
     *
     * @param xsr the xml stream that will be used for the gpx parsing.
     * @return the GpxType instance representing the GPX structure for the given
     * xml stream
     */
    private GpxType parseGPX(XMLStreamReader xsr) {
        // Every per-parse field is reset here, so one instance can run several parses one after
        // another.
        errorMessage = null;
        error = null;
        GpxType gpxType;
        routes = new ArrayList<>();
        tracks = new ArrayList<>();
        tracksSegments = new ArrayList<>();
        pointParserState = new PointParserState();
        routeParserState = new PointListParserState();
        trackParserState = new PointListParserState();
        trackSegmentParserState = new PointListParserState();
        gpxType = new GpxType();

        try {
            // next() comes before processEvent, so START_DOCUMENT is never dispatched, but every
            // later event is.
            while (xsr.hasNext()) {
                xsr.next();
                processEvent(xsr);
            }
            // Only reached when the whole stream parsed; any exception jumps past this and the
            // method returns null.
            gpxType.getRte().addAll(routes);
            gpxType.getTrk().addAll(tracks);
        } catch (Exception e) {
            logger.error("Could not parse GPX file", e);
            // Makes sure every failure leaves a message, even one caused by an exception that set
            // none, such as a NumberFormatException from a bad coordinate.
            if (errorMessage == null) {
                setIncorrectGPXError();
            }
            error = e;
            gpxType = null;
        } finally {
            if (xsr != null) {
                try {
                    xsr.close();
                } catch (XMLStreamException ex) {
                    // Ok to ignore closing errors
                }

                try {
                    // Closes the file stream from getInputStream; the reader's close alone would
                    // leave it open.
                    if (is != null) {
                        is.close();
                    }

                } catch (IOException ex) {
                    // Ok to ignore
                }
            }
        }
        return gpxType;
    }

    private void processEvent(XMLStreamReader xsr) throws XMLStreamException {
        // Character and other events are ignored here; text is pulled directly by nextAttr while a
        // name, desc or time element is handled.
        if (xsr.getEventType() == XMLStreamReader.START_ELEMENT) {
            processEntity(xsr);
        } else if (xsr.getEventType() == XMLStreamReader.END_ELEMENT) {
            closeEntity(xsr);
        }
    }

    private void closeEntity(XMLStreamReader xsr) {
        final String name = xsr.getLocalName();

        if (isRouteTag(name)) {
            closeRoute();
        } else if (isTrackTag(name)) {
            closeTrack();
        } else if (isTrackSegmentTag(name)) {
            closeTrackSegment();
        } else if (isRoutePointTag(name)) {
            closeWayPoint();
        }
    }

    private boolean isRouteTag(String name) {
        return name.equals(ELEMENT_RTE);
    }

    private boolean isTrackTag(String name) {
        return name.equals(ELEMENT_TRK);
    }

    private boolean isTrackSegmentTag(String name) {
        return name.equals(ELEMENT_TRKSEG);
    }

    private boolean isRoutePointTag(String name) {
        // Route and track points are parsed the same way; closeWayPoint picks the destination by
        // whether a route is open.
        return name.equals(ELEMENT_TRKPT) || name.equals(ELEMENT_RTEPT);
    }

    private void processEntity(XMLStreamReader xsr) throws XMLStreamException {
        String name = xsr.getLocalName();

        // Structural tags are checked first, then an open point wins over an open route or track,
        // so a name inside a point names the point and not its route.
        if (isRouteTag(name)) {
            openRoute(xsr);
        } else if (isTrackTag(name)) {
            openTrack(xsr);
        } else if (isTrackSegmentTag(name)) {
            openTrackSegment();
        } else if (isRoutePointTag(name)) {
            openPoint(xsr);
        } else if (pointParserState.isPointOpen()) {
            processPoint(xsr);
        } else if (routeParserState.isOpen()) {
            processRoute(xsr);
        } else if (trackParserState.isOpen()) {
            processTrack(xsr);
        }
    }

    private void closeRoute() {
        // The name read from the route's name child is copied onto the last route, the one
        // openRoute appended.
        routeParserState.setCreated(true);
        getCurrentRoute().setName(routeParserState.getName());
        routeParserState.reset();
    }

    private void closeTrack() {
        trackParserState.setCreated(true);
        getCurrentTrack().setName(trackParserState.getName());

        // This includes any segments split off by the no-GPS gap while this track was open.
        getCurrentTrack().getTrkseg().addAll(tracksSegments);
        tracksSegments.clear();
        trackParserState.reset();
    }

    private void closeTrackSegment() {
        trackSegmentParserState.setCreated(true);
        // Clearing previousPointDate means the first point of the next segment is always kept.
        trackSegmentParserState.reset();
        previousPointDate = null;
    }

    private void openRoute(XMLStreamReader xsr) throws XMLStreamException {
        RteType route = new RteType();
        routes.add(route);
        routeParserState.setOpen(true);
        processElement(xsr, routeParserState);
    }

    private void openTrack(XMLStreamReader xsr) throws XMLStreamException {
        TrkType track = new TrkType();
        tracks.add(track);
        trackParserState.setOpen(true);
        processElement(xsr, trackParserState);
    }

    private void openTrackSegment() throws XMLStreamException {
        TrksegType trackSegment = new TrksegType();
        // getCurrentTrackSegment always returns the newest segment, so points go to the one opened
        // here.
        tracksSegments.add(trackSegment);
        trackSegmentParserState.setOpen(true);
    }

    private void processRoute(XMLStreamReader xsr) throws XMLStreamException {
        processElement(xsr, routeParserState);
    }

    private void processTrack(XMLStreamReader xsr) throws XMLStreamException {
        processElement(xsr, trackParserState);
    }

    /**
     * getFollowingStringValue consumes the text and leaves the reader on the element's end tag;
     * the main loop then steps past it, so closeEntity never sees the end of a name element.
     */
    private void processElement(XMLStreamReader xsr, PointListParserState parserState) throws XMLStreamException {
        String element = xsr.getLocalName();
        if (element.equalsIgnoreCase(ELEMENT_NAME)) {
            parserState.setName(getFollowingStringValue(xsr));
        }
    }

    private void openPoint(XMLStreamReader xsr) throws XMLStreamException {
        // Double.valueOf throws on a non-numeric lat or lon, which aborts the whole parse.
        for (int i = 0; i < xsr.getAttributeCount(); i++) {
            processPointAttribute(xsr, i);
        }
        // From here until closeWayPoint resets it, child start tags go to processPoint.
        pointParserState.setPointOpen(true);
    }

    private void processPoint(XMLStreamReader xsr) throws XMLStreamException {
        processPointElement(xsr);
        // start a new segment when the gap between points exceeds the no-GPS rate
        if (!routeParserState.isOpen() && pointParserState.getTime() != null && previousPointDate != null
                && getTimeSincePreviousPoint() > 1000 * noGpsRate) {
            closeTrackSegment();
            openTrackSegment();
        }
    }

    private long getTimeSincePreviousPoint() {
        // Milliseconds between this point's time and the last kept point's time.
        return pointParserState.getTime().toGregorianCalendar().getTime().getTime() - previousPointDate.getTime().getTime();
    }

    private void processPointAttribute(XMLStreamReader xsr, int i) {
        String attribute = xsr.getAttributeLocalName(i);
        if (attribute.equalsIgnoreCase(ELEMENT_LON)) {
            Double value = Double.valueOf(xsr.getAttributeValue(i));
            pointParserState.setLon(value);
        } else if (attribute.equalsIgnoreCase(ELEMENT_LAT)) {
            Double value = Double.valueOf(xsr.getAttributeValue(i));
            pointParserState.setLat(value);
        }
    }

    private void processPointElement(XMLStreamReader xsr) throws XMLStreamException {
        String element = xsr.getLocalName();
        if (element.equalsIgnoreCase(ELEMENT_NAME)) {
            pointParserState.setPointName(getFollowingStringValue(xsr));
        } else if (element.equalsIgnoreCase(ELEMENT_DESC)) {
            pointParserState.setPointDescription(getFollowingStringValue(xsr));
        } else if (element.equalsIgnoreCase(ELEMENT_TIME)) {
            setPointTime(getPointTime(xsr));
        }
    }

    private GregorianCalendar getPointTime(XMLStreamReader xsr) throws XMLStreamException {
        // The pattern has no zone, so the time is read as UTC, the zone GPX times use. Trailing text
        // such as fractions or a zone designator is ignored by parse(String).
        DateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        String timeText = getFollowingStringValue(xsr);
        try {
            // On a ParseException the date stays null, and Calendar.setTime(null) then throws, so
            // a bad timestamp fails the whole parse.
            date = dateFormat.parse(timeText);
        } catch (ParseException ex) {
            logger.error("Could not parse date : " + timeText, ex);
        }
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(date);
        return gregorianCalendar;
    }

    private void setPointTime(GregorianCalendar gregorianCalendar) throws XMLStreamException {
        pointParserState.setTime(datatypeFactory.newXMLGregorianCalendar(gregorianCalendar));
    }

    private void closeWayPoint() {
        // Both lat and lon must have come from the point's attributes; otherwise the parse ends
        // with the incorrect-GPX message.
        if (pointParserState.isStateConsistent()) {
            // Example with skipPointRate 5: last kept at 10:00:00, a point at 10:00:05 gives 5000,
            // not above 5000, so it is dropped; one at 10:00:06 is kept.
            if (previousPointDate == null || (getTimeSincePreviousPoint() > 1000 * skipPointRate)) {
                WptType point = new WptType();
                point.setLat(BigDecimal.valueOf(pointParserState.getLat()));
                point.setLon(BigDecimal.valueOf(pointParserState.getLon()));
                point.setTime(pointParserState.getTime());
                point.setName(pointParserState.getPointName());
                point.setDesc(pointParserState.getPointDescription());

                if (routeParserState.isOpen()) {
                    getCurrentRoute().getRtept().add(point);
                } else {
                    getCurrentTrackSegment().getTrkpt().add(point);
                }
                // Only kept points move this reference; a kept point without a time clears it, so
                // the next point is kept unconditionally.
                previousPointDate = pointParserState.getTime() != null ? pointParserState.getTime().toGregorianCalendar() : null;
            }
            // Runs for dropped points as well, clearing pointOpen so later elements are no longer
            // treated as point content.
            pointParserState.reset();
        } else {
            setIncorrectGPXError();
            throw new IllegalArgumentException("creating point with missing required data");
        }
    }

    private RteType getCurrentRoute() {
        // Always the newest entry; a point that closes when no route or segment has been opened
        // makes this list access throw and fails the parse.
        return routes.get(routes.size() - 1);
    }

    private TrkType getCurrentTrack() {
        return tracks.get(tracks.size() - 1);
    }

    private TrksegType getCurrentTrackSegment() {
        return tracksSegments.get(tracksSegments.size() - 1);
    }

    private String getFollowingStringValue(XMLStreamReader xsr) throws XMLStreamException {
        try {
            return nextAttr(xsr);
        } catch (XMLStreamException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        }
    }

    /**
     * Returns the text content of the current element: advances one event, which must be text or
     * the end tag (an empty element yields ""), and stops on the end tag.
     */
    private String nextAttr(XMLStreamReader xsr) throws XMLStreamException {
        if (!xsr.hasNext()) {
            setIncorrectGPXError();
            throw new IllegalStateException("unexpected end of tokens");
        }

        xsr.next();

        if ((xsr.getEventType() != XMLStreamReader.CHARACTERS) && (xsr.getEventType() != XMLStreamReader.END_ELEMENT)) {
            setIncorrectGPXError();
            throw new IllegalStateException("incorrect numeric value");
        }

        StringBuilder value = new StringBuilder();

        // Text can arrive in several CHARACTERS events, for example around entity references, so
        // they are concatenated until the end tag.
        while (xsr.getEventType() != XMLStreamReader.END_ELEMENT) {
            int start = xsr.getTextStart();
            int length = xsr.getTextLength();
            // getTextCharacters may hand out the reader's internal buffer, so only the start and
            // length slice is valid and it is copied at once.
            value.append(xsr.getTextCharacters(), start, length);
            xsr.next();
        }
        return value.toString();
    }

    private void setIncorrectGPXError() {
        errorMessage = resourceBundleReader.getString("GPX.Parser.Error.IncorrectXML.Text");
    }

    private XMLStreamReader getXMLStreamReader(InputStream is) {
        XMLInputFactory xif = XMLInputFactory.newFactory();
        // GPX files need no DTDs or external entities
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        XMLStreamReader xsr;
        try {
            xsr = xif.createXMLStreamReader(is);
        } catch (XMLStreamException ex) {
            setIncorrectGPXError();
            throw new RuntimeException("Could not create XMLStreamReader", ex);
        }
        return xsr;
    }

    private XMLStreamReader getXMLStreamReader(String fileName) {
        File f = new File(fileName);
        if (!f.exists()) {
            setIncorrectGPXError();
            throw new IllegalArgumentException("File " + fileName + " does not exist");
        }
        InputStream is;
        try {
            is = getInputStream(f);
        } catch (IOException ex) {
            setIncorrectGPXError();
            throw new RuntimeException("File " + fileName + " was not found", ex);
        }
        // If building the reader fails, parseGPX's finally block never runs, so the stream opened
        // just above is closed here before rethrowing.
        try {
            return getXMLStreamReader(is);
        } catch (RuntimeException ex) {
            try {
                is.close();
            } catch (IOException closeEx) {
                // Ok to ignore
            }
            throw ex;
        }
    }

    private InputStream getInputStream(File f) throws IOException {
        // Names ending in "gpz" are read as a zip archive; getNextEntry positions the stream at
        // the first entry, and only that entry is parsed.
        if (f.getName().endsWith("gpz")) {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(f)));
            zis.getNextEntry();
            is = zis;
        } else {
            is = new FileInputStream(f);
        }
        // Also kept in the field so that parseGPX closes it after reading.
        return is;
    }

    /**
     * Get error message if a parsing error has occurred.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public Exception getError() {
        // The exception that ended the last parse; null after a successful one.
        return error;
    }

    /**
     * Coordinates and text for the point currently being read. reset() runs after each point with
     * coordinates is closed.
     */
    private class PointParserState {

        private Double lon;
        private Double lat;
        private String pointName;
        private String pointDescription;
        private XMLGregorianCalendar time;
        private boolean pointOpen;

        public boolean isPointOpen() {
            return pointOpen;
        }

        public void setPointOpen(boolean pointOpen) {
            this.pointOpen = pointOpen;
        }

        public boolean isStateConsistent() {
            // Name, description and time are optional; only the two coordinates decide whether a
            // point can be built.
            return lon != null && lat != null;
        }

        public String getPointDescription() {
            return pointDescription;
        }

        public void setPointDescription(String description) {
            this.pointDescription = description;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String name) {
            this.pointName = name;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLon() {
            return lon;
        }

        public void setLon(Double lon) {
            this.lon = lon;
        }

        /**
         * Clears everything, including pointOpen, so no value carries over into the next point.
         */
        public void reset() {
            lon = null;
            lat = null;
            pointOpen = false;
            pointName = null;
            pointDescription = null;
            time = null;
        }

        public XMLGregorianCalendar getTime() {
            return time;
        }

        public void setTime(XMLGregorianCalendar time) {
            this.time = time;
        }
    }

    /**
     * Name and open flag of the route, track or track segment being read; three separate instances
     * keep them apart.
     */
    private class PointListParserState {

        private String name;
        private boolean isCreated = false;
        private boolean isOpen;

        public boolean isCreated() {
            return isCreated;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public void setCreated(boolean created) {
            isCreated = created;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Clears the open flag and name but leaves isCreated as it was.
         */
        public void reset() {
            isOpen = false;
            name = null;
        }
    }
}
