package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode;

import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Mil2525;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Loads the Appendix to create SymbolCodes.
 */
class AppendixLoader {

    private static final Logger logger = LoggerFactory.getLogger(AppendixLoader.class);

    private static final String MILSTD2525B_XSD_FILE_NAME = "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/symbolcode/MILSTD2525.xsd";

    /**
     * Creates an appendix and returns an empty appendix if there are any exceptions. This method is created to be called inside a metod that instantiates the SymbolCodeCache as a thrown exception in this class will throw and ExceptionInInitializerError which is vague and hard to debug.
     * @param appendixDetails file name and JAXB generated class of the appendix to be loaded
     * @return Appendix generated from the file name that is passed in.
     */
    static Appendix createAppendixAndHandleExceptions(Appendices.AppendixDetails appendixDetails) {
        // Every failure becomes an empty Appendix, so one bad file does not stop the cache from
        // building. The remaining appendices still load.
        try {
            return new Appendix(createAppendixFromXML(appendixDetails));
        } catch (IllegalArgumentException iae) {
            // A missing resource is logged only at debug level, while parse and schema failures
            // are logged as errors.
            logger.debug("The path to resource cannot be found: {} ", appendixDetails.getAppendixFileName(), iae);
        } catch (SAXException se) {
            logger.error("Failed to load SymbolCode location mapping file: {} ", appendixDetails.getAppendixFileName(), se);
        } catch (JAXBException jaxbe) {
            logger.error("Failed to load SymbolCode location mapping file: {} ", appendixDetails.getAppendixFileName(), jaxbe);
        }
        // An empty Appendix answers every lookup with null and reports size 0.
        return new Appendix();
    }

    /**
     * Creates a Appendix from the the name of the appendices XML file that is passed in.
     * @param appendixDetails file name and JAXB generated class of the appendix to be loaded
     * @return Appendix generated from the file name that is passed in, or null if reading the file fails.
     * @throws IllegalArgumentException if the appendices name cannot be found on the class path
     * @throws SAXException             for any SAX errors.
     * @throws JAXBException            for any JAXB problems reading the .xml file
     */
    private static Map<String, Mil2525.Map> createAppendixFromXML(Appendices.AppendixDetails appendixDetails) throws IllegalArgumentException, SAXException, JAXBException {

        // The unmarshaller is built before the stream is opened, so a context or schema failure
        // leaves no stream to close.
        Unmarshaller unmarshaller = createUnmarshaller(appendixDetails.getAppendixStandard());

        // try-with-resources closes the stream whether unmarshalling returns or throws.
        try (InputStream in = loadResource(appendixDetails.getAppendixFileName()).openStream()) {
            // Validation against the schema happens during unmarshal, so a document that does not
            // match the XSD throws a JAXBException here.
            return computeMil2525Map((Mil2525) unmarshaller.unmarshal(XMLEntityInjectionGuardUtil.getInstance().getSource(in)));
        } catch (IOException exc) {
            logger.error("IO exception has occured: " + exc);
        }
        // Reached only after an IOException. The caller wraps this null in an Appendix whose
        // appendixIsNotNull returns false.
        return null;
    }

    private static Unmarshaller createUnmarshaller(Class<? extends Mil2525> appendicesStandard) throws JAXBException, SAXException {
        JAXBContext jaxbContext = JaxbUtilities.getJaxbContext(appendicesStandard);
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // The same XSD validates every appendix whatever its standard class, and the schema is
        // rebuilt on each call.
        unmarshaller.setSchema(computeSchemaForUnmarshallerForMil2525Standard());
        return unmarshaller;
    }

    /**
     * Build a schema for the MIL2525 Standard.
     * <p>
     * This schema is used by the unmarshaller to validate the XML content that it reads
     *
     * @return the schema
     * @throws SAXException if there are problems building the MIL2525 schema from its XSD definition
     */
    private static Schema computeSchemaForUnmarshallerForMil2525Standard() throws SAXException {
        // This is the W3C XML Schema language URI, the same value as
        // XMLConstants.W3C_XML_SCHEMA_NS_URI.
        return SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema")
                .newSchema(loadResource(MILSTD2525B_XSD_FILE_NAME));
    }

    /**
     * Loads the resource with the given path from the class path
     *
     * @param resourcePath of the resource as a String to be loaded
     * @return a URL of the resource to be loaded
     * @throws IllegalArgumentException if the resource is not assigned or path to resource cannot be found
     */
    private static URL loadResource(String resourcePath) throws IllegalArgumentException {
        // getResource returns null when the path is absent. assertNotNull turns that into the
        // IllegalArgumentException handled in createAppendixAndHandleExceptions. The XSD lookup
        // goes through here too.
        URL resource = AppendixLoader.class.getClassLoader().getResource(resourcePath);
        ArgumentValidation.assertNotNull("resourcePath", resource);
        return resource;
    }

    /**
     * Computes the formatted and readable Map entries for this unmarshalled Appendix
     *
     * @param mil2525 unmarshalled appendix to compute the entries from
     * @param <T>     of an entity that is a Mil2525 standard
     * @return a Map containing the Mil2525.Map entries for this Appendix
     */
    private static <T extends Mil2525> Map<String, Mil2525.Map> computeMil2525Map(T mil2525) {

        Map<String, Mil2525.Map> result = new HashMap<>();

        for (Mil2525.Map entry : mil2525.getMap()) {
            // Codes that differ only in hostility share one key. HashMap.put keeps the last such
            // entry in file order.
            result.put(SymbolCodeHelper.normalizeByRemovingHostility(entry.getSIC()), entry);
        }

        return result;
    }
}
