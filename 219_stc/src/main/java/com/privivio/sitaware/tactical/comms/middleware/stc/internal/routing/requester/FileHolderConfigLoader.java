/*
 * Reads an optional file holder configuration from the directory named by the system property
 * systematic.sitaware.home.etc. The file is read with JAXB and checked against an XSD loaded from
 * the classpath. loadConfiguration turns the file into a URL, parses it if the file exists, and
 * then deletes it, so a later call finds no file and returns null. A failure to build the schema,
 * open the stream or unmarshal is rethrown as an unchecked RuntimeException.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.requester;

import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.fileholder.FileHolderConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Utility class for loading and parsing a configuration.
 */
public class FileHolderConfigLoader {
    private static final String SCHEMA_PATH = "com/privivio/sitaware/tactical/comms/middleware/stc/internal/routing/FileHolderConfiguration.xsd";
    static final String FILE_NAME = "FileHolderConfiguration.xml";

    /**
     * Returns null when the file is absent; the parsed object is built before the delete, so
     * removing the file never affects what is returned.
     */
    public static FileHolderConfiguration loadConfiguration() {
        URL configFileUrl = getConfigFileUrl();
        FileHolderConfiguration config = configFileUrl != null ? parseConfig(configFileUrl)
                : null;

        // The file is resolved again here rather than taken from the URL; if parsing threw above,
        // this point is never reached and the file stays on disk.
        File configFile = getConfigFile(FILE_NAME);

        if (configFile.exists()) {
            configFile.delete();
        }

        return config;
    }

    private static URL getConfigFileUrl() {
        File configFile = getConfigFile(FILE_NAME);
        try {
            return configFile.exists() ? configFile.toURI().toURL() : null;
        } catch (MalformedURLException e) {
            throw new RuntimeException("Error using file holder configuration file.", e);
        }
    }

    private static File getConfigFile(String configFileName) {
        // If the property is unset, string concatenation puts the literal text null in front of
        // the separator.
        String sitawareEtcDir = System.getProperty("systematic.sitaware.home.etc");
        return new File(sitawareEtcDir + File.separatorChar + configFileName);
    }

    private static FileHolderConfiguration parseConfig(URL url) {
        Unmarshaller unmarshaller = createUnmarshaller();
        // try-with-resources closes the stream whether unmarshalling returns or throws.
        try (InputStream inputStream = url.openStream()) {

            // Parse the xml
            return (FileHolderConfiguration) unmarshaller
                    .unmarshal(XMLEntityInjectionGuardUtil.getInstance().getSource(inputStream));
        } catch (JAXBException | IOException e) {
            throw new RuntimeException("Could not parse xml file with file holder configuration " + url, e);
        }
    }

    private static Unmarshaller createUnmarshaller() {
        try {
            // A new context, unmarshaller and schema are built on every parse.
            JAXBContext context = JaxbUtilities.getJaxbContext(new Class<?>[]{FileHolderConfiguration.class});
            Unmarshaller unmarshaller = context.createUnmarshaller();
            SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = sf.newSchema(FileHolderConfigLoader.class.getClassLoader().getResource(SCHEMA_PATH));

            // With the schema attached, unmarshal validates the document, so XML that breaks the
            // XSD fails with a JAXBException, which parseConfig rethrows.
            unmarshaller.setSchema(schema);
            return unmarshaller;
        } catch (JAXBException e) {
            throw new RuntimeException("Cannot create jaxb context for xsd " + SCHEMA_PATH, e);
        } catch (SAXException e) {
            throw new RuntimeException("Cannot create jaxb context for xsd " + SCHEMA_PATH, e);
        }
    }
}
