/*
 * Converts command layer attachments between XML and a compact binary form. compress unmarshals
 * the XML bytes into a CommandLayer, using the shared JAXB context and command layer schema, and
 * passes it to a CommandLayerEncoder built with compression on. decompress runs the reverse path:
 * it decodes the binary form and marshals the result back to XML with the same context and schema.
 * The schema, context and encoder are built once in the constructor and shared by every call. JAXB
 * failures and any Throwable from the encoder are rethrown as
 * MessageAttachmentCompressionException.
 */
package com.privivio.sitaware.tactical.comms.service.commandlayer.internal;

import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;
import com.privivio.sitaware.framework.utility.io.StreamUtilities;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.service.commandlayer.internal.serialization.CommandLayerEncoder;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.Source;
import javax.xml.validation.Schema;

/**
 * Implementation of {@link MessageAttachmentCompressingPlugin} for command layer attachments. On compression the XML
 * command layer is converted to a compact binary encoding; on decompression the binary encoding is turned back into XML.
 *
 */
@DontObfuscate
public class CommandLayerAttachmentCompressionPlugin implements MessageAttachmentCompressingPlugin {

    private final int priority;
    /**
     * Shared by compress and decompress, and created with its compress flag set to true.
     */
    private final CommandLayerEncoder encoder;
    /**
     * Passed to both the unmarshaller and the marshaller, so incoming and outgoing XML use the
     * same command layer schema.
     */
    private  final Schema schema;
    private  final JAXBContext jaxbContext;

    /**
     * Creates a new plugin.
     *
     * @param priority Indicating priority.
     */
    public CommandLayerAttachmentCompressionPlugin(int priority) {
        encoder=new CommandLayerEncoder(true);
        this.priority = priority;
        // schemaUrl returns null if the schema resource is not on the class path.
        schema = JaxbUtilities.getSchema(schemaUrl());
        jaxbContext = JaxbUtilities.getJaxbContext(CommandLayer.class);
    }

    @Override
    public byte[] compress(byte[] dataToCompress) throws MessageAttachmentCompressionException {
        // Unmarshalling comes first, so input that cannot be read as a CommandLayer fails before
        // the encoder is used.
        CommandLayer layer = toCommandLayer(dataToCompress);
        return encodeLayer(layer);
    }

    @Override
    public byte[] decompress(byte[] dataToDecompress) throws MessageAttachmentCompressionException {
        CommandLayer layer = decodeLayer(dataToDecompress);
        // The XML is rebuilt from the decoded object, so its text may differ from the XML that was
        // compressed.
        return toBytes(layer);

    }

    @Override
    public int getPriority() {
        return priority;
    }
    
    @Override
    public String getSupportedAttachmentType() {
        return "application/x-sw-fl-cmdlayer";
    }

    @Override
    public String getPluginType() {
        // Uses the fully qualified class name, so renaming or moving the class changes the
        // reported plugin type.
        return getClass().getName();
    }

    private URL schemaUrl() {
        // Resolved through CommandLayer's class loader, so the schema is looked up where the DOM
        // classes are loaded from.
        return CommandLayer.class.getClassLoader().getResource(
                "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/CommandLayerSchema.xsd");
    }

    private CommandLayer toCommandLayer(byte[] data) throws MessageAttachmentCompressionException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        try {
            // The XML source is built through the entity-injection guard utility rather than from
            // the raw stream.
            Source source = XMLEntityInjectionGuardUtil.getInstance().getSource(inputStream);
            // The unmarshaller comes from the shared context and schema, and the cast assumes the
            // root element maps to CommandLayer.
            return (CommandLayer) JaxbUtilities.getUnMarshaller(jaxbContext, schema).unmarshal(source);
        } catch (JAXBException ex) {
            throw new MessageAttachmentCompressionException("Can not unmarshall command layer from byte array "
                    + "while performing attachment compression/decompression", ex);
        } finally {
            StreamUtilities.closeStream(inputStream);
        }
    }

    private byte[] toBytes(CommandLayer layer) throws MessageAttachmentCompressionException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            JaxbUtilities.getJaxbMarshaller(jaxbContext, schema).marshal(layer, outputStream);
            // The bytes are copied out before the finally block closes the stream.
            return outputStream.toByteArray();
        } catch (JAXBException ex) {
            throw new MessageAttachmentCompressionException("Can not marshall command layer to byte array "
                    + "while performing attachment compression/decompression", ex);
        } finally {
            StreamUtilities.closeStream(outputStream);
        }
    }
    private byte[] encodeLayer(CommandLayer layer) throws MessageAttachmentCompressionException {
        try {
            return encoder.encode(layer);
        } catch (Throwable ex) {
            throw new MessageAttachmentCompressionException("Error occured while encoding CommandLayer.", ex);
        }
    }
    private CommandLayer decodeLayer(byte[] data) throws MessageAttachmentCompressionException {
        try {
            return encoder.decode(data);
        } catch (Throwable ex) {
            throw new MessageAttachmentCompressionException("Error occured while decoding CommandLayer.", ex);
        }
    }
}
