/*
 * Starts an OSGi framework, registers a CommunicationService that returns one live list of two
 * connections, and runs a ConnectionStatusWorker over it with a fresh ConnectionStatusModel. With
 * HF connected and VHF not, the model must reach PartialConnection; after VHF is replaced by a
 * connected entry it must reach FullConnection. awaitStatus polls the model because the worker
 * updates it on its own schedule, and the finally block stops the worker before the framework.
 */
package com.privivio.sitaware.bm.communicationstatus.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.communicationstatus.AggregatedConnectionStatus;
import com.privivio.sitaware.bm.communicationstatus.ConnectionStatusModel;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.Connection;
import com.privivio.sitaware.service.communicationstatus.ConnectionStatus;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The worker the activator starts polls the communication service and sums its radios up for the
 * status bar: some connected is a partial connection, all connected a full one.
 */
class ConnectionStatusWorkerTest {

    @Test
    void radiosAreSummedUpAsPartialThenFullConnection(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        ConnectionStatusWorker worker = null;
        try {
            BundleContext context = framework.getBundleContext();
            // A CopyOnWriteArrayList lets the element be replaced here while the worker reads the
            // list from its own thread.
            List<Connection> connections = new CopyOnWriteArrayList<>(List.of(new Connection("HF", ConnectionStatus.Connected),
                    new Connection("VHF", ConnectionStatus.NotConnected)));
            // The service hands back the same list on every call, so the replacement made later is
            // seen by the worker's next poll.
            CommunicationService service = () -> connections;
            context.registerService(CommunicationService.class, service, null);
            ConnectionStatusModel model = new ConnectionStatusModel();
            worker = new ConnectionStatusWorker(context, model);
            worker.start(0, 1);

            awaitStatus(model, AggregatedConnectionStatus.PartialConnection);
            connections.set(1, new Connection("VHF", ConnectionStatus.Connected));
            awaitStatus(model, AggregatedConnectionStatus.FullConnection);
        } finally {
            // worker is still null if anything failed before it was built, so only a constructed
            // worker is stopped.
            if (worker != null) {
                worker.stop();
            }
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Returns as soon as the model shows the status, or after 50 tries 100 ms apart (about 5 s);
     * the assertion then reports the status actually reached.
     */
    private static void awaitStatus(ConnectionStatusModel model, AggregatedConnectionStatus status) throws InterruptedException {
        for (int i = 0; i < 50 && model.getAggregatedConnectionStatus() != status; i++) {
            Thread.sleep(100);
        }
        assertEquals(status, model.getAggregatedConnectionStatus());
    }
}
