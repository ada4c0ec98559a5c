package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.application.ApplicationType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjectStorage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles persisting of the providers state.
 *
 */
public class DcsPersistenceManager {

	/**
	 * One logger and one error-report set are shared by every manager instance; the set is keyed
	 * by persistence file name.
	 */
	private static final Logger log = LoggerFactory.getLogger(DcsPersistenceManager.class);
	private final PersistenceStorageInternal persistenceStorage;
	private final ScheduledExecutorService executor;
	/**
	 * One entry per service while periodic persistence runs; its presence is what isStarted
	 * reports.
	 */
	private final Map<NetworkServiceId, ScheduledPersistTask> periodicTasks = new ConcurrentHashMap<>();
	/**
	 * Holds only the latest one-off task per service; a newer schedule overwrites the entry
	 * without cancelling the earlier future.
	 */
	private final Map<NetworkServiceId, ScheduledPersistTask> scheduledTasks = new ConcurrentHashMap<>();
	private static final Set<String> reportedFileErrors = Collections.synchronizedSet(new HashSet<>());
	
	/**
	 * Creates a new persistence manager.
	 * @param persistenceStorage the persistence storage used to store data.
	 */
	public DcsPersistenceManager(PersistenceStorageInternal persistenceStorage) {
		this(persistenceStorage, ExecutorServiceFactory.getScheduledExecutorService("DCS persistence timer", 1));
	}

	/**
	 * Creates a new persistence manager.
	 * @param persistenceStorage the persistence storage used to store data.
	 * @param executor a scheduled executor.
	 */
	DcsPersistenceManager(PersistenceStorageInternal persistenceStorage, ScheduledExecutorService executor) {
		this.persistenceStorage = persistenceStorage;
		this.executor = executor;
	}

	/**
	 * Test if the provider is started.
	 * @param serviceId the service Id.
	 * @return true if started.
	 */
	public synchronized boolean isStarted(NetworkServiceId serviceId) {
		return periodicTasks.containsKey(serviceId);
	}

	/**
	 * Start the periodic persistence task of the provider.
	 * @param serviceId the service Id.
	 * @param dcsStorage the dcsStorage.
	 * @param encoderFactory the factory to build a persistence encoder.
	 * @param persistenceIntervalInMilliSeconds specifies the time between each persistence.
	 * @param <TDcsObject> The type of the persisted objects.
	 * @param <TId> ID of the object.
	 */
	public synchronized <TDcsObject extends DcsObject<TId>, TId> void startPeriodicPersistence(NetworkServiceId serviceId,
																							   DcsObjectStorage<TDcsObject, TId> dcsStorage,
																							   DcsEncoderFactory<TDcsObject, TId> encoderFactory,
																							   long persistenceIntervalInMilliSeconds) {
		ArgumentValidation.assertNotNull("dcsStorage", dcsStorage);
		ArgumentValidation.assertPositive("persistenceIntervalInMilliSeconds", persistenceIntervalInMilliSeconds);
		if (periodicTasks.containsKey(serviceId)) {
			throw new IllegalStateException("This PersistenceManager has been stopped. Or maybe it has already been started.");
		}

		DcsEncoder encoder = encoderFactory.createEncoder(true, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
		PersistDcsTask<TDcsObject, TId> persistenceTask = new PersistDcsTask<>(encoder, dcsStorage, persistenceStorage, serviceId);
		// The first run comes after one full interval, not at start; a later run is not started
		// until the previous one has finished.
		ScheduledFuture scheduledFuture = executor.scheduleAtFixedRate(persistenceTask, persistenceIntervalInMilliSeconds, persistenceIntervalInMilliSeconds, TimeUnit.MILLISECONDS);
		periodicTasks.put(serviceId, new ScheduledPersistTask<>(persistenceTask, scheduledFuture));
	}

	/**
	 * Start a persistence task only if no persistence task will be ran soon.
	 * @param serviceId the service Id.
	 * @param dcsStorage the dcsStorage.
	 * @param encoderFactory the factory to build a persistence encoder.
	 * @param <TDcsObject> The type of the persisted objects.
	 * @param <TId> ID of the object.
	 */
	public synchronized <TDcsObject extends DcsObject<TId>, TId> void schedulePersistence(NetworkServiceId serviceId,
																								DcsObjectStorage<TDcsObject, TId> dcsStorage,
																								DcsEncoderFactory<TDcsObject, TId> encoderFactory) {
		ArgumentValidation.assertNotNull("dcsActor", serviceId);

		ScheduledPersistTask existing = periodicTasks.get(serviceId);
		// Skip the one-off write when the periodic write is due within 1000 ms anyway. With no
		// periodic task running, a one-off write is always scheduled.
		if (existing != null && existing.scheduledFuture.getDelay(TimeUnit.MILLISECONDS) < 1000) {
			return;
		}

		DcsEncoder encoder = encoderFactory.createEncoder(true, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);

		PersistDcsTask<TDcsObject, TId> persistenceTask =
				new PersistDcsTask<>(encoder, dcsStorage, persistenceStorage, serviceId);
		// Delay 0 runs it as soon as the single timer thread is free. This new task reads the file
		// times from disk, independent of the periodic task's in-memory versions.
		ScheduledFuture scheduledFuture = executor.schedule(persistenceTask, 0L, TimeUnit.MILLISECONDS);
		scheduledTasks.put(serviceId, new ScheduledPersistTask<>(persistenceTask, scheduledFuture));
	}

	/**
	 * Stop persistence of the provider.
	 * @param serviceId the service Id
	 * @param dcsStorage the dcsStorage to get all objects from during persist.
	 * @param removeFilesAfterStopping remove files after stopping
	 * @param <TDcsObject> The type of the persisted objects.
	 * @param <TId> ID of the object.
	 */
	public synchronized <TDcsObject extends DcsObject<TId>, TId>
	void stopPersistence(NetworkServiceId serviceId,
						 DcsObjectStorage<TDcsObject, TId> dcsStorage,
						 boolean removeFilesAfterStopping) {
		if (!isStarted(serviceId) || executor.isShutdown()) {
			throw new IllegalStateException("This PersistenceManager has never been started. Or it has already been stopped.");
		}

		ScheduledPersistTask scheduledPersistTask = periodicTasks.remove(serviceId);
		ScheduledPersistTask scheduledTask = scheduledTasks.remove(serviceId);
		if (scheduledPersistTask != null) {
			// cancel(true) may interrupt a write already in progress; the final snapshot or delete
			// below then runs on the timer thread once that write has ended.
			scheduledPersistTask.scheduledFuture.cancel(true);
		}
		if (scheduledTask != null) {
			scheduledTask.scheduledFuture.cancel(true);
		}

		if (scheduledPersistTask == null) {
			return;
		}
		PersistDcsTask task = scheduledPersistTask.persistTask;
		// A write under way holds the lock of the file it writes, which the snapshot may choose too
		try {
			executor.submit(() -> {
				if (removeFilesAfterStopping) {
					deletePersistenceFiles(task, serviceId);
				} else {
					// Errors here are logged, not thrown, so stopping always completes and the entry is
					// already removed.
					persistSnapshot(dcsStorage, task);
				}
			}).get();
		} catch (InterruptedException | ExecutionException e) {
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			task.reportError(e);
		}
	}

	private void deletePersistenceFiles(PersistDcsTask task, NetworkServiceId serviceId) {
		try {
			task.deleteFiles();
		} catch (IOException e) {
			log.error("Failed to delete persistence files for " + serviceId, e);
		}
	}

	private <TDcsObject extends DcsObject<TId>, TId> void persistSnapshot(DcsObjectStorage<TDcsObject, TId> dcsStorage, PersistDcsTask task) {
		try {
			task.persist(dcsStorage.getAllObjects(false));
		} catch (IOException e) {
			task.reportError(e);
		} catch (Throwable e) {
			task.reportError(e);
		}
	}

	/**
	 * Populate the DCS using data from persistence.
	 * @param serviceId the service id.
	 * @param dcsStorage the dcsStorage to store the objects in.
	 * @param encoderFactory the encoder factory to build encoder for the persistence task.
	 * @param <TDcsObject> The type of the persisted objects.
	 * @param <TId> ID of the object.
	 */
	public synchronized <TDcsObject extends DcsObject<TId>, TId> void populateFromPersistedState(NetworkServiceId serviceId,
																								 DcsObjectStorage<TDcsObject, TId> dcsStorage,
																								 DcsEncoderFactory<TDcsObject, TId> encoderFactory) {
		// Uses the constructor without a store, so this task can only load; calling run on it
		// throws.
		DcsEncoder encoder = encoderFactory.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
		PersistDcsTask<TDcsObject, TId> persistenceTask = new PersistDcsTask<>(encoder, persistenceStorage, serviceId);
		List<TDcsObject> objects = persistenceTask.load();
		if (objects != null) {
			objects.forEach((dcsObject)->{
				// Objects are stored with null arguments and no set actions.
				dcsStorage.storeObject(dcsObject, null, null, new Dcs.SetAction[]{});
			});
		} else {
			log.warn("Failed to populate DCS from persisted state. The DCS will be filled as it receives synchronization messages from other {} installations.", ApplicationType.get());
		}
	}

	/**
	 * Keeps two files per service and alternates between them. Writes go to the older file and
	 * reads come from the newer one, so a write that fails part way still leaves the previous
	 * complete file.
	 */
	static class PersistDcsTask<TDcsObject extends DcsObject<TId>, TId> implements Runnable {

		private final DcsEncoder<TDcsObject, TId> encoder;
		private final DcsObjectStorage<TDcsObject, TId> dcsStore;
		private final PersistenceStorageInternal persistenceStorage;
		private final PersistenceVersion firstFileState;
		private final PersistenceVersion secondFileState;
		private final NetworkServiceId serviceId;
		/**
		 * Only counts writes for performance logging; it advances only after a successful encode
		 * and write.
		 */
		private int persistCount = 1;

		/**
		 * @param encoder   The encoder to use when persisting the objects.
		 * @param dcsStore  The dcs to persist objects from.
		 * @param persistenceStorage The persistence storage writing data.
		 * @param serviceId The id of the provider with the elements to be persisted. Used as directory
		 *                  name when creating the file.
		 */
		PersistDcsTask(DcsEncoder<TDcsObject, TId> encoder, DcsObjectStorage<TDcsObject, TId> dcsStore, PersistenceStorageInternal persistenceStorage, NetworkServiceId serviceId) {
			ArgumentValidation.assertNotNull("encoder", encoder);
			this.encoder = encoder;
			this.dcsStore = dcsStore;
			this.persistenceStorage = persistenceStorage;
			this.serviceId = serviceId;
			firstFileState = createFileState(1);
			secondFileState = createFileState(2);
		}

		/**
		 * @param encoder   The encoder to use when reading the persisted objects.
		 * @param persistenceStorage The persistence storage writing data.
		 * @param serviceId The id of the provider with the elements to be persisted. Used as directory
		 *                  name when creating the file.
		 */
		PersistDcsTask(DcsEncoder<TDcsObject, TId> encoder, PersistenceStorageInternal persistenceStorage, NetworkServiceId serviceId) {
			this(encoder, null, persistenceStorage, serviceId);
			ArgumentValidation.assertNotNull("encoder", encoder);
		}


		List<TDcsObject> load() {
			List<TDcsObject> objects = readFile(getFileId(ReadOrWrite.Read));
			try {
				PersistenceId persistenceId = getFileId(ReadOrWrite.Read);
				File file = persistenceStorage.getOrCreateFile(persistenceId);
				// An empty result also covers a checksum mismatch or a read failure. Resetting
				// that file's version to 0 makes it the oldest, so the retry reads the other file
				// and the next write overwrites this one.
				if (objects.isEmpty() && file.exists())   {
					// Mark the empty file as oldest so that the other file is read instead
					resetFileTime(persistenceId);
					objects = readFile(getFileId(ReadOrWrite.Read));
				}
			} catch (IOException e) {
				log.warn("Unable to read existing dcs objects for DCS with id {}.", serviceId, e);
			}
			return objects;
		}

		@Override
		public synchronized void run() {
			// Tasks built with the load-only constructor have no store.
			if (dcsStore == null || encoder == null) {
				throw new IllegalStateException("Cannot run task when dcs or encoder is null. Probably because the wrong constructor was used.");
			}
			
			try {
				persist(dcsStore.getAllObjects(false));
			} catch (IOException ioException) {
				reportError(ioException);
			} catch (Throwable t) {
				reportError(t);
			}
		}

		void reportError(Throwable t) {
			log.error("Unable to persist objects in DCS with id '{}'.", serviceId, t);
		}

		void persist(Collection<TDcsObject> dcsObjects) throws  IOException {
			PersistenceId fileId = getFileId(ReadOrWrite.Write);
			// An empty store deletes both files rather than writing an empty one, so a later load
			// finds nothing.
			if (!dcsObjects.isEmpty()) {
				try (OutputStream outputStream = persistenceStorage.createOutputStream(fileId)){
					PerfDcsLogger.logStartingPersisting(serviceId, persistCount);
					byte[] encode = encoder.encode(new ArrayList<>(dcsObjects)).array();
					long checksum = Checksums.compute(encode);
					// File layout is an 8-byte checksum followed by the encoded objects; for
					// example, 100 encoded bytes become a 108-byte file.
					byte[] withChecksum = ByteBuffer.allocate(encode.length + 8).putLong(checksum).put(encode).array();
					outputStream.write(withChecksum);
					PerfDcsLogger.logFinishedPersisting(serviceId, persistCount++);
				}
				// Runs only after the stream closed without an exception, so a failed write never
				// marks this file as the newest.
				setFileTime(fileId, SystemTimeProvider.getSystemTime());
			} else {
				deleteFiles();
			}
		}

		/**
		 * Delete both persistence files.
		 */
		void deleteFiles() throws IOException {
			persistenceStorage.deleteFile(firstFileState.persistenceId.getType(), firstFileState.persistenceId.getPath(), firstFileState.persistenceId.getName());
			persistenceStorage.deleteFile(secondFileState.persistenceId.getType(), secondFileState.persistenceId.getPath(), secondFileState.persistenceId.getName());
		}

		private List<TDcsObject> readFile(PersistenceId primaryFileId) {
			RandomAccessFile f = null;
			try {
				File file = persistenceStorage.getOrCreateFile(primaryFileId);
				// A missing file yields an empty list; so does an existing file of length 0.
				if (file != null && file.exists()) {
					long version = file.lastModified();
					f = new RandomAccessFile(file, "r");
					byte[] contents = new byte[(int) f.length()];
					f.readFully(contents);
					if (contents.length > 0) {
						// The file's modification time is passed on with the decoded objects.
						return decodeObjects(contents, version);
					}
					return Collections.emptyList();
				}
			} catch (Throwable t) {
				log.warn("Unable to read existing dcs objects for DCS with id {}. The DCS will be filled as it receives synchronization messages from other {} installations.", serviceId, ApplicationType.get(), t);
			} finally {
				try {
					if (f != null) {
						f.close();
					}
				} catch (IOException e) {
					log.error("Unable to close RandomAccessFile", e);
				}
			}
			return Collections.emptyList();
		}

		private List<TDcsObject> decodeObjects(byte[] contents, final long version) {
			ByteBuffer byteBuffer = ByteBuffer.wrap(contents);
			long checksum = byteBuffer.getLong();
			// The stored checksum is compared with one computed from offset 8, past the checksum
			// itself.
			if (checksum == Checksums.computeFrom(contents, 8)) {
				PerfDcsLogger.logStartingReadDcsFromDisk(serviceId);
				List<TDcsObject> actorObjects = encoder.decode(byteBuffer.slice());
				PerfDcsLogger.logFinishedReadDcsFromDisk(serviceId, actorObjects.size());
				return Checksums.applyFileTime(actorObjects, version);
			} else {
				log.warn("Reading DCS with id '{}' resulted in a check sum error.", serviceId);
				return Collections.emptyList();
			}
		}

		/**
		 * Get the persistence ID for the persistence file to read/write.
		 *
		 * @param readOrWrite separate method call for read or write to the same value
		 * @return persistence ID with either oldest or newest modified version.
		 */
		PersistenceId getFileId(ReadOrWrite readOrWrite) {
			return chooseFileId(readOrWrite == ReadOrWrite.Read);
		}

		private PersistenceId chooseFileId(boolean getNewest) {
			PersistenceVersion result;
			if (getNewest) {
				// compareTo > 0 means the first file is newer. On a tie, reads pick file 2 and
				// writes pick file 1; for example, two fresh files with version 0 give write to
				// file 1 and read from file 2.
				if (firstFileState.compareTo(secondFileState) > 0) {
					result = firstFileState;
				} else {
					result = secondFileState;
				}
			} else {
				if (firstFileState.compareTo(secondFileState) > 0) {
					result = secondFileState;
				} else {
					result = firstFileState;
				}
			}
			return result.persistenceId;
		}

		private PersistenceVersion getFileState(PersistenceId persistenceId) {
			PersistenceVersion version;
			// Any id other than file 1's is treated as file 2.
			if (firstFileState.persistenceId.equals(persistenceId)) {
				version = firstFileState;
			} else {
				version = secondFileState;
			}
			return version;
		}

		private void resetFileTime(PersistenceId persistenceId) {
			PersistenceVersion state = getFileState(persistenceId);
			state.setVersion(0);
		}

		private void setFileTime(PersistenceId persistenceId, long time) {
			PersistenceVersion state = getFileState(persistenceId);
			state.setVersion(time);
		}


		private PersistenceVersion createFileState(int fileId) {
			PersistenceId persistenceId = createPersistenceId(serviceId.toString(), fileId);
			long version=0;
			try {
				File file = persistenceStorage.getOrCreateFile(persistenceId);
				// File.lastModified returns 0 when the file does not exist, so an absent file
				// counts as oldest.
				version = file.lastModified();

				// Clearing after success lets a later failure on the same file be logged again.
				DcsPersistenceManager.reportedFileErrors.remove(persistenceId.getName());
			} catch (IOException e) {
				// Logs each failing file name once across all tasks and instances; the version
				// stays 0, so the file counts as oldest.
				if(DcsPersistenceManager.reportedFileErrors.add(persistenceId.getName())) {
					log.error("Unable to retrieve state for file " + persistenceId.getName(), e);
				}
			}
			return new PersistenceVersion(persistenceId, version);
		}

		private PersistenceId createPersistenceId(String id, int fileId) {
			String file = "Dcs" + File.separator + id;
			// For example, service id X gives Dcs/X/dcsObjects.1.dos and Dcs/X/dcsObjects.2.dos as
			// SYSTEM_DATA.
			return new PersistenceId(DataType.SYSTEM_DATA, file, String.format("dcsObjects.%s.dos", fileId));
		}

		/**
		 * Indicator to method that its a read or write query.
		 */
		enum ReadOrWrite {
			Write,
			Read
		}
	}
}
