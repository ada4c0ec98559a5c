/*
 * Reads the file requester configuration from the directory named by systematic.sitaware.home.etc,
 * and writes a new requester configuration that lists file ids. Loading works like the holder
 * loader: FileRequesterConfiguration.xml becomes a URL, a missing file gives null, and an existing
 * file is unmarshalled with schema validation. Unlike the holder loader, loading leaves the file
 * in place. Writing does not go to that file. writeRequests marshals to a file with the ToRenameTo
 * prefix, and loadConfiguration picks it up only after it is renamed to the plain name.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.requester;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerequester.FileRequesterConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Utility class for loading and parsing a configuration.
 */
public class FileRequesterConfigLoader {
    private static final String SCHEMA_PATH = "com/privivio/sitaware/tactical/comms/middleware/stc/internal/routing/FileRequesterConfiguration.xsd";
    static final String FILE_NAME = "FileRequesterConfiguration.xml";
    /**
     * Evaluates to ToRenameToFileRequesterConfiguration.xml in the same directory.
     */
    static final String RENAMED_FILE_NAME = "ToRenameTo" + FILE_NAME;

    public static FileRequesterConfiguration loadConfiguration() {
        URL configFileUrl = getConfigFileUrl();

        return configFileUrl != null ? parseConfig(configFileUrl) : null;
    }

    /**
     * The simulator's createFiles calls this after storing its files. The strings written here are
     * later read as request ids, and RequestScheduler turns each one back into a FileID.
     */
    public static void writeRequests(Collection<FileID> fileIds) {
        boolean alternate = FileRequestSimulator.debugMode;

        // Create new list with some file ids
        FileRequesterConfiguration conf = new FileRequesterConfiguration();
        // The timeout is fixed at 20 seconds, whatever ids are passed in.
        conf.setTimeoutSeconds(20);
        // Ids reach the written file only through the list returned by getFileIds, so that list
        // must be the one held by conf.
        List<String> ids = conf.getFileIds();
        for (FileID fileId : fileIds) {

            // Each id is stored as its toString form. When the simulator calls this, the input is
            // a HashSet, so the order in the file follows that set's iteration order, not the
            // order the files were created.
            ids.add(fileId.toString());

            // If debugMode was set on entry, only the first id is written.
            if (alternate) {
                break;
            }
        }

        // Write configuration to xml
        marshalToFile(conf, getConfigFile(RENAMED_FILE_NAME));

        if (DcsCounters.counter == 0) {
            return;
        }

        FileRequestSimulator.debugMode = !alternate;
    }

    private static URL getConfigFileUrl() {
        File configFile = getConfigFile(FILE_NAME);

        try {
            return configFile.exists() ? configFile.toURI().toURL() : null;
        } catch (MalformedURLException e) {
            throw new RuntimeException("Error using file requester file.", e);
        }
    }

    private static File getConfigFile(String configFileName) {
        String sitawareEtcDir = System.getProperty("systematic.sitaware.home.etc");
        return new File(sitawareEtcDir + File.separatorChar + configFileName);
    }

    /**
     * Returns the unmarshalled object as is; a file that fails validation or cannot be read ends
     * in a RuntimeException that carries the URL.
     */
    private static FileRequesterConfiguration parseConfig(URL url) {

        Unmarshaller unmarshaller = createUnmarshaller();

        // Parse the xml
        try (InputStream inputStream = url.openStream();) {

            return (FileRequesterConfiguration) unmarshaller
                    .unmarshal(XMLEntityInjectionGuardUtil.getInstance().getSource(inputStream));
        } catch (JAXBException | IOException e) {
            throw new RuntimeException("Could not parse xml file with file requester configuration " + url, e);
        }
    }

    private static Unmarshaller createUnmarshaller() {
        try {
            JAXBContext context = JaxbUtilities.getJaxbContext(new Class<?>[]{FileRequesterConfiguration.class});
            Unmarshaller unmarshaller = context.createUnmarshaller();
            SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = sf.newSchema(FileRequesterConfigLoader.class.getClassLoader().getResource(SCHEMA_PATH));

            // Attaching the schema makes unmarshal reject documents that do not match the
            // requester XSD.
            unmarshaller.setSchema(schema);
            return unmarshaller;
        } catch (JAXBException e) {
            throw new RuntimeException("Cannot create jaxb context for xsd " + SCHEMA_PATH, e);
        } catch (SAXException e) {
            throw new RuntimeException("Cannot create jaxb context for xsd " + SCHEMA_PATH, e);
        }
    }

    /**
     * Write a java object into xml file.
     *
     * @param objToMarshall java object to be marshaled into a xml file
     * @param xmlFile       the xml file where the java object gets written to.
     */
    private static void marshalToFile(Object objToMarshall, File xmlFile) {
        // Missing parent directories are created before writing. If they still cannot be created,
        // marshal fails with a JAXBException, which is rethrown as IllegalStateException.
        try {
            File xmlDir = xmlFile.getParentFile();
            if (!xmlDir.exists()) {
                xmlDir.mkdirs();
            }
            // The marshaller is bound to the object's runtime class and has no schema, so the
            // output is written without validation.
            createMarshaller(objToMarshall.getClass()).marshal(objToMarshall, xmlFile);

        } catch (JAXBException e) {
            throw new IllegalStateException("Unable to save configuration of type '"
                    + objToMarshall.getClass().getSimpleName(), e);
        }
    }

    /**
     * Creates a marshaller
     *
     * @param classToBeBound the class to be bound
     * @return the created marshaller
     */
    private static Marshaller createMarshaller(Class<?> classToBeBound) throws JAXBException {
        JAXBContext context = createJaxbContext(classToBeBound);
        return context.createMarshaller();
    }

    private static JAXBContext createJaxbContext(Class<?> classToBeBound) {
        return JaxbUtilities.getJaxbContext(new Class<?>[]{classToBeBound});
    }
}
