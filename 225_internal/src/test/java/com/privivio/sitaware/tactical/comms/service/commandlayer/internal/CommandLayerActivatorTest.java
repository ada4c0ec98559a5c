/*
 * Checks, inside an embedded OSGi framework, that the command layer activator publishes a
 * MessageAttachmentCompressingPlugin whose compress and decompress round-trip a JAXB-marshalled
 * command layer. The test starts the framework, runs the activator against the framework's own
 * bundle context and looks the plugin up in the service registry. It then builds a layer holding
 * one unit, marshals it to XML, and passes the bytes through compress and then decompress before
 * unmarshalling them with the same JAXB context. The framework is stopped in a finally block, so a
 * failed assertion still shuts it down.
 */
package com.privivio.sitaware.tactical.comms.service.commandlayer.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator registers the command layer attachment plugin: a command layer sent as XML travels in its binary
 * encoding and comes back as the same layer.
 */
class CommandLayerActivatorTest {

    @Test
    void aCommandLayerAttachmentIsCompressedAndRestored(@TempDir Path dir) throws Exception {
        // The first FrameworkFactory that ServiceLoader finds on the test classpath is used, and
        // its bundle cache goes under the JUnit temporary directory, so each run starts with an
        // empty cache.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator is started by hand with the framework's own context instead of being
            // installed as a bundle, so its registrations land directly in this registry.
            new CommandLayerActivator().start(context);
            // getServiceReference returns null when nothing of this type is registered, so a
            // missing registration fails here rather than at compression.
            MessageAttachmentCompressingPlugin plugin = context.getService(context.getServiceReference(MessageAttachmentCompressingPlugin.class));

            Unit unit = new Unit();
            unit.setId(new Id(1, 2));
            unit.setName("Alpha");
            unit.setPriority(Priority.HIGH);
            unit.setLocation(new Point(null, null, null, 55.5, 12.5));
            // Timestamps are built from plain longs through SymbolUtils, so the check below can
            // convert the restored value back and compare it with exactly 5000.
            unit.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(5000L));
            unit.setSymbolCode(new SymbolCode("SFGPUCI----D***", null, null));
            unit.setReport(new Report());
            unit.getReport().setReported(SymbolUtils.convertToXmlGregorianCalendar(4000L));
            CommandLayer layer = new CommandLayer();
            layer.setId(new Id(3, 4));
            layer.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(6000L));
            layer.setName("Orders");
            layer.setCallSign("Bravo");
            layer.setSecurityClassification(SecurityClassification.UNCLASSIFIED);
            layer.setLastModified(SymbolUtils.convertToXmlGregorianCalendar(6000L));
            layer.setSymbols(new ArrayOfSymbol());
            layer.getSymbols().getSymbol().add(unit);
            // One JAXB context bound to CommandLayer serves both marshalling and unmarshalling, so
            // the restored layer is read with the same mapping it was written with.
            JAXBContext jaxb = JAXBContext.newInstance(CommandLayer.class);
            ByteArrayOutputStream xml = new ByteArrayOutputStream();
            jaxb.createMarshaller().marshal(layer, xml);

            byte[] compressed = plugin.compress(xml.toByteArray());
            CommandLayer restored = (CommandLayer) jaxb.createUnmarshaller().unmarshal(new ByteArrayInputStream(plugin.decompress(compressed)));

            assertEquals("application/x-sw-fl-cmdlayer", plugin.getSupportedAttachmentType());
            // The plugin must actually shrink the XML; on failure the message shows the compressed
            // size followed by the XML size.
            assertTrue(compressed.length < xml.size(), compressed.length + " of " + xml.size());
            assertEquals("Bravo", restored.getCallSign());
            // The first symbol is cast to Unit, so the round trip must keep the concrete symbol
            // subtype and not only its base type.
            Unit restoredUnit = (Unit) restored.getSymbols().getSymbol().get(0);
            assertEquals("Alpha", restoredUnit.getName());
            assertEquals(new Id(1, 2), restoredUnit.getId());
            assertEquals(5000L, SymbolUtils.convertToLong(restoredUnit.getTimestamp()));
            assertEquals(12.5, ((Point) restoredUnit.getLocation()).getLongitude());
        } finally {
            framework.stop();
            // waitForStop takes milliseconds, so this waits up to five seconds for the framework
            // to finish stopping.
            framework.waitForStop(5000);
        }
    }
}
