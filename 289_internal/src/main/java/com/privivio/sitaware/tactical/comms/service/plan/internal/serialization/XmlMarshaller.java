/*
 * Converts plan metadata (PlanV2), plan layers and task organisations between XML bytes and JAXB
 * objects, each type paired with its own JAXB context and XSD schema held in static fields built
 * once when the class loads. Each public method asks JaxbUtilities for a marshaller or
 * unmarshaller made from that type's context and schema, then passes it to one of the two private
 * helpers that do the byte conversion. Unmarshalling reads the bytes through a source from
 * XMLEntityInjectionGuardUtil and unwraps JAXBElement results. Every JAXBException is rethrown as
 * MessageAttachmentCompressionException, so callers deal with a single checked exception type.
 */
package com.privivio.sitaware.tactical.comms.service.plan.internal.serialization;

import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;
import com.privivio.sitaware.framework.utility.io.StreamUtilities;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Util class that provides methods to aid attachment compression/decompression.
 * <p/>
 */
public class XmlMarshaller {

    // Singleton instances of JAXBContexts
    private static final JAXBContext PLAN_V2_JAXB_CONTEXT = JaxbUtilities.getJaxbContext(PlanV2.class);
    /**
     * Each schema location is resolved through getSchemaUrl during static initialisation, so the
     * lookup runs once per class load rather than once per marshalling call.
     */
    private static final Schema PLAN_V2_SCHEMA = JaxbUtilities.getSchema(getSchemaUrl(PlanV2.class, "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/PlanSchema-v2.xsd"));
    private static final JAXBContext PLAN_LAYER_JAXB_CONTEXT = JaxbUtilities.getJaxbContext(PlanLayer.class);
    private static final Schema PLAN_LAYER_SCHEMA = JaxbUtilities.getSchema(getSchemaUrl(PlanLayer.class, "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/PlanOverlay.xsd"));
    private static final JAXBContext TASK_ORG_JAXB_CONTEXT = JaxbUtilities.getJaxbContext(TaskOrganisation.class);
    private static final Schema TASK_ORG_SCHEMA = JaxbUtilities.getSchema(getSchemaUrl(TaskOrganisation.class, "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/dom/TaskOrganisation.xsd"));
    /**
     * Used only by marshallPlanLayer and marshallTaskOrg, which wrap their objects through it
     * before marshalling.
     */
    private static final ObjectFactory objFactory = new ObjectFactory();

    /**
     * Looks up the schema file in the OSGi bundle that owns the given class. When
     * FrameworkUtil.getBundle returns null, meaning the class was not loaded from a bundle, it
     * falls back to the class's own class loader, so the lookup also works outside an OSGi
     * container.
     */
    public static URL getSchemaUrl(Class serviceClass, String schemaFile) {
        Bundle bundle = FrameworkUtil.getBundle(serviceClass);
        URL resource;
        if (bundle != null) {
            resource = bundle.getResource(schemaFile);
        } else {
            resource = serviceClass.getClassLoader().getResource(schemaFile);
        }
        // Both getResource variants return null when the file is absent, so the result may be
        // null.
        return resource;
    }

    /**
     * Unmarshall a byte array to a specific object type.
     *
     * @param bytes        byte array containing object to be unmarshalled
     * @param unmarshaller unmarshaller that should be used to unmarshall the object
     * @return object unmarshalled from byte array
     */
    private static Object unmarshall(byte[] bytes, Unmarshaller unmarshaller) throws MessageAttachmentCompressionException {
        Object attachmentFile;

        // Unmarshall object
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

        try {
            // The bytes are read through the source returned by XMLEntityInjectionGuardUtil rather
            // than passed to the unmarshaller directly.
            Object unmarshalledObject = unmarshaller.unmarshal(XMLEntityInjectionGuardUtil.getInstance().getSource(inputStream));
            // Extract object from JAXB element if the unmarshalled object is of type JAXBElement
            if (unmarshalledObject instanceof JAXBElement) {
                attachmentFile = ((JAXBElement) unmarshalledObject).getValue();
            } else {
                attachmentFile = unmarshalledObject;
            }
        } catch (JAXBException jaxbException) {
            // The original JAXBException is kept as the cause, so schema or parse details remain
            // available to the caller.
            throw new MessageAttachmentCompressionException(
                    "Can not unmarshall object from byte array while performing attachment compression/decompression"
                    , jaxbException);
        } finally {
            // Closing in finally releases the stream whether unmarshalling succeeds or throws.
            StreamUtilities.closeStream(inputStream);
        }

        return attachmentFile;
    }

    /**
     * Marshall an object to a byte array.
     *
     * @param file       the object to be marshalled to a byte array
     * @param marshaller the marshaller to be used to marshall the object
     * @return an object marshalled to a byte array
     * @throws MessageAttachmentCompressionException if marshalling of the object failed
     */
    private static byte[] marshall(Object file, Marshaller marshaller) throws MessageAttachmentCompressionException {
        // Marshall object
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            marshaller.marshal(file, outputStream);
        } catch (JAXBException jaxbException) {
            throw new MessageAttachmentCompressionException(
                    "Can not marshall object to byte array while performing attachment compression/decompression"
                    , jaxbException);
        } finally {
            StreamUtilities.closeStream(outputStream);
        }

        // A ByteArrayOutputStream keeps its contents after close, so reading the bytes after the
        // finally block still returns the full marshalled output.
        return outputStream.toByteArray();
    }

    // Utility methods for unmarshalling and marshalling ///////////
    public static PlanV2 unMarshallPlanV2(byte[] bytes) throws MessageAttachmentCompressionException {
        // The cast in the next line relies on the unmarshalled value, after any JAXBElement
        // unwrapping, being a PlanV2; any other type would raise ClassCastException, not
        // MessageAttachmentCompressionException.
        Unmarshaller unmarshaller = JaxbUtilities.getUnMarshaller(PLAN_V2_JAXB_CONTEXT, PLAN_V2_SCHEMA);
        return (PlanV2) unmarshall(bytes, unmarshaller);
    }

    public static PlanLayer unMarshallPlanLayer(byte[] bytes) throws MessageAttachmentCompressionException {
        Unmarshaller unmarshaller = JaxbUtilities.getUnMarshaller(PLAN_LAYER_JAXB_CONTEXT, PLAN_LAYER_SCHEMA);
        return (PlanLayer) unmarshall(bytes, unmarshaller);
    }

    public static TaskOrganisation unMarshallTaskOrg(byte[] bytes) throws MessageAttachmentCompressionException {
        Unmarshaller unmarshaller = JaxbUtilities.getUnMarshaller(TASK_ORG_JAXB_CONTEXT, TASK_ORG_SCHEMA);
        return (TaskOrganisation) unmarshall(bytes, unmarshaller);
    }

    /**
     * PlanV2 is marshalled as given, whereas the layer and task organisation methods first wrap
     * their object through the ObjectFactory.
     */
    public static byte[] marshallPlanV2(PlanV2 object) throws MessageAttachmentCompressionException {
        Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(PLAN_V2_JAXB_CONTEXT, PLAN_V2_SCHEMA);
        return marshall(object, marshaller);
    }

    public static byte[] marshallPlanLayer(PlanLayer object) throws MessageAttachmentCompressionException {
        Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(PLAN_LAYER_JAXB_CONTEXT, PLAN_LAYER_SCHEMA);
        // The layer is wrapped by objFactory.createPlanLayer before marshalling, so the marshaller
        // receives the factory's result instead of the bare PlanLayer.
        return marshall(objFactory.createPlanLayer(object), marshaller);
    }

    public static byte[] marshallTaskOrg(TaskOrganisation object) throws MessageAttachmentCompressionException {
        Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(TASK_ORG_JAXB_CONTEXT, TASK_ORG_SCHEMA);
        // As with layers, the task organisation is wrapped by the ObjectFactory first, and the
        // result is XML bytes validated against nothing more than what the configured marshaller
        // enforces.
        return marshall(objFactory.createTaskOrganisation(object), marshaller);
    }
}
