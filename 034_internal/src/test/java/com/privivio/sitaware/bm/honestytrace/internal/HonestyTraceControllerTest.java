/*
 * Checks that the controller keeps the own trace it gets from the honesty trace service and reuses
 * it for later time ranges. The service is a dynamic proxy: exportData returns a zipped GPX track
 * of 21 points and counts its calls, getBookmarks returns a single bookmark, and every other
 * method returns null. Three exportOwnTrace calls run in order: the full range first, then a
 * narrow range, then a wider one that still lies inside the first. Their point counts, together
 * with a single export, show that each range is cut from the kept trace.
 */
package com.privivio.sitaware.bm.honestytrace.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.button.ColorPickerService;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The own trace is fetched from the STC's honesty trace once for a time range; a later range inside it is cut from
 * the kept trace, and every such cut sees all the points of that range, whatever ranges were cut before.
 */
class HonestyTraceControllerTest {

    @Test
    void ownTraceRangesCutFromTheKeptTraceKeepAllTheirPoints() throws Exception {
        // Saves the JVM default zone and switches it to UTC for the test; the finally block puts
        // the saved zone back so later tests in the same JVM keep their own.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            TestDisplay.start();
            // A point every 30 s from 10:00 to 10:10.
            StringBuilder gpx = new StringBuilder("<gpx><trk><name>ALPHA-1</name><trkseg>");
            // Runs from 0 to 600 seconds in steps of 30, which gives 600 / 30 + 1 = 21 points;
            // both ends are included.
            for (int second = 0; second <= 600; second += 30) {
                gpx.append("<trkpt lat=\"55.0\" lon=\"12.0\"><time>").append(Instant.parse("2024-01-01T10:00:00Z").plusSeconds(second))
                        .append("</time></trkpt>");
            }
            gpx.append("</trkseg></trk></gpx>");
            // The GPX goes into a zip with a single trace.gpx entry, because exportData answers
            // with these zip bytes.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
                zip.putNextEntry(new ZipEntry("trace.gpx"));
                zip.write(gpx.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Counts exportData calls so the test can check that the trace was fetched only once.
            AtomicInteger exports = new AtomicInteger();
            HonestyTraceService service = (HonestyTraceService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {HonestyTraceService.class}, (proxy, method, args) -> {
                        if (method.getName().equals("exportData")) {
                            exports.incrementAndGet();
                            return zipped.toByteArray();
                        }
                        return method.getName().equals("getBookmarks")
                                ? List.of(new Bookmark(1, "ALPHA-1 Login", Instant.parse("2024-01-01T09:00:00Z").toEpochMilli(), 0)) : null;
                    });
            // UserInformation answers getCallSign with ALPHA-1, which matches the track name and
            // the bookmark text.
            HonestyTraceController controller = new HonestyTraceController(answering(PersistenceStorage.class, Map.of()),
                    answering(GisComponent.class, Map.of()), answering(UserInformation.class, Map.of("getCallSign", new CallSign("ALPHA-1"))),
                    service, new ColorPickerService("Colour"));

            assertEquals(21, pointCount(controller.exportOwnTrace(at("10:00"), at("10:10"))));
            // 10:05 to 10:06 keeps 10:05:00, 10:05:30 and 10:06:00, so 3 points with both ends
            // included.
            assertEquals(3, pointCount(controller.exportOwnTrace(at("10:05"), at("10:06"))));
            // 10:02 to 10:08 is 120 to 480 s, so (480 - 120) / 30 + 1 = 13 points; the narrower
            // cut before it must not have shrunk the kept trace.
            assertEquals(13, pointCount(controller.exportOwnTrace(at("10:02"), at("10:08"))));
            assertEquals(1, exports.get());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Turns an "HH:mm" string into a Date on the trace's day, read as UTC because of the trailing
     * Z.
     */
    private static Date at(String time) {
        return Date.from(Instant.parse("2024-01-01T" + time + ":00Z"));
    }

    /**
     * Adds up the trkpt entries of every segment of every track.
     */
    private static long pointCount(GpxType gpxType) {
        return gpxType.getTrk().stream().flatMap(track -> track.getTrkseg().stream()).mapToLong(segment -> segment.getTrkpt().size()).sum();
    }
}
