/*
 * Registers the persistence storage service when the bundle starts, backed by an internal
 * implementation for system data, and then watches the system data directory. onStart relies on
 * ApplicationFrameworkService being available, which getRequiredServices declares as required. A
 * repeating task, first run one second after start and then every thirty seconds, reads the
 * directory from the SYSTEM_DATA property. It asks the application framework to stop, with a
 * distinct code, when that directory is missing, has no free space left or cannot be written.
 */
package com.privivio.sitaware.framework.persistencestorage.internal;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for the bundle.
 */
public class PersistenceStorageActivator extends SitawareBundleActivator {

	private static final long DISK_SPACE_CHECK_DELAY_SECS = 1;
	private static final long DISK_SPACE_CHECK_INTERVAL_SECS = 30;

	private final Logger logger = LoggerFactory.getLogger(PersistenceStorageActivator.class);

	@Override
	protected Collection<Class<?>> getRequiredServices() {
		return new ArrayList<Class<?>>(Arrays.asList(ApplicationFrameworkService.class));
	}

	@Override
	protected void onStart() throws Exception
	{
		registerService(PersistenceStorage.class, new com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl(
				com.privivio.sitaware.framework.persistencestorage.internalapi.DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));

		final ApplicationFrameworkService applicationFrameworkService = getService(ApplicationFrameworkService.class);

		// periodically stop the application if the system storage path is missing, full or not writable
		ExecutorServiceFactory.getMainScheduledExecutorService().scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// The property is read again on every run; if it is unset, getProperty yields null
				// and the File constructor throws NullPointerException.
				File path = new File(System.getProperty(DataType.SYSTEM_DATA.getKey()));
				if (!path.exists()){
					// The checks run in order and only the first failing one stops the
					// application, so a missing path reports 128 even though it is also
					// unwritable.
					applicationFrameworkService.stopApplication(128, "System storage path does not exist");
				} else if (path.getFreeSpace() == 0){
					applicationFrameworkService.stopApplication(129, "No space left on system storage path file system");
				} else if (!isSystemDataWriteEnabled(path)){
					applicationFrameworkService.stopApplication(130, "System storage path is not writable");
				}

			}

			private boolean isSystemDataWriteEnabled(File path) {
				return path.canWrite();
			}
		}, DISK_SPACE_CHECK_DELAY_SECS, DISK_SPACE_CHECK_INTERVAL_SECS, TimeUnit.SECONDS);
		logger.debug("Registered as Service");
	}
}
