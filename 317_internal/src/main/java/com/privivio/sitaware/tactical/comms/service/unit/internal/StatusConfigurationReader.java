package com.privivio.sitaware.tactical.comms.service.unit.internal;

import com.privivio.sitaware.bm.admin.unit.ObjectFactory;
import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.bm.admin.unit.settings.StatusConfigurationSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler for reading status configuration.
 *
 */
public class StatusConfigurationReader {

	private static final Logger logger = LoggerFactory.getLogger(StatusConfigurationReader.class);

	private final String configFileName;
	private final PersistenceStorageInternal persistenceStorage;

	/**
	 * Constructor.
	 *
	 * @param configurationService for access to local configuration.
	 * @param persistenceStorage   to provide file streams.
	 */
	public StatusConfigurationReader(ConfigurationService configurationService, PersistenceStorageInternal persistenceStorage) {
		this.persistenceStorage = persistenceStorage;
		// This may be null. In that case readStatusConfiguration returns null without touching
		// storage.
		this.configFileName = configurationService.readSetting(StatusConfigurationSettings.STATUS_CONFIGURATION_FILE_NAME);
	}

	/**
	 * Read {@link StatusConfiguration} from file.
	 *
	 * <br><br>File location is configured by {@link com.privivio.sitaware.bm.admin.unit.settings.StatusConfigurationSettings#STATUS_CONFIGURATION_FILE_NAME}.
	 *
	 * @return {@link StatusConfiguration} from file.
	 */
	public StatusConfiguration readStatusConfiguration() {
		StatusConfiguration result;
		InputStream inputStream = null;

		try {
			if (configFileName != null) {
				inputStream = persistenceStorage.createInputStream(DataType.HOME_ETC, "", configFileName);
			}

			if (inputStream == null) {
				result = null;
			} else {
				result = parseStatusConfiguration(inputStream);
			}

		} catch (FileNotFoundException ex) {
			logger.info("No status configuration to read from: " + configFileName + ". " + ex.getMessage());
			result = null;
		} catch (IOException | JAXBException ex) {
			logger.error("Failed to read status configuration.", ex);
			result = null;
		} catch (Throwable ex) {
			logger.warn("Unable to read status configuration.", ex);
			result = null;
		} finally {
			// The stream is closed on every path, including after a failed parse. A close failure
			// is only logged and does not change the result.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
					logger.error("Failed closing Status Config input stream.", ex);
				}
			}
		}

		return result;
	}

	/**
	 * Parse input stream as XML to create instance of {@link StatusConfiguration}.
	 *
	 * @param inputStream {@link InputStream} of the file to read.
	 * @return {@link StatusConfiguration} from file
	 * @throws JAXBException if schema validation fails.
	 */
	StatusConfiguration parseStatusConfiguration(InputStream inputStream) throws JAXBException {
		// A new JAXB context and unmarshaller are built on each call.
		JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		// With the schema set, a document that does not match StatusConfiguration.xsd makes
		// unmarshal throw a JAXBException.
		unmarshaller.setSchema(getStatusConfigurationSchema());

		@SuppressWarnings("unchecked")
		JAXBElement<StatusConfiguration> result = (JAXBElement<StatusConfiguration>) unmarshaller.unmarshal(XMLEntityInjectionGuardUtil.getInstance().getSource(inputStream));

		return result.getValue();
	}

	/**
	 * Get Status Configuration schema definition (StatusConfiguration.xsd)
	 *
	 * @return StatusConfiguration.xsd for the JAXB Unmarshaller to validate source XML against.
	 */
	private static Schema getStatusConfigurationSchema() {
		URL schemaUrl = JaxbUtilities.getSchemaUrl(StatusConfiguration.class, "com/privivio/sitaware/bm/admin/unit/StatusConfiguration.xsd");
		return JaxbUtilities.getSchema(schemaUrl);
	}
}
