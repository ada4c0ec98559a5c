/*
 * Runs the TacDrop client on a test platform with the desktop file sharing loader and drives the
 * client through its REST API as the web UI would. Each call starts an operation whose id comes
 * back in the body; completed subscribes to that operation's result topic and waits for it to
 * finish. One test exports a map folder to a mounted drive; the other exports honesty traces,
 * finds them again as a package on the drive and imports them.
 */
package com.privivio.sitaware.mobile.desktop.framework.tacdrop.filesharing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxClientLoader;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxConstants;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.TacDropClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.notification.OperationState;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.notification.ResultUpdate;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.GroupData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesktopTacDropFileSharingLoaderTest {

    @TempDir
    Path home;

    @Test
    void aMapIsExportedThroughRestToAMountedDrive() throws Exception {
        // Created under the folder given as the mount setting below, so the finder lists it as a
        // drive.
        Path drive = Files.createDirectories(home.resolve("mnt/USB1"));
        Path map = Files.createDirectories(home.resolve("var/maps/dk"));
        // A map folder whose single file is its service definition, which the export must carry
        // over.
        Files.write(map.resolve("service-def.json"), "{\"displayName\":\"Denmark\",\"type\":\"raster\"}".getBytes(StandardCharsets.UTF_8));
        // The personal media setting ends in a slash because the user name is appended to it
        // directly; that folder is never created, so on Unix-like systems only mnt/USB1 is found.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "tacdrop.drive.unixmount=" + home.resolve("mnt")
                + "\ntacdrop.drive.personalmedia=" + home.resolve("media") + "/\n",
                new DesktopTacDropFileSharingLoader(), new TacDropClientModuleLoader())) {
            GroupData<?>[] groups = (GroupData<?>[]) completed(platform, platform.call("POST", "/api/tac-drop/operation-drives", null).body());
            // Flattens every group's items to their text so the drive path can be searched for;
            // the assertion message shows what was found.
            String drives = Arrays.stream(groups).flatMap(group -> Arrays.stream(group.getItems())).map(Object::toString)
                    .collect(Collectors.joining());
            assertTrue(drives.contains(drive.toString()), drives);

            // The item id is the map folder's path; the exported copy is expected under
            // export/ALPHA-1 on the drive.
            String export = "{\"destinationPath\":\"" + drive + "\",\"dataItems\":[{\"id\":\"" + map + "\",\"pluginId\":\"MAPS-PLUGIN\","
                    + "\"name\":\"Denmark\",\"size\":40,\"type\":\"raster\"}]}";
            completed(platform, platform.call("POST", "/api/tac-drop/operation-export", export).body());
            try (Stream<Path> files = Files.walk(drive.resolve("export/ALPHA-1"))) {
                assertTrue(files.anyMatch(file -> file.endsWith("dk/service-def.json")));
            }
        }
    }

    @Test
    void honestyTracesExportedToADriveAreAPackageThatTheClientFindsThere() throws Exception {
        Path drive = Files.createDirectories(home.resolve("mnt/USB1"));
        // A proxy answering null to every call is provided to the platform as the
        // HonestyTraceService for the GPX client loader.
        HonestyTraceService stc = (HonestyTraceService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HonestyTraceService.class}, (proxy, method, args) -> null);
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", ClientTestPlatform.provide(stc, HonestyTraceService.class),
                new GpxClientLoader(), new DesktopTacDropFileSharingLoader(), new TacDropClientModuleLoader())) {
            PersistenceStorageInternal storage = platform.service(PersistenceStorageInternal.class);
            Path traces = storage.getOrCreateFile(GpxConstants.HONESTY_TRACES_FOLDER).toPath();
            // Two GPX files with one track point each, named after the track they hold.
            for (String name : List.of("Patrol-Kite", "Patrol-Hawk")) {
                Files.writeString(traces.resolve(name + ".gpx"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx xmlns=\"http://www.topografix.com/"
                        + "GPX/1/1\" version=\"1.1\" creator=\"test\">\n<trk><name>" + name + "</name><trkseg><trkpt lat=\"55.6\" lon=\"12.5\">"
                        + "<time>2024-05-01T10:00:00Z</time></trkpt></trkseg></trk>\n</gpx>\n");
            }
            // Lists the client's local items, which the next call exports exactly as they come
            // back.
            GroupData<?>[] local = (GroupData<?>[]) completed(platform, platform.call("POST", "/api/tac-drop/operation-local", null).body());
            completed(platform, platform.call("POST", "/api/tac-drop/operation-export", "{\"destinationPath\":\"" + drive + "\",\"dataItems\":["
                    + json(Arrays.stream(local).flatMap(group -> Arrays.stream(group.getItems()))) + "]}").body());
            // A metadata file under META-INF on the drive marks the export as a mission package.
            assertTrue(Files.isRegularFile(drive.resolve("export/ALPHA-1/META-INF/metadata.json")));

            // found on the drive, and imported, where the client no longer holds them
            FileUtils.cleanDirectory(traces.toFile());
            // The drive is given by name and path, the fields of a DriveDto.
            GroupData<?>[] found = (GroupData<?>[]) completed(platform, platform.call("POST", "/api/tac-drop/operation-packages",
                    "{\"name\":\"USB1\",\"path\":\"" + drive + "\"}").body());
            // Only importable previews are kept, sorted by name so the joined string is fixed:
            // Patrol-Hawk before Patrol-Kite.
            List<PreviewDataItem> previews = Arrays.stream(found).flatMap(group -> Arrays.stream(group.getItems())).map(PreviewDataItem.class::cast)
                    .filter(PreviewDataItem::getImportable).sorted(Comparator.comparing(DataItem::getName)).collect(Collectors.toList());
            assertEquals("Patrol-Hawk,Patrol-Kite", previews.stream().map(DataItem::getName).collect(Collectors.joining(",")));
            completed(platform, platform.call("POST", "/api/tac-drop/operation-import", "{\"previewDataItems\":[" + json(previews.stream()) + "]}").body());
            // The imported trace is expected in the traces folder, not the honesty traces folder
            // it was exported from.
            assertTrue(Files.isRegularFile(storage.getOrCreateFile(GpxConstants.TRACES_FOLDER).toPath().resolve("Patrol-Kite.gpx")));
        }
    }

    /** The given TacDrop items as the web UI hands them back to the client. */
    private static String json(Stream<?> items) {
        // Writes each item with the fields of DataItemDto, adding location only for a preview to
        // match PreviewDataItemDto; values are inserted without escaping, so they must hold no
        // quote or backslash.
        return items.map(DataItem.class::cast).map(item -> "{\"id\":\"" + item.getId() + "\",\"pluginId\":\"" + item.getPluginId()
                + "\",\"name\":\"" + item.getName() + "\",\"sizeInBytes\":" + item.getSizeInBytes() + ",\"type\":\"" + item.getType() + "\""
                + (item instanceof PreviewDataItem ? ",\"location\":\"" + ((PreviewDataItem) item).getLocation() + "\"" : "") + "}")
                .collect(Collectors.joining(","));
    }

    /** The result of the given operation once the client reports it completed. */
    private static Object completed(ClientTestPlatform platform, String operationId) throws InterruptedException {
        BlockingQueue<ResultUpdate<?>> updates = new LinkedBlockingQueue<>();
        // The returned body holds the id in quotes, which are stripped to form the topic name
        // tacdrop/result/ followed by the id.
        platform.service(NotificationService.class).subscribe("tacdrop/result/" + operationId.replace("\"", ""),
                (NotificationUpdate<ResultUpdate<?>> update) -> updates.add(update.getData()));
        // Each poll waits up to 20 seconds; a timeout gives null and the next getProgress call
        // throws.
        ResultUpdate<?> update = updates.poll(20, TimeUnit.SECONDS);
        // Skips pending and running updates; the first update in any other state must be
        // COMPLETED.
        while (update.getProgress().getState() == OperationState.PENDING || update.getProgress().getState() == OperationState.RUNNING) {
            update = updates.poll(20, TimeUnit.SECONDS);
        }
        assertEquals(OperationState.COMPLETED, update.getProgress().getState(), update.toString());
        return update.getResult();
    }
}
