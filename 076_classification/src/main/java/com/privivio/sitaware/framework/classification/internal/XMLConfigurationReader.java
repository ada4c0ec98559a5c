package com.privivio.sitaware.framework.classification.internal;

import com.privivio.sitaware.framework.classification.model.ClassificationSource;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.framework.utility.io.reader.CustomInputStreamReader;
import com.privivio.sitaware.framework.utility.io.reader.exception.InputStreamReaderException;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates a XMLConfigurationReader for the specified configuration source.
 *
 * @param <T> The class type of the configuration.
 */
public class XMLConfigurationReader<T> implements CustomInputStreamReader<T> {

   private static final Logger logger = LoggerFactory.getLogger(XMLConfigurationReader.class);

   private ClassificationSource classificationSource;

   /**
    * Initializes a newly created {@code XMLConfigurationReader} so that it represents
    * the specified {@code ClassificationSource}.
    *
    * @param classificationSource The source of the classification configuration.
    */
   public XMLConfigurationReader(ClassificationSource classificationSource) {
      ArgumentValidation.assertNotNull("Classification Source", classificationSource);
      this.classificationSource = classificationSource;
   }

   /**
    * Converts an XML configuration file to the specified format T.
    *
    * @param configurationSource The XML file to unmarshall
    * @return Unmarshalled configuration file formatted according to T, or null if no source is given
    * @throws InputStreamReaderException If a problem occurred with parsing the input,
    * or if a problem occurred while accessing or reading from the input stream.
    */
   @Override
   @SuppressWarnings("unchecked")
   public T read(InputStream configurationSource) throws InputStreamReaderException {
      T configuration = null;
      try {
         // A null stream is not an error: read returns null without building a context or schema.
         if (configurationSource != null) {
            JAXBContext jaxbContext = JaxbUtilities.getJaxbContext(classificationSource.getObjectFactoryClass());
            SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            // The schema is looked up on the classpath by the name the source gives; if it is
            // absent, schema creation fails and read throws instead of parsing unvalidated.
            URL schemaUrl = getClass().getClassLoader().getResource(classificationSource.getSchema());
            Schema schema = schemaFactory.newSchema(schemaUrl);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // With a schema set, input that breaks the schema makes unmarshal fail rather than
            // return a partially filled object.
            unmarshaller.setSchema(schema);
            // Parse without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            JAXBElement<T> result =
                  (JAXBElement) unmarshaller.unmarshal(inputFactory.createXMLStreamReader(configurationSource));
            configuration = result.getValue();
         }
      } catch (Exception e) {
         logger.error("Could not read configuration file", e);
         // Runtime exceptions are wrapped too, so callers only need to handle
         // InputStreamReaderException.
         throw new InputStreamReaderException(e.getMessage(), e);
      }
      return configuration;
   }
}
