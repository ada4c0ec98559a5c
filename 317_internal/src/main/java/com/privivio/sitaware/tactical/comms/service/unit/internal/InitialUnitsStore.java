/*
 * Reads InitialUnits.xml from the HOME_ETC storage through PersistenceStorageInternal and
 * unmarshals it with JAXB into InitialUnits. Every outcome other than a successful read gives
 * null: no stream, a missing file, or any failure during parsing or casting. Each call opens and
 * parses the file again.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal;

import com.privivio.sitaware.bm.admin.unit.InitialUnits;
import com.privivio.sitaware.bm.admin.unit.ObjectFactory;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;

import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The units this server starts with: the InitialUnits file in the home etc folder, if there is one.
 */
public class InitialUnitsStore {
	private static final Logger logger = LoggerFactory.getLogger(InitialUnitsStore.class);

	static final String INITIAL_UNITS_FILE_NAME = "InitialUnits.xml";

	public static boolean enabled = false;

	private final PersistenceStorageInternal persistenceStorage;

	public InitialUnitsStore(ConfigurationService configurationService, PersistenceStorageInternal persistenceStorage) {
		this.persistenceStorage = persistenceStorage;
	}

	/**
	 * @return the initial units, or null if there is no readable file
	 */
	public InitialUnits readInitialUnits() {
		// The stream is opened in try-with-resources, so it is closed on every path, including the
		// early return.
		try (InputStream inputStream = persistenceStorage.createInputStream(DataType.HOME_ETC, "", INITIAL_UNITS_FILE_NAME)) {
			// A null stream gives null without logging.
			if (inputStream == null) {
				return null;
			}
			// The context is built from ObjectFactory on every call, so it knows the types that
			// factory declares.
			JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
			// The stream is passed through the Source that XMLEntityInjectionGuardUtil returns,
			// not handed to the unmarshaller directly.
			Object result = jaxbContext.createUnmarshaller().unmarshal(XMLEntityInjectionGuardUtil.getInstance().getSource(inputStream));
			// JAXB returns a JAXBElement wrapper when the root element is mapped through an
			// ObjectFactory method, so that wrapper is unwrapped before the cast. A root of any
			// other type fails the cast, and the catch below then logs it and yields null.
			return (InitialUnits) (result instanceof JAXBElement ? ((JAXBElement<?>) result).getValue() : result);
		} catch (FileNotFoundException ex) {
			// A missing file is logged only at debug level and also gives null.
			logger.debug("No initial units to read from {}", INITIAL_UNITS_FILE_NAME);
		} catch (Exception ex) {
			// Covers JAXB errors, failed casts and errors on closing the stream; all of them are
			// logged at error level and give null.
			logger.error("Failed to read the initial units.", ex);
		}
		return null;
	}
}
