package com.privivio.sitaware.mobile.desktop.framework.tacdrop.filesharing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.TacDropClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.notification.OperationState;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.notification.ResultUpdate;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.GroupData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesktopTacDropFileSharingLoaderTest {

    @TempDir
    Path home;

    @Test
    void aMapIsExportedThroughRestToAMountedDrive() throws Exception {
        Path drive = Files.createDirectories(home.resolve("mnt/USB1"));
        Path map = Files.createDirectories(home.resolve("var/maps/dk"));
        Files.write(map.resolve("service-def.json"), "{\"displayName\":\"Denmark\",\"type\":\"raster\"}".getBytes(StandardCharsets.UTF_8));
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "tacdrop.drive.unixmount=" + home.resolve("mnt")
                + "\ntacdrop.drive.personalmedia=" + home.resolve("media") + "/\n",
                new DesktopTacDropFileSharingLoader(), new TacDropClientModuleLoader())) {
            GroupData<?>[] groups = (GroupData<?>[]) completed(platform, platform.call("POST", "/api/tac-drop/operation-drives", null).body());
            String drives = Arrays.stream(groups).flatMap(group -> Arrays.stream(group.getItems())).map(Object::toString)
                    .collect(Collectors.joining());
            assertTrue(drives.contains(drive.toString()), drives);

            String export = "{\"destinationPath\":\"" + drive + "\",\"dataItems\":[{\"id\":\"" + map + "\",\"pluginId\":\"MAPS-PLUGIN\","
                    + "\"name\":\"Denmark\",\"size\":40,\"type\":\"raster\"}]}";
            completed(platform, platform.call("POST", "/api/tac-drop/operation-export", export).body());
            try (Stream<Path> files = Files.walk(drive.resolve("export/ALPHA-1"))) {
                assertTrue(files.anyMatch(file -> file.endsWith("dk/service-def.json")));
            }
        }
    }

    /** The result of the given operation once the client reports it completed. */
    private static Object completed(ClientTestPlatform platform, String operationId) throws InterruptedException {
        BlockingQueue<ResultUpdate<?>> updates = new LinkedBlockingQueue<>();
        platform.service(NotificationService.class).subscribe("tacdrop/result/" + operationId.replace("\"", ""),
                (NotificationUpdate<ResultUpdate<?>> update) -> updates.add(update.getData()));
        ResultUpdate<?> update = updates.poll(20, TimeUnit.SECONDS);
        while (update.getProgress().getState() == OperationState.PENDING || update.getProgress().getState() == OperationState.RUNNING) {
            update = updates.poll(20, TimeUnit.SECONDS);
        }
        assertEquals(OperationState.COMPLETED, update.getProgress().getState(), update.toString());
        return update.getResult();
    }
}
