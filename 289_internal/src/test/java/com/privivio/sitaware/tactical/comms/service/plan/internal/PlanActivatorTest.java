/*
 * Checks that the plan activator, running in an embedded OSGi framework, offers an
 * attachment-compressing plugin for plan archives. A zipped plan, that is plan metadata, a layer
 * and a plain text file, must come back from compress and then decompress with the same entry
 * names, the same bytes for the text file and equal unmarshalled layer and plan. A zip without
 * META-INF/metadata.xml must be refused with a compression exception. The plan helper builds
 * metadata that lists the layer file. The zip and unzip helpers convert between maps from name to
 * bytes and archive bytes, so the comparisons do not depend on entry order.
 */
package com.privivio.sitaware.tactical.comms.service.plan.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Owner;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TimeZone;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressionException;
import com.privivio.sitaware.tactical.comms.service.plan.internal.serialization.XmlMarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator offers messaging the plan attachment compression: a plan archive comes back from its compressed
 * form with the same files, and an archive without plan metadata is refused.
 */
class PlanActivatorTest {

    /**
     * The whole round trip and the refusal are checked in one framework lifetime, so the setup is
     * paid for only once.
     */
    @Test
    void planArchiveSurvivesCompression(@TempDir Path dir) throws Exception {
        // Points system data at the temporary directory so the configuration storage reads its
        // settings from there.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // An empty settings file; the plan activator needs no settings of its own here.
        Files.write(dir.resolve("settings/System.properties"), new byte[0]);
        // Uses the first OSGi framework implementation on the class path, with bundle storage kept
        // inside the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before the configuration service is registered; the plugin is
            // looked up only after both steps.
            new PlanActivator().start(context);
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
            // The plugin is obtained through the service registry, not constructed directly, so
            // the test exercises what the activator registers.
            MessageAttachmentCompressingPlugin plugin = context.getService(context.getServiceReference(MessageAttachmentCompressingPlugin.class));
            // The plugin declares the attachment type it handles, and messaging matches
            // attachments against it.
            assertEquals("application/x-sw-plan", plugin.getSupportedAttachmentType());

            // A minimal layer with a random id, no symbols and fixed classification and state; it
            // is marshalled as layer.xml and compared whole after the round trip.
            PlanLayer layer = new PlanLayer();
            layer.setName("Route north");
            layer.setId(DomainObjectFactory.createRandomId());
            layer.setSecurityClassification(SecurityClassification.UNMARKED);
            layer.setDevelopmentState(DevelopmentState.COMPLETE);
            layer.setSymbols(new ArrayOfSymbol());
            Map<String, byte[]> files = new HashMap<>();
            // The plan metadata goes at META-INF/metadata.xml; an archive without that entry is
            // refused further down.
            files.put("META-INF/metadata.xml", XmlMarshaller.marshallPlanV2(plan()));
            files.put("layer.xml", XmlMarshaller.marshallPlanLayer(layer));
            // A file that is not XML, to show that entries are carried over byte for byte and not
            // only the plan's XML.
            files.put("notes.txt", "Cross at dawn".getBytes(StandardCharsets.UTF_8));

            // The archive goes through compress and then decompress, and is unpacked again into a
            // map from name to bytes.
            Map<String, byte[]> restored = unzip(plugin.decompress(plugin.compress(zip(files))));

            // Entry names must match exactly: no entry is lost or added, and directory entries are
            // not counted because unzip skips them.
            assertEquals(files.keySet(), restored.keySet());
            assertArrayEquals(files.get("notes.txt"), restored.get("notes.txt"));
            // The layer is compared through PlanLayer equality after unmarshalling, so equal
            // content passes even if the XML text itself was rewritten.
            assertEquals(layer, XmlMarshaller.unMarshallPlanLayer(restored.get("layer.xml")));
            // Only the plan name is compared, because the metadata carries a timestamp taken when
            // the test runs.
            assertEquals("Operation North", XmlMarshaller.unMarshallPlanV2(restored.get("META-INF/metadata.xml")).getName());
            // An archive holding only a text file and no META-INF/metadata.xml must be refused
            // with a MessageAttachmentCompressionException.
            assertThrows(MessageAttachmentCompressionException.class, () -> plugin.compress(zip(Map.of("notes.txt", new byte[]{1}))));
        } finally {
            // Stops the framework and waits up to five seconds, so its storage is no longer in use
            // when the temporary directory is removed.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds the plan metadata; its single file entry names layer.xml, matching the layer entry in
     * the archive.
     */
    private static PlanV2 plan() throws Exception {
        PlanV2 plan = new PlanV2();
        plan.setName("Operation North");
        plan.setId(DomainObjectFactory.createRandomId());
        // The last-modified state is the current time, so the metadata differs from run to run.
        plan.setStateLastModified(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
        plan.setSecurityClassification(SecurityClassification.UNMARKED);
        plan.setTimeZone(TimeZone.ZULU);
        Owner owner = new Owner();
        owner.setName("HQ");
        plan.setOwner(owner);
        PlanFile layerFile = new PlanFile();
        layerFile.setFileName("layer.xml");
        layerFile.setMimeType("application/layer+xml");
        // The size is a string and is set to "1", unrelated to the layer's real byte count.
        layerFile.setSize("1");
        // getFile returns the plan's file list, and the entry is added to it in place.
        plan.getFile().add(layerFile);
        return plan;
    }

    /**
     * Packs each map entry as a zip entry; HashMap order is unspecified, so the entry order in the
     * archive may vary from run to run.
     */
    private static byte[] zip(Map<String, byte[]> files) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory, so the bytes are taken only after
        // the try block ends.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static Map<String, byte[]> unzip(byte[] archive) throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
            // getNextEntry returns null after the last entry, which ends the loop.
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Directory entries carry no data and are left out, so names are compared as files
                // only.
                if (!entry.isDirectory()) {
                    // readAllBytes on a ZipInputStream reads only to the end of the current entry;
                    // a repeated name keeps its last content.
                    files.put(entry.getName(), zip.readAllBytes());
                }
            }
        }
        return files;
    }
}
