package com.privivio.sitaware.mobile.common.framework.route.internal.converter;

import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrkptType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTracePoint;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * "Honesty trace point" converter converts single points to trkpt objects in the gpx file.
 */
public class HonestyTracePointConverter {

    /**
     * Avoid instantiation.
     */
    private HonestyTracePointConverter() {
    }

    /**
     * Converts each honesty trace point to a trk pt.
     *
     * @param honestyTracePoint a point which describes the trace location along the trail.
     * @return a trk pt which contains all the data from the honesty trace point.
     */
    public static TrkptType convert(HonestyTracePoint honestyTracePoint) {
        TrkptType trkptType = new TrkptType();
        trkptType.setLat(honestyTracePoint.getLatitude());
        trkptType.setLon(honestyTracePoint.getLongitude());
        // The calendar takes the default time zone, so the written time carries the local offset
        // in colon form, which GpxConverter reshapes when reading.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new Date(honestyTracePoint.getTime()));
        try {
            XMLGregorianCalendar date = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
            trkptType.setTime(date.toString());
        } catch (DatatypeConfigurationException e) {
            // Without a DatatypeFactory the point is still written, using the calendar's own
            // string form.
            trkptType.setTime(cal.toString());
        }
        return trkptType;
    }
}
