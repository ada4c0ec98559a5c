package com.privivio.sitaware.framework.utility.io.jaxb;

import com.privivio.sitaware.framework.utility.concurrent.Memoizer;

import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Utility class for marshalling and unmarshalling of classes to and from XML using JAXB.
 */
public class JaxbUtilities {

    private JaxbUtilities() {
    }

    private static final Logger logger = LoggerFactory.getLogger(JaxbUtilities.class);

    /**
     * Contexts are built lazily per single domain class; the checked JAXBException is wrapped
     * because the lambda cannot throw it.
     */
    private static final Memoizer<Class<?>, JAXBContext> contextCache = new Memoizer<>((classes) -> {
        try {
            return JAXBContext.newInstance(classes);
        } catch (JAXBException e) {
            throw new IllegalStateException("Unable to create JAXBContext: " + e.getMessage(), e);
        }
    });

    /**
     * Compile schema.
     *
     * @param schemaUrl path to schema xsd file
     * @return compiled schema or null on error
     */
    public static Schema getSchema(URL schemaUrl) {
        try {
            // This string is the W3C XML Schema namespace URI, which selects an XSD schema
            // factory.
            SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            return schemaFactory.newSchema(schemaUrl);
        } catch (SAXException e) {
            logger.warn("Unable to read schema definition.", e);
            // Callers get null here; a null schema passed to setSchema turns validation off.
            return null;
        }
    }

    /**
     * Gets bundle specific schema url.
     *
     * @param serviceClass Any class of the current bundle
     * @param schemaResourceName Schema resource name
     * @return schema URL
     */
    public static URL getSchemaUrl(Class<?> serviceClass, String schemaResourceName) {
        // FrameworkUtil.getBundle returns null when the class was not loaded by an OSGi bundle, so
        // the class loader is the fallback.
        Bundle bundle = FrameworkUtil.getBundle(serviceClass);

        if (bundle != null) {
            return bundle.getResource(schemaResourceName);
        }

        return serviceClass.getClassLoader().getResource(schemaResourceName);
    }


    /**
     * Create a marshaller that formats its output for human reading and validates against the schema.
     *
     * @param context JAXBContext for the classes being marshalled
     * @param schema  xsd schema used in marshalling
     * @return the created marshaller
     */
    public static Marshaller getJaxbMarshaller(JAXBContext context, Schema schema) {
        try {
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // A null schema leaves the marshaller without validation.
            marshaller.setSchema(schema);

            return marshaller;
        } catch (PropertyException e) {
            throw new IllegalArgumentException("Unable to set property.", e);
        } catch (JAXBException e) {
            throw new IllegalStateException("Cannot create jaxb marshaller.", e);
        }
    }

    /**
     * Creates an unmarshaller that validates against the input schema.
     *
     * @param context JAXBContext for the classes being unmarshalled
     * @param schema  xsd schema used in unmarshalling
     * @return the created unmarshaller
     */
    public static Unmarshaller getUnMarshaller(JAXBContext context, Schema schema) {
        try {
            Unmarshaller unmarshaller = context.createUnmarshaller();

            // Setup schema validator
            unmarshaller.setSchema(schema);

            return unmarshaller;
        } catch (JAXBException e) {
            throw new IllegalArgumentException("Cannot create jaxb unmarshaller.", e);
        }
    }

    /**
     * Utility method that creates a JAXBContext instance. When a single domain class is given, the result is cached
     * and returned for subsequent calls with the same domain class.
     *
     * @param domainClasses The domain classes used in the JAXBContext
     * @return JAXBContext
     */
    public static JAXBContext getJaxbContext(Class<?>... domainClasses) {
        try {
            // Only a single-class call is cached; zero or several classes build a new context on
            // every call.
            if (domainClasses.length == 1) {
                return contextCache.compute(domainClasses[0]);
            } else {
                return JAXBContext.newInstance(domainClasses);
            }
        } catch (InterruptedException | JAXBException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
