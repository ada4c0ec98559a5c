package com.privivio.sitaware.framework.utility.internalapi;

import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Gives the XML sources that unmarshalling reads from: their parser refuses document type
 * declarations, so a document can neither declare entities nor load external ones.
 */
public final class XMLEntityInjectionGuardUtil {

    private static final XMLEntityInjectionGuardUtil INSTANCE = new XMLEntityInjectionGuardUtil();

    private XMLEntityInjectionGuardUtil() {
    }

    public static XMLEntityInjectionGuardUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @param inputStream the XML to read
     * @return a source that reads the stream with a parser that refuses DOCTYPE declarations
     * @throws JAXBException if the parser cannot be set up
     */
    public Source getSource(InputStream inputStream) throws JAXBException {
        try {
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XMLReader reader = parserFactory.newSAXParser().getXMLReader();
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            reader.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            return new SAXSource(reader, new InputSource(inputStream));
        } catch (ParserConfigurationException | SAXException e) {
            throw new JAXBException("Could not create a guarded XML parser", e);
        }
    }
}
