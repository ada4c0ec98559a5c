package com.privivio.sitaware.mobile.common.framework.file;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlPullReader;
import com.privivio.sitaware.framework.utility.xml.XmlPullWriter;
import com.privivio.sitaware.framework.utility.xml.XmlReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * An XML Serialize/Deserialize utility.
 */
public class XmlFileUtil {

    /**
     * Created once per instance and shared by every read.
     */
    private final DatatypeFactory datatypeFactory;

    /**
     * Creates an XmlFileUtil.
     */
    public XmlFileUtil() {
        try {
            datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            // A factory creation failure becomes an unchecked exception, so the constructor can
            // fail without a checked exception to handle.
            throw new IllegalStateException("Unable to create DataTypeFactory: " + e.getMessage(), e);
        }
    }

    /**
     * Writes the supplied object as XML to the specified file.
     * @param destFile The output file
     * @param mapper The XMLMapper used to convert the supplied object to and from XML.
     * @param objectToWrite The object to write
     * @param <T> The type of object
     * @throws XmlException Thrown in case of failing to write the xml file
     */
    public <T> void writeToFile(File destFile, XmlMapper<T> mapper, T objectToWrite) throws XmlException {
        // The destination is truncated and written as UTF-8.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destFile),
                StandardCharsets.UTF_8))) {
            XmlPullWriter xmlPullWriter = XmlPullWriter.create(writer);

            mapper.toXml(xmlPullWriter, objectToWrite);

            // This runs inside the try so it still writes to an open writer; the try closes the
            // writer afterwards.
            xmlPullWriter.endDocument();
        } catch (IOException e) {
            // Only I/O failures are wrapped here. An XmlException from the mapper propagates as
            // thrown.
            throw new XmlException("Unable to write XML object to file: " + e.getMessage(), e);
        }
    }

    /**
     * Reads the supplied file into an object of type T.
     * @param sourceFile The file to read
     * @param mapper The XmlMapper used to convert the contents of the file.
     * @param <T> The object type
     * @return The object represented by the XML file.
     * @throws XmlException Thrown in case of failure to read the xml file
     */
    public <T> T readFromFile(File sourceFile, XmlMapper<T> mapper) throws XmlException {
        try (InputStream inputStream = new FileInputStream(sourceFile)) {
            // The whole document is mapped before the try closes the file stream.
            return readFromStream(inputStream, mapper);
        } catch (IOException e) {
            throw new XmlException("Unable to read XML file: " + e.getMessage(), e);
        }
    }

    /**
     * Reads the supplied input stream into an object of type T.
     * @param inputStream The input stream
     * @param mapper The XMLMapper used to convert the contents of the file.
     * @param <T> The object type
     * @return The object represented by the XML content in the inputStream
     * @throws XmlException Thrown in case of failure to read the input stream
     */
    public <T> T readFromStream(InputStream inputStream, XmlMapper<T> mapper) throws XmlException {
        // The stream is not closed here; ownership stays with the caller.
        XmlReader xmlReader = XmlPullReader.create(inputStream, datatypeFactory);
        return mapper.fromXml(xmlReader);
    }
}
