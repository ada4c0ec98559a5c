package com.privivio.sitaware.bm.honestytrace.internal.util;

import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceModalItem;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.TrkType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.TrksegType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.WptType;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTracePoint;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for HonestyTrace module.
 */
public class HonestyTraceUtil {

    private static final String TIME_SINCE_DAYS = "Traces.Time.Since.Days";
    private static final String TIME_SINCE_DAY = "Traces.Time.Since.Day";
    private static final String TIME_SINCE_HOURS = "Traces.Time.Since.Hours";
    private static final String TIME_SINCE_HOUR = "Traces.Time.Since.Hour";
    private static final String TIME_SINCE_MINUTES = "Traces.Time.Since.Minutes";
    private static final String TIME_SINCE_MINUTE = "Traces.Time.Since.Minute";

    private static Logger logger = LoggerFactory.getLogger(HonestyTraceUtil.class);

    /**
     * Calculate duration from milliseconds
     *
     * @param durationInSec the time in millisec
     * @return String formatted as 'x day/s y hour/s z minutes'
     */
    public static String calculateDuration(long durationInSec) {

        StringBuilder time = new StringBuilder();
        long diff = durationInSec;

        // The input is treated as milliseconds and seconds are dropped. Example: 90061000 gives 1
        // day, 1 hour, 1 minute, because 90061000 / 3600000 = 25 and 25 % 24 = 1.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffMinutes = diff / (60 * 1000) % 60;

        return calculateDuration(diffDays, diffHours, diffMinutes);
    }

    public static String calculateDuration(long days, long hours, long minutes) {

        StringBuilder time = new StringBuilder();

        // Days and hours are omitted when zero or negative. Minutes are always appended, so the
        // result is never empty and always starts with a space. Example: (0, 2, 5) gives " 2
        // <hours label> 5 <minutes label>".
        appendIfNotZero(days, HonestyTraceUtil.TIME_SINCE_DAY, HonestyTraceUtil.TIME_SINCE_DAYS, time);
        appendIfNotZero(hours, HonestyTraceUtil.TIME_SINCE_HOUR, HonestyTraceUtil.TIME_SINCE_HOURS, time);
        appendTimeItem(minutes, HonestyTraceUtil.TIME_SINCE_MINUTE, HonestyTraceUtil.TIME_SINCE_MINUTES, time);

        return time.toString();
    }

    private static boolean appendIfNotZero(long interval, String labelIdSingle, String labelIdPlural, StringBuilder result) {
        // Short-circuits on a non-positive interval. appendTimeItem always returns true.
        return interval > 0 && appendTimeItem(interval, labelIdSingle, labelIdPlural, result);
    }

    private static boolean appendTimeItem(long interval, String labelIdSingle, String labelIdPlural, StringBuilder result) {

        result.append(" ").append(interval).append(" ");
        // Only values above 1 take the plural key, so 0 and 1 both use the singular label.
        if (interval > 1) {
            result.append(getStringResource(labelIdPlural));
        } else {
            result.append(getStringResource(labelIdSingle));
        }

        return true;
    }

    /**
     * ResourceBundle helper method
     *
     * @param id the id of the resource
     * @return the string matching the id
     */
    private static String getStringResource(String id) {
        // A key missing from the bundle falls back to the upper-cased key itself.
        return HonestyTraceConfiguration.getMessage(id, id.toUpperCase());
    }

    /**
     * Converts path from GPX object to HonestyTracePoints
     *
     * @param tr the GPX Trace
     * @return an ArrayList with HonestyTracePoints
     */
    private static ArrayList<HonestyTracePoint> createTracePoints(TrkType tr) {

        ArrayList<HonestyTracePoint> honestyTracePoints = new ArrayList<>();
        // Points of all segments are flattened into one list in segment order.
        tr.getTrkseg().stream().forEach(trs -> {
            trs.getTrkpt().stream().forEach(pt -> {
                // A point whose conversion throws, for example one with a missing lat or lon, is
                // dropped. The rest of the trace is kept.
                try {
                    // Points without a time get a null date.
                    Date date = pt.getTime() == null ? null : removeTimezoneFromDate(pt.getTime());
                    honestyTracePoints.add(new HonestyTracePoint(pt.getLat().doubleValue(), pt.getLon().doubleValue(), date,
                            isNoGpsStartPoint(tr, trs, pt)));
                } catch (Exception e) {
                    //ignore faulty chunks in the gpx
                }
            });
        });
        return honestyTracePoints;
    }

    /**
     * Removes the timezone data from a XMLGregorianCalendar and returns a Date object.
     *
     * @param calendar The {@link XMLGregorianCalendar} to remove timezone from
     * @return a {@link Date} with the calendar data in GMT timezone
     */
    private static Date removeTimezoneFromDate(XMLGregorianCalendar calendar) {
        // This changes the point's calendar in place. The timezone field is replaced, not
        // converted, so 12:00+02:00 becomes 12:00 GMT rather than 10:00 GMT.
        calendar.setTimezone(0); // 0 is GMT timezone offset
        return calendar.toGregorianCalendar().getTime();
    }

    /**
     * Checks if the point is the first point of a segment other than the first one of a multi-segment trace
     *
     * @param tr the trace
     * @param trs the trace segment
     * @param pt the point
     * @return true if the point starts a later segment of the trace, otherwise false
     */
    private static boolean isNoGpsStartPoint(TrkType tr, TrksegType trs, WptType pt) {
        // True only for the first point of the second and later segments, and always false for a
        // single-segment track. get(0) cannot fail because pt was taken from trs.
        return pt.equals(trs.getTrkpt().get(0)) && tr.getTrkseg().size() > 1 && !trs.equals(tr.getTrkseg().get(0));
    }

    /**
     * Convert a {@link HonestyTraceModalItem} to a {@link HonestyTraceGisModelObject}
     *
     * @param item the {@link HonestyTraceModalItem} to convert
     * @return the converted {@link HonestyTraceGisModelObject}
     */
    public static Set<HonestyTraceGisModelObject> convertToHonestyTraceGisObject(HonestyTraceModalItem item) {

        // Every track of the item gets the item's colour and display name.
        return convertToHonestyTraceGisObject(item.getGpxType(), item.getColor(), item.getDisplayName());
    }

    /**
     * Converts a gpx {@code gpxType} to HonestyTraceGisModelObject set.
     *
     * @param gpxType - the {@link GpxType} object with all data retrieved by reading the gpx file
     * @param color - the {@link Color} of the {@link HonestyTraceGisModelObject}
     * @param displayName - the name of the {@link HonestyTraceGisModelObject}
     * @return a {@link Set} of {@link HonestyTraceGisModelObject}
     */
    public static Set<HonestyTraceGisModelObject> convertToHonestyTraceGisObject(GpxType gpxType, Color color, String displayName) {
        List<HonestyTraceGisModelObject> returnObj = new ArrayList<>();
        // A null GpxType or one without tracks yields an empty set.
        if (gpxType != null && !gpxType.getTrk().isEmpty()) {
            gpxType.getTrk().stream().forEach(tr -> returnObj.add(new HonestyTraceGisModelObject(createTracePoints(tr),
                    color, displayName)));
        }
        // One object per track. Objects that are equal collapse in the set, and track order is not
        // kept.
        return new HashSet<>(returnObj);
    }
}
