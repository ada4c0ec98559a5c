/*
 * Runs the GPX client against a started test platform with a stub honesty trace service, and
 * checks its HTTP API end to end. Files are written into the storage folders named by
 * GpxConstants, and received traces are announced with a GpxFileNotification. The tests then poll
 * the honesty-trace listing until the traces show up. One test checks listing and storing; the
 * other checks that an export writes one file per stored trace.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.GpxFileNotification;
import com.privivio.sitaware.mobile.common.services.gpxclient.notification.GpxFileUpdate;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GpxClientLoaderTest {

    /**
     * GPX 1.1 document template; String.format fills the %s with a route or track element.
     */
    private static final String GPX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\" creator=\"test\">\n%s\n</gpx>\n";

    @TempDir
    Path home;

    @Test
    void listsRouteFilesAndStoresReceivedHonestyTraces() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(new NoBookmarks(), HonestyTraceService.class), new GpxClientLoader())) {
            PersistenceStorageInternal storage = platform.service(PersistenceStorageInternal.class);
            File routes = storage.getOrCreateFile(GpxConstants.ROUTES_FOLDER);
            Files.write(routes.toPath().resolve("patrol.gpx"), String.format(GPX,
                    "<rte><name>patrol</name><rtept lat=\"55.6\" lon=\"12.5\"/><rtept lat=\"55.7\" lon=\"12.6\"/></rte>")
                    .getBytes(StandardCharsets.UTF_8));
            // The route file holds no track, so the listing must show it by name with honestyTrace
            // false.
            String files = platform.call("GET", "/api/gpx/files", null).body();
            assertTrue(files.contains("\"name\":\"patrol\"") && files.contains("\"honestyTrace\":false"), files);

            File received = storage.getOrCreateFile(GpxConstants.HONESTY_TRACES_FOLDER).toPath().resolve("bravo.gpx").toFile();
            Files.write(received.toPath(), String.format(GPX, "<trk><name>bravo</name><trkseg>"
                    + "<trkpt lat=\"55.6\" lon=\"12.5\"><time>2024-05-01T10:00:00Z</time></trkpt>"
                    + "<trkpt lat=\"55.7\" lon=\"12.6\"><time>2024-05-01T10:05:00Z</time></trkpt>"
                    + "</trkseg></trk>").getBytes(StandardCharsets.UTF_8));
            // Announces the written file by its absolute path, on the topic the loader listens on.
            platform.service(NotificationService.class).publish(
                    new GpxFileNotification(new GpxFileUpdate(Collections.singletonList(received.getAbsolutePath()))));

            String traces = platform.call("GET", "/api/gpx/honesty-traces", null).body();
            // Polls up to 50 times at 100 ms, about 5 seconds, while the listing is still the
            // empty JSON array, because the trace appears only some time after publish.
            for (int i = 0; i < 50 && traces.equals("[]"); i++) {
                Thread.sleep(100);
                traces = platform.call("GET", "/api/gpx/honesty-traces", null).body();
            }
            assertTrue(traces.contains("\"displayedName\":\"bravo\""), traces);
            // Both values are the epoch milliseconds of the first and last trkpt times. They
            // differ by 300000, the five minutes between the two points.
            assertTrue(traces.contains("\"oldestTraceTime\":1714557600000") && traces.contains("\"latestTraceTime\":1714557900000"), traces);
            // Counts occurrences of the name key: splitting on it yields one more piece than there
            // are keys. So 2 means two named entries, the route and the received trace.
            assertEquals(2, platform.call("GET", "/api/gpx/files", null).body().split("\"name\"").length - 1);
        }
    }

    /** Each stored trace of an export is written to its own file, and an id with no stored trace is passed over. */
    @Test
    void exportsEachStoredTraceToItsOwnFile() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(new NoBookmarks(), HonestyTraceService.class), new GpxClientLoader())) {
            PersistenceStorageInternal storage = platform.service(PersistenceStorageInternal.class);
            File received = storage.getOrCreateFile(GpxConstants.HONESTY_TRACES_FOLDER);
            // Two traces of one timed point each, so each one has a stored trace to export.
            for (String name : Arrays.asList("alpha", "bravo")) {
                Files.write(received.toPath().resolve(name + ".gpx"), String.format(GPX, "<trk><name>" + name + "</name><trkseg>"
                        + "<trkpt lat=\"55.6\" lon=\"12.5\"><time>2024-05-01T10:00:00Z</time></trkpt></trkseg></trk>").getBytes(StandardCharsets.UTF_8));
            }
            platform.service(NotificationService.class).publish(new GpxFileNotification(new GpxFileUpdate(Arrays.asList(
                    received.toPath().resolve("alpha.gpx").toString(), received.toPath().resolve("bravo.gpx").toString()))));
            String traces = platform.call("GET", "/api/gpx/honesty-traces", null).body();
            // Waits up to about 5 seconds until both names are listed, so both ids are present
            // before the export.
            for (int i = 0; i < 50 && !(traces.contains("alpha") && traces.contains("bravo")); i++) {
                Thread.sleep(100);
                traces = platform.call("GET", "/api/gpx/honesty-traces", null).body();
            }
            // Starts the id list with a random UUID that matches no stored trace; the export must
            // pass over it.
            StringBuilder ids = new StringBuilder("\"" + UUID.randomUUID() + "\"");
            // Collects every 36-character hex-and-dash id value in the listing JSON, appending
            // each as a quoted, comma-separated entry after the random one.
            Matcher id = Pattern.compile("\"id\":\"([-0-9a-f]{36})\"").matcher(traces);
            while (id.find()) {
                ids.append(",\"").append(id.group(1)).append("\"");
            }

            // The window runs from 0 to an end larger than the point times, so every point falls
            // inside it.
            platform.call("POST", "/api/gpx/honesty-traces/export",
                    "{\"idList\":[" + ids + "],\"startTime\":0,\"endTime\":1893456000000,\"fileName\":\"patrols\"}");
            // Read right after the call returns, with no polling, so the test relies on the export
            // having finished by then. A count of 2 means one file per stored trace and none for
            // the random id.
            String[] exported = storage.getOrCreateFile(GpxConstants.OWN_TRACE_FOLDER).list((dir, name) -> name.startsWith("patrols"));
            assertEquals(2, exported.length, Arrays.toString(exported));
        }
    }

    /**
     * The tactical-comms server's honesty trace service, with no bookmarks yet.
     */
    private static class NoBookmarks implements HonestyTraceService {
        @Override
        public void setBookmark(String text) {
        }

        @Override
        public List<Bookmark> getBookmarks() {
            // No bookmarks, so any caller gets an empty list rather than null.
            return Collections.emptyList();
        }

        @Override
        public byte[] exportData(String callSign, Bookmark fromBookmark, String fileName) {
            // Returns an empty byte array for every export request, whatever the call sign or
            // bookmark.
            return new byte[0];
        }
    }
}
