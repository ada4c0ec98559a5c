package com.privivio.sitaware.framework.osgi.clientprobe;

import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.nio.file.Files;
import java.nio.file.Paths;

import javafx.application.Platform;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * A bundle that the test drops into the desktop client's home, in place of the application's start behind its
 * licence check: it starts the JavaFX toolkit that the client's bundles draw with, waits for the STC's position
 * service as they do, and writes the position it serves to probe.txt in the home.
 */
public class PositionImportProbeActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        Platform.startup(() -> { });
        new BmServiceListener<PositionService>(context, PositionService.class) {
            @Override
            protected void serviceAdded(PositionService service) {
                new Thread(() -> {
                    try {
                        Position position = service.getPosition();
                        Files.writeString(Paths.get(System.getProperty("basedir"), "probe.txt"),
                                position.getLatitude() + "," + position.getLongitude());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }.register();
    }

    @Override
    public void stop(BundleContext context) {
    }
}
