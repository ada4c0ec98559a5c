package com.privivio.sitaware.bm.symbollibrary.route;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.symbollibrary.gpx.dom.WptType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * A trace as the honesty trace writer stores it (UTC times, a point a second), read with the honesty trace thinning
 * (a point per 10 s): the kept points keep their own names and their UTC times, whatever the machine's time zone.
 */
class GPXParserTest {

    @Test
    void thinnedTrackPointsKeepTheirOwnNamesAndUtcTimes() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Oslo"));
        try {
            String gpx = "<gpx><trk><trkseg>"
                    + "<trkpt lat=\"55.0\" lon=\"12.0\"><time>2024-01-01T10:00:00Z</time><name>a</name></trkpt>"
                    + "<trkpt lat=\"55.1\" lon=\"12.1\"><time>2024-01-01T10:00:03Z</time><name>b</name></trkpt>"
                    + "<trkpt lat=\"55.2\" lon=\"12.2\"><time>2024-01-01T10:00:20Z</time></trkpt>"
                    + "</trkseg></trk></gpx>";
            List<WptType> points = new GPXParser(10, 60).parseGPX(new ByteArrayInputStream(gpx.getBytes(StandardCharsets.UTF_8)))
                    .getTrk().get(0).getTrkseg().get(0).getTrkpt();

            assertEquals(Arrays.asList("a", null), points.stream().map(WptType::getName).collect(Collectors.toList()));
            assertEquals(Instant.parse("2024-01-01T10:00:00Z").toEpochMilli(), points.get(0).getTime().toGregorianCalendar().getTimeInMillis());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
