/*
 * Checks a Message against an XML schema read from a bundle or class-path resource. validate wraps
 * the message as a root element, exposes it to a schema validator through JAXB, and gathers
 * problems in the caller's list. Those problems are the handler's parse reports plus any exception
 * thrown during setup or validation. Validation does not stop at the first problem, so the list
 * can hold several entries.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.util.JAXBSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.xml.sax.SAXParseException;

@JapiAnnotations.SDKProvidedService
public class MessageValidator
{

    private static final String BM_MESSAGING_XSD_RESOURCE = "com/privivio/sitaware/tactical/comms/service/messaging/dom/short_text_message.xsd";

    /**
     * Validates the provided message towards the XSD
     *
     * @param message
     *            the message to validate
     * @param exceptionList
     *            the list of errors, if any, from the validation
     * @return true if the message is valid according to the XSD
     */
    public boolean validate(Message message, List<Exception> exceptionList)
    {
        ErrorHandler errorHandler = new ErrorHandler();

        try {
            JAXBContext jc = JaxbUtilities.getJaxbContext(new Class[]{Message.class});
            ObjectFactory of = new ObjectFactory();

            // Message carries no root-element annotation, so it must be wrapped in a JAXBElement
            // that names the Message element before JAXB can produce a source from it.
            JAXBSource source = new JAXBSource(jc, of.createMessage(message));

            SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            Schema schema = sf.newSchema(getSchemaUrl());
            Validator validator = schema.newValidator();
            validator.setErrorHandler(errorHandler);
            validator.validate(source);

        } catch (Exception e) {
            exceptionList.add(e);
        }

        exceptionList.addAll(errorHandler.getErrorList());
        // The result reflects the whole list, so entries the caller added before this call also
        // make it return false.
        return exceptionList.isEmpty();
    }

    private static URL getSchemaUrl()
    {
        // Outside an OSGi framework getBundle returns null, so the schema is then looked up
        // through the class loader instead.
        Bundle bundle = FrameworkUtil.getBundle(MessageValidator.class);
        if (bundle != null) {
            return bundle.getResource(BM_MESSAGING_XSD_RESOURCE);
        } else {
            return MessageValidator.class.getClassLoader().getResource(BM_MESSAGING_XSD_RESOURCE);
        }
    }

    private static class ErrorHandler implements org.xml.sax.ErrorHandler
    {

        private final List<Exception> errorList = new LinkedList<>();

        public List<Exception> getErrorList()
        {
            return errorList;
        }

        /**
         * Warnings are recorded like errors, so a warning alone makes validate return false.
         */
        @Override
        public void warning(SAXParseException exception)
        {
            errorList.add(exception);
        }

        @Override
        public void error(SAXParseException exception)
        {
            errorList.add(exception);
        }

        @Override
        public void fatalError(SAXParseException exception)
        {
            errorList.add(exception);
        }
    }
}
