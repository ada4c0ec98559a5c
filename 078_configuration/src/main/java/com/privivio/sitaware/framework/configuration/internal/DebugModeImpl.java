package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.persistencestorage.internalapi.listener.LowDiskSpaceEvent;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the {@link DebugMode} interface.
 */
@JapiAnnotations.SDKProvidedService
public class DebugModeImpl implements DebugMode {

	private static final String DEBUG_ENABLED_PROPERTY = "debug.enabled";

	private static final PersistenceId ETC_DIR = new PersistenceId(DataType.HOME_ETC, "", null);
	private static final String DEBUG_DUMP_DIR = "debug-dump";

	private static final Logger logger = LoggerFactory.getLogger(DebugModeImpl.class);
	/**
	 * FastDateFormat is thread-safe, so one shared instance serves concurrent dumps.
	 */
	private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("MM-dd-hh-mm-ss_");

	private final static int DEBUG_STATE_READ_INTERVALS_SECONDS = 30;

	/**
	 * Matches "debug", "DEBUG.txt" or "Debug.properties", but not "debug.a.b" or "debug-x".
	 */
	private static final Pattern DEBUG_FILE_NAME_PATTERN = Pattern.compile(
			"^[dD][eE][bB][uU][gG](?:\\.\\w+)?$");

	/**
	 * This list is also the monitor that guards properties, debugFile, debugFileExists and the
	 * property listener map. Being static, it is shared by all instances.
	 */
	private static final List<DebugStateListener> listeners =  new CopyOnWriteArrayList<>();
	private static final Map<String, List<PropertyChangeListener>> propertyChangeListeners = new HashMap<>();

	private final PersistenceStorageInternal persistenceStorage;
	private final ScheduledExecutorService scheduledExecutorService;

	private boolean discSpaceLow = false;
	private volatile boolean debugModeEnabled = false;

	private Properties properties = new Properties();

	private final ScheduledFuture<?> checkDebugModeTask;

	/**
	 * The actual debug file found in the etc folder.
	 * <p>If this file can no longer be found, it is replaced by
	 * the first matching debug file found in the etc folder.
	 */
	private PersistenceId debugFile = new PersistenceId(DataType.HOME_ETC, "", "debug.properties");

	private Long timeOfLastModified = null;
	private boolean debugFileExists = false;

	/**
	 * Constructor.
	 * <p><b>OBS! This instance MUST be closed when no longer needed.</b>
	 * <p>Call the {@link #stop()} method.
	 *
	 * @param persistenceStorage the {@link PersistenceStorageInternal}
	 */
	public DebugModeImpl(PersistenceStorageInternal persistenceStorage) {
		this(persistenceStorage, ExecutorServiceFactory.getMainScheduledExecutorService());
	}

	DebugModeImpl(PersistenceStorageInternal persistenceStorage, ScheduledExecutorService scheduledExecutorService) {
		this.scheduledExecutorService = scheduledExecutorService;
		this.persistenceStorage = persistenceStorage;

		// Low disk space latches discSpaceLow. Only checkDiskSpace clears it, and that runs only
		// when the debug file changes or enable is called while the latch is set.
		persistenceStorage.addEventListener(evt -> {
			if (evt instanceof LowDiskSpaceEvent) {
				discSpaceLow = true;
				if(debugModeEnabled) {
					disable();
					logger.warn("Debug mode disabled as disc space is low. {}", evt);
				}
			}
		});

		/* Start the background debug state update task.
		 * The result is stored to be able to stop the task*/
		checkDebugModeTask = scheduledExecutorService.scheduleWithFixedDelay(() -> {
			// Catching everything keeps the task alive, since an exception escaping
			// scheduleWithFixedDelay cancels all later runs. The initial delay of 0 makes the
			// first read happen at once.
			try {
				readFileDebugMode();
			} catch (Exception err) {
				logger.error("Failed to read debug file state.", err);
			}
		},0, DEBUG_STATE_READ_INTERVALS_SECONDS, TimeUnit.SECONDS);
	}

	@Override
	public void addStateListener(DebugStateListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
			// This first callback runs on the caller's thread under the lock; later notifications
			// run on the executor.
			listener.debugStateChanged(debugModeEnabled);
		}
	}

	@Override
	public void removeStateListener(DebugStateListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public boolean isEnabled(){
		return debugModeEnabled;
	}

	@Override
	public void enable() {
		synchronized (listeners) {
			// While disc space is low, enabling is a no-op.
			if (discSpaceLow) {
				checkDiskSpace();
			}
			if (discSpaceLow) {
				return;
			}
			if (!debugModeEnabled) {
				debugModeEnabled = true;
				// Enabling always writes, creating debugFile if needed. Disabling and property
				// changes write only when a debug file already exists; otherwise they stay in
				// memory.
				storeProperties(properties);
				notifyDebugChanged(true);
			}
		}
	}

	@Override
	public void disable() {
		synchronized (listeners) {
			if (debugModeEnabled) {
				debugModeEnabled = false;
				if (debugFileExists()) {
					storeProperties(properties);
				}
				notifyDebugChanged(false);
			}
		}
	}

	@Override
	public void setDebugProperty(String key, String value) {
		synchronized (listeners) {
			String oldValue = properties.getProperty(key);
			properties.setProperty(key, value); // Create or change the debug property in the properties
			if(debugFileExists()) {
				storeProperties(properties);
			}
			notifyChangedProperty(key, oldValue, value);
		}
	}

	@Override
	public String getDebugProperty(String key) {
		synchronized (listeners) {
			return properties.getProperty(key);
		}
	}

	@Override
	public void addDebugPropertyChangeListener(String key, PropertyChangeListener propertyChangeListener) {
		synchronized (listeners) {
			List<PropertyChangeListener> changeListeners = propertyChangeListeners.get(key);
			//Initialize listeners
			if(changeListeners == null) {
				changeListeners = new CopyOnWriteArrayList<>();
				propertyChangeListeners.put(key, changeListeners);
			}
			//Add the new listener
			changeListeners.add(propertyChangeListener);
			//Notify the listener with the properties current value
			String property = getDebugProperty(key);
			if (property != null) {
				// Old and new value are both the current value. There is no callback when the key
				// is unset.
				propertyChangeListener.propertyChanged(key, property, property);
			}
		}
	}

	@Override
	public void removeDebugPropertyChangeListener(String key, PropertyChangeListener propertyChangeListener) {
		synchronized (listeners) {
			List<PropertyChangeListener> changeListeners = propertyChangeListeners.get(key);
			if(changeListeners == null) {
				return;
			}
			changeListeners.remove(propertyChangeListener);
		}
	}

	@Override
	public boolean dumpObjectToDisc(String filename, Object object) {
		if (!debugModeEnabled) {
			return false;
		}
		byte[] data = null;
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(object);
			objectOutputStream.close();

			data = outputStream.toByteArray();
			outputStream.close();
		} catch (IOException e) {
			logger.error("Failed to dump object to disc. ", e);
		}
		if (data != null) {
			return dumpDataToDisc(filename, data);
		}
		return false;
	}

	@Override
	public boolean dumpDataToDisc(String fileName, ByteBuffer data) {
		if (!debugModeEnabled) {
			return false;
		}
		// The duplicate leaves the caller's buffer position untouched. Bytes from 0 up to the
		// limit are copied, whatever the current position is.
		ByteBuffer duplicate = data.duplicate();
		byte[] bytes = new byte[duplicate.limit()];
		duplicate.rewind();
		duplicate.get(bytes);
		return dumpDataToDisc(fileName, bytes);
	}

	@Override
	public boolean dumpDataToDisc(String fileName,byte[] data) {
		if (!debugModeEnabled) {
			return false;
		}
		RandomAccessFile raf = null;
		try {
			// The prefix uses the 12-hour hh field with no year or AM/PM marker, followed by a
			// space, the given name and ".dump".
			fileName = DATE_FORMAT.format(new Date()) + " " + fileName + ".dump";
			raf = persistenceStorage.createRandomAccessFile(DataType.HOME_ETC, DEBUG_DUMP_DIR, fileName);
			raf.write(data);

			logger.warn("Dumped failing data to disc as '{}'", fileName);
			return true;
		} catch (IOException e) {
			logger.warn("Error dumping data to disc.", e);
			return false;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					logger.warn("Error closing debug dump file.");
				}
			}
		}
	}

	/**
	 * Method for reading and setting the debug mode state.
	 */
	void readFileDebugMode() {
		synchronized (listeners) {
			boolean shouldBeEnabled;
			// The existence check may switch debugFile, so it runs before the modification check.
			// An unchanged file returns early, so listeners are not renotified every 30 seconds.
			if(debugFileExists()) {
				//Check if the file state has changed.
				if(!debugFileHasBeenModified()) {
					return;
				}
				//Save previous properties
				Properties previousProperties = properties;
				// readProperties returns null on an I/O error, which keeps the previous set until
				// the next run. Other read failures give an empty set.
				properties = readProperties(debugFile);
				if (properties == null) {
					properties = previousProperties;
					return;
				}

				// if disc space is low do not enable/update debug mode:
				if (discSpaceLow) {
					checkDiskSpace();

					if(discSpaceLow) {
						// A missing debug.enabled counts as wanting debug on, matching the default
						// written by determineDebugPropertyFromDebugFile.
						boolean wantToTurnDebugModeOn = properties.getProperty(DEBUG_ENABLED_PROPERTY, "true").equals("true");
						if (wantToTurnDebugModeOn) {
							preventDebugModeEnablingWhenDiskSpaceLow(previousProperties, properties);
							// timeOfLastModified is not updated here. The next run therefore
							// rereads the rewritten file, which now says false, and takes the
							// normal path.
							return;
						}
					}
				}
				//Notify changed properties
				notifyChangedProperties(previousProperties, properties);
				//Get the new debug value
				shouldBeEnabled = determineDebugPropertyFromDebugFile();
			} else {
				//Reset properties if debug file was deleted
				if(debugFileExists) {
					// Runs only if the file existed on the previous read. Every property is
					// reported as removed, with null as its new value.
					resetAndCreateNewProperties();
				}
				shouldBeEnabled = false;
			}
			if(shouldChangeDebugState(shouldBeEnabled)) {
				setDebugState(shouldBeEnabled);
			}
		}
	}

	/**
	 * Determine if the debug file is enabled or disabled, sets the value in the properties file if it is missing.
	 * <p>This method will update the {@link #timeOfLastModified} and mark the debug file as existing.
	 */
	private boolean determineDebugPropertyFromDebugFile() {
		boolean shouldBeEnabled;
		String enabledProperty = properties.getProperty(DEBUG_ENABLED_PROPERTY);

		//Set value if empty
		if (enabledProperty == null) {
			// setDebugProperty rewrites the file (the monitor is reentrant), which changes its
			// modification time. timeOfLastModified is therefore read only afterwards, so this
			// write is not taken for an external edit.
			if (shouldChangeDebugState(true)) {
				setDebugState(true);
			}
			setDebugProperty(DEBUG_ENABLED_PROPERTY, "true");
			shouldBeEnabled = true;
		} else { //Get value
			shouldBeEnabled = Boolean.parseBoolean(enabledProperty);
		}

		// Must stay after any write made in this method.
		timeOfLastModified = readTimeOfLastModification();
		this.debugFileExists = true;

		return shouldBeEnabled;
	}

	/**
	 * Check if there is disc space, used to check if there is enough disc space to enable debug mode.
	 * <p>This method will set the {@link #discSpaceLow} variable.
	 */
	private void checkDiskSpace() {
		// Recomputed from the storage's current figures, so this clears the latch once space has
		// recovered.
		discSpaceLow = persistenceStorage.getFreeDiskSpace() < persistenceStorage.getMinimumAllowedDiskSpace();
	}


	/**
	 * Notify listeners of the removal of the debug file.
	 * <p>Then clears the properties and sets {@link #debugFileExists} to false.
	 */
	private void resetAndCreateNewProperties() {
		for (Map.Entry<Object, Object> property: properties.entrySet()) {
			// The casts rely on the String keys and values that Properties.load produces.
			String key = (String) property.getKey();
			String value = (String) property.getValue();
			notifyChangedProperty(key, value, null);
		}
		properties = new Properties();
		this.debugFileExists = false;
	}

	/**
	 * Checks if the debug mode is in a state that will have to change to match wanted state.
	 * @param isDebugEnabled if debug state is enabled
	 * @return true if wanted and actual state differ
	 */
	private boolean shouldChangeDebugState(boolean isDebugEnabled) {
		return isDebugEnabled != debugModeEnabled;
	}

	/**
	 * Changes the state of the debug mode.
	 * @param isDebugEnabled the new debug mode state
	 */
	private void setDebugState(boolean isDebugEnabled) {
		debugModeEnabled = isDebugEnabled;
		notifyDebugChanged(isDebugEnabled);
	}

	/**
	 * Prevents debug mode from being turned on if the disc space is low
	 * @param previousProperties Properties before reloading file
	 * @param properties Current properties
	 */
	private void preventDebugModeEnablingWhenDiskSpaceLow(Properties previousProperties, Properties properties) {
		logger.warn("Cannot turn debug mode on as disc space is low.");
		setDebugProperty(DEBUG_ENABLED_PROPERTY, "false");
		// previousProperties is the set from before the reload. Comparing it with the reloaded set
		// reports the file's other changes too.
		properties.setProperty(DEBUG_ENABLED_PROPERTY, "false");
		notifyChangedProperties(previousProperties, properties);
	}


	/**
	 * Determines if the debug file has been modified since last read.
	 * @return true if the debug file should be read
	 */
	private boolean debugFileHasBeenModified() {
		// Null means the file has not been read yet, which forces a read.
		if(timeOfLastModified == null) {
			return true;
		}
		Long readTime = readTimeOfLastModification();
		// If the time cannot be read, the file is treated as unchanged.
		if(readTime == null) {
			return false;
		}
		return !timeOfLastModified.equals(readTime);
	}

	/**
	 * Reads the date of the last modification.
	 * <p>If a file error occurs, the error will be logged and null will be returned.
	 * @return the time or null if an error occurs
	 */
	private Long readTimeOfLastModification() {
		try	{
			return persistenceStorage.getFile(debugFile).lastModified();
		} catch (IOException e) {
			logger.error("Failed reading time of last modification for debug mode.", e);
			return null;
		}
	}

	/**
	 * Compare the two properties sets and notify the change listeners of all change properties.
	 * @param previousProperties Previous set of properties
	 * @param newProperties New set of properties
	 */
	private void notifyChangedProperties(Properties previousProperties, Properties newProperties) {
		// Keys found only in the new set are reported as added.
		for (Map.Entry<Object, Object> newEntry: newProperties.entrySet()) {
			if (newEntry.getKey() instanceof String && !previousProperties.containsKey(newEntry.getKey())) {
				notifyChangedProperty((String) newEntry.getKey(), null, (String) newEntry.getValue());
			}
		}
		for (Map.Entry<Object, Object> previousEntry: previousProperties.entrySet()) {
			Object newValue = newProperties.get(previousEntry.getKey());
			if (previousEntry.getKey() instanceof String) {
				//Continue on null.
				if(newValue == null && previousEntry.getValue() == null) {
					continue;
				}
				String key = (String) previousEntry.getKey();
				// Property was removed
				if (newValue == null) {
					notifyChangedProperty(key, (String) previousEntry.getValue(), null);
				} else if (previousEntry.getValue() == null) { //Property was added
					notifyChangedProperty(key, null, (String) newValue);
				} else if (!newValue.equals(previousEntry.getValue())) { //Property was modified
					notifyChangedProperty(key, (String) previousEntry.getValue(), (String) newValue);
				}
			}
		}
	}

	/**
	 * Notify listeners of that an property has changed.
	 * <p>The notification will happen asynchronously avoiding thread issues on the listener side.
	 * @param key the changed properties key
	 * @param previousValue the properties previous value
	 * @param newValue the properties new value
	 */
	private void notifyChangedProperty(final String key, final String previousValue, final String newValue) {
		// propertyChangeListeners is a plain HashMap; every caller reaches it while holding the
		// listeners monitor.
		List<PropertyChangeListener> changeListeners = propertyChangeListeners.get(key);
		if(changeListeners == null) {
			return;
		}
		// Callbacks run on the executor, and one failing listener does not stop the others.
		scheduledExecutorService.submit(() -> {
			for (PropertyChangeListener changeListener: changeListeners) {
				try {
					changeListener.propertyChanged(key, previousValue, newValue);
				} catch (Exception ex) {
					logger.error("Failed to notify debug property changed.", ex);
				}
			}
		});
	}

	/**
	 * Notify listeners of that the debug mode has been turned on or off.
	 * <p>The notification will happen asynchronously avoiding thread issues on the listener side.
	 * @param isEnabled current enabled state
	 */
	private void notifyDebugChanged(final boolean isEnabled) {
		scheduledExecutorService.submit(() -> {
			for (DebugStateListener debugStateListener : listeners) {
				try {
					debugStateListener.debugStateChanged(isEnabled);
				} catch (Exception ex) {
					logger.error("Failed to notify debug state changed.", ex);
				}
			}
		});
	}

	/**
	 * Checks if the debug file exists.
	 * <p>Matches any file named 'debug' in any letter case, optionally with an extension.
	 * This will update the {@link #debugFile} member variable
	 * on the first file found if the previous one cannot be found.
	 *
	 * @return true if there is a debug file to read, false if not
	 */
	private boolean debugFileExists() {
		//Get all "debug*" files
		List<PersistenceInfo> fileList = persistenceStorage.getListOfFiles(ETC_DIR, (dir, name) -> {
			Matcher matcher = DEBUG_FILE_NAME_PATTERN.matcher(name);
			return matcher.matches();
		});

		// A null or empty listing means there is no debug file.
		if(fileList == null || fileList.isEmpty()) {
			return false;
		}
		//Check if the previous debug file is among the found files.
		PersistenceId first = null;
		// The current debugFile is kept while it is still listed; otherwise the first match in
		// listing order replaces it.
		for (PersistenceInfo fileInfo : fileList) {
			if(first == null) {
				first = fileInfo.getId();
			}
			if(debugFile.equals(fileInfo.getId())) {
				return true;
			}
		}
		//Update the debug file
		this.debugFile = first;
		return true;
	}

	private Properties readProperties(PersistenceId debugFile) {
		Properties readProperties = new Properties();
		try (InputStream inStream = persistenceStorage.createInputStream(debugFile)) {
			try (Reader characterSetReader = new InputStreamReader(inStream, StandardCharsets.UTF_8)) {
				readProperties.load(characterSetReader);
			}
		} catch (FileNotFoundException ignored) {
			logger.warn("No file for {} was found", debugFile.getName());
		} catch (IOException ex) {
			logger.error(String.format("Error reading properties from file %s.", debugFile.getName()), ex);
			return null;
		} catch (Exception ex) {
			logger.error(String.format("Unknown error reading properties from file %s.", debugFile.getName()), ex);
		}
		return readProperties;
	}

	private void storeProperties(Properties properties) {
		// This mutates the passed set so the stored file always carries the current enabled state.
		properties.setProperty(DEBUG_ENABLED_PROPERTY, Boolean.toString(debugModeEnabled));
		try (OutputStream outStream = persistenceStorage.createOutputStream(debugFile)) {
			try (Writer charsetWriter = new OutputStreamWriter(outStream, StandardCharsets.UTF_8)) {
				properties.store(charsetWriter, "");
			}
		} catch (IOException ex) {
			logger.error(String.format("Error saving settings to file '%s' in folder '%s'.",
					debugFile.getName(), FrameworkConstants.getSettingsFolder()), ex);
		}
	}

	public void stop() {
		// cancel(true) may interrupt a read in progress; nothing here removes the storage event
		// listener.
		checkDebugModeTask.cancel(true);
	}
}
