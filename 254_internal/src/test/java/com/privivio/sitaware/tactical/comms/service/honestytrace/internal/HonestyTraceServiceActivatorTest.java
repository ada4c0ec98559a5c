/*
 * Tests the honesty trace service twice. First it runs as the activator registers it inside a
 * running OSGi framework with two position services; then it runs as a bare
 * HonestyTraceServiceImpl with markup in the bookmark text and call sign. The first test waits for
 * the service's own first bookmark, adds one more, and checks that the zipped GPX export holds the
 * call sign, the local coordinates and the bookmark text. The second parses the exported GPX as
 * XML to show that special characters come back intact.
 */
package com.privivio.sitaware.tactical.comms.service.honestytrace.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.w3c.dom.Document;

/**
 * The honesty trace SOAP service as HonestyTraceServiceActivator registers it: the own positions of
 * the STC's own position service (not one imported from another STC) are recorded from the first fix,
 * bookmarks are set on them, and the trace from a bookmark on is exported as a zipped GPX file.
 */
class HonestyTraceServiceActivatorTest {

    @Test
    void positionsAreRecordedBookmarkedAndExportedAsGpx(@TempDir Path dir) throws Exception {
        Framework framework = MessagingStcActivatorTest.startFramework(dir, "web.secure.port=9090\n");
        try {
            BundleContext context = framework.getBundleContext();
            // Every call on this ApplicationFrameworkService proxy runs its first argument as a
            // Runnable at once on the caller's thread, so work the activator hands over happens
            // synchronously.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            // The same persistence instance backs both the registered storage service and the
            // configuration service.
            PersistenceStorageInternalImpl persistence = new PersistenceStorageInternalImpl();
            context.registerService(PersistenceStorageInternal.class, persistence, null);
            context.registerService(ConfigurationService.class,
                    new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence)), null);
            new HonestyTraceServiceActivator().start(context);
            HonestyTraceService api = context.getService(await(context, HonestyTraceService.class));
            // another STC's, imported first, as on the second STC of a pair: not traced
            context.registerService(PositionService.class, service(PositionService.class, (proxy, method, args) -> method.getName().equals("getStatus")
                    ? PositionStatus.FIX_AVAILABLE : method.getName().equals("getPosition") ? new Position(10.0, 10.0, 10, 1f, 1f, 0, 0f, 0f, 8) : null),
                    new Hashtable<>(Map.of("service.imported", "true")));
            // Registered second and without the service.imported property, so this is the local
            // position service. The export is expected to contain its fix at 55.5, 12.25.
            context.registerService(PositionService.class, service(PositionService.class, (proxy, method, args) ->
                    method.getName().equals("getStatus") ? PositionStatus.FIX_AVAILABLE
                            : method.getName().equals("getPosition") ? new Position(55.5, 12.25, 10, 1f, 1f, 0, 0f, 0f, 8) : null), null);
            // Polls at most 100 times at 50 ms, about five seconds, until the first bookmark
            // exists. The test expects the service to create that bookmark on its own once
            // positions arrive.
            for (int i = 0; i < 100 && api.getBookmarks().isEmpty(); i++) {
                Thread.sleep(50);
            }

            api.setBookmark("Contact");
            List<Bookmark> bookmarks = api.getBookmarks();
            // Exports from the earliest bookmark, so the trace also spans the Contact bookmark set
            // just before.
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(api.exportData("ALPHA", bookmarks.get(0), "trace.gpx")));

            // Two bookmarks: the one awaited above plus Contact, which is appended last and so
            // sits at index 1.
            assertEquals(2, bookmarks.size());
            assertEquals("Contact", bookmarks.get(1).getText());
            assertEquals("trace.gpx", zip.getNextEntry().getName());
            String gpx = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(gpx.contains("ALPHA") && gpx.contains("55.5") && gpx.contains("12.25") && gpx.contains("Contact"), gpx);
        } finally {
            framework.stop();
            // Waits up to 5000 ms for the shutdown to complete before the test returns.
            framework.waitForStop(5000);
        }
    }

    /** Bookmark texts and the call sign may hold markup characters; the exported GPX stays well-formed XML. */
    @Test
    void markupInBookmarksAndCallSignIsEscapedInTheExport(@TempDir Path dir) throws Exception {
        // Set before the storage is built so that this test's data lands in its temporary
        // directory.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        PersistenceStorageInternalImpl persistence = new PersistenceStorageInternalImpl();
        // Built directly, without a framework or any position service.
        HonestyTraceServiceImpl service = new HonestyTraceServiceImpl(persistence,
                new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence)));
        try {
            service.setBookmark("Start");
            service.setBookmark("Fuel & ammo <low>");
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(
                    service.exportData("Alpha & Bravo", service.getBookmarks().get(0), "trace.gpx")));
            zip.getNextEntry();

            // Parsing with a DOM builder is itself a check: an unescaped & or < in the output
            // would make it throw.
            Document gpx = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(zip.readAllBytes()));

            // item(1) is the second desc element, which is expected to carry the second bookmark's
            // text.
            assertEquals("Fuel & ammo <low>", gpx.getElementsByTagName("desc").item(1).getTextContent());
            assertEquals("Alpha & Bravo", gpx.getElementsByTagName("author").item(0).getTextContent());
        } finally {
            // Stops the service even when an assertion fails.
            service.stop();
        }
    }
}
