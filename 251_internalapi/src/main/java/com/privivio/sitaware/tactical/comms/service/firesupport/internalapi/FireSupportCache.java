package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.GlobalFieldsFactory;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserverChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCellChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResult;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.FirePlansObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command.CommandCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command.CommandCacheObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandAccepted;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandTimedOut;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.StcFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.CommandPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.ForwardObserverPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GlobalFieldsPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.RecordedTargetPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.FireMissionsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.GlobalFieldsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.GunObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.transaction.TransactionResultsObserver;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles all the cache related tasks.
 */
public class FireSupportCache {
	/**
	 * Each cache below is guarded by its own lock object further down. Any thread that needs
	 * several of them takes them in the order fireMissionsLock, firePlanCacheLock,
	 * commandCacheLock, as handleDcsObject does; a different order risks deadlock.
	 */
	private static final Logger logger = LoggerFactory.getLogger(FireSupportCache.class);

	// Cache
	private final ChangeSetHandler<Id, FireMission> fireMissions = new ChangeSetHandler<>();
	private final ChangeSetHandler<Id, RecordedTarget> targets = new ChangeSetHandler<>();
	/**
	 * Keyed by the gun's own FFT id (see getGun(long)). A lookup by track id has to scan all
	 * values instead.
	 */
	private final ChangeSetHandler<Long, Gun> gunsByOldId = new ChangeSetHandler<>();
	private final ChangeSetHandler<String, ForwardObserver> forwardObservers = new ChangeSetHandler<>();
	private final ChangeSetHandler<Long, JointFireCell> jointFireCells = new ChangeSetHandler<>();
	private GlobalFields globalFields = GlobalFieldsFactory.simple();
	private long timeOfLastCacheRefresh = 0L;
	private final CommandCache commandCache;
	private final FirePlanCache firePlanCache;
	private Dcs dcs;

	// Locks
	private final Object fireMissionsLock = new Object();
	private final Object firePlanCacheLock = new Object();
	private final Object commandCacheLock = new Object();
	private final Object gunsLock = new Object();
	private final Object forwardObserversLock = new Object();
	private final Object targetsLock = new Object();
	private final Object jointFireCellsLock = new Object();
	private final Object globalFieldsLock = new Object();

	// Observers
	private final ArrayList<FireMissionsObserver> fireMissionsObservers = new ArrayList<>();
	private final ArrayList<TransactionResultsObserver> transactionResultsObservers = new ArrayList<>();
	private final ArrayList<GlobalFieldsObserver> globalFieldsObservers = new ArrayList<>();
	private final ArrayList<GunObserver> gunsObservers = new ArrayList<>();

	/**
	 * Constructor.
	 *
	 * @param commandCache The transaction command cache.
	 * @param firePlanCache The fire plan cache.
	 * @param networkServiceFactory The network service factory.
	 * @param qosPriority The qos priority.
	 */
	public FireSupportCache(CommandCache commandCache, FirePlanCache firePlanCache, NetworkServiceFactory networkServiceFactory, int qosPriority) {
		this.commandCache = commandCache;
		this.firePlanCache = firePlanCache;

		// May yield null; every DCS use below checks for that, and without a DCS the cache keeps
		// only its initial defaults.
		dcs = FireServiceUtil.tryGetDcs(null, networkServiceFactory, qosPriority);

		// The observers must be attached before the consistency set is loaded, so the initial load
		// already goes through the change set and command cache observers.
		addFireMissionsChangeSetObserver();
		addCommandCacheObserver();
		// Existing DCS objects are loaded before the live observer is registered, so the initial
		// load runs in the constructor thread.
		updateCacheFromConsistencySet();

		registerDcsObserver();
	}

	/**
	 * Registers for DCS object notifications.
	 */
	private void registerDcsObserver() {
		if (dcs != null) {
			// Created and updated objects take the same path; handleDcsObject does not tell a new
			// object from a changed one.
			dcs.addObserver(new DcsObserver<Set<FireDcsObject>>() {
				@Override
				public void notifyObjectsCreated(Set<FireDcsObject> createdObjects) {
					for (FireDcsObject created : createdObjects) {
						handleDcsObject(created);
					}
				}

				@Override
				public void notifyObjectsUpdated(Set<FireDcsObject> changedObjects) {
					for (FireDcsObject created : changedObjects) {
						handleDcsObject(created);
					}
				}

				@Override
				public void notifyObjectsExpired(Set<FireDcsObject> expiredObjects) {
					// In this service an expired object counts as deleted.
					for (FireDcsObject dcsObject : expiredObjects) {
						handleExpiredDcsObject(dcsObject);
					}
				}
			}, true);
		} else {
			logger.error("Unable to register DCS Observer, DCS Null");
		}
	}

	/**
	 * Returns the FireMissionChangeSet since the provided time token.
	 *
	 * @param changeToken time token.
	 * @return FireMissionChangeSet.
	 */
	public FireMissionChangeSet getFireMissionChangeSet(long changeToken) {
		ChangeSetHandler.InternalChangeSet<Id, FireMission> internalChangeSet;
		FireMissionChangeSet changeSet = new FireMissionChangeSet();
		// The token is read under the lock, before the change set is taken.
		synchronized (fireMissionsLock) {
			changeSet.setToken(SystemTimeProvider.getSystemTime());
			internalChangeSet = fireMissions.getInternalChangeSet(changeToken);
		}
		changeSet.getCreated().addAll(internalChangeSet.created.values());
		changeSet.getUpdated().addAll(internalChangeSet.updated.values());
		changeSet.getDeleted().addAll(internalChangeSet.deleted);

		return changeSet;
	}

	/**
	 * Returns the TransactionResultChangeSet since the provided time token.
	 *
	 * @param changeToken time token.
	 * @return TransactionResultChangeSet.
	 */
	public TransactionResultChangeSet getTransactionResultsChangeSet(long changeToken) {
		// Locks are taken in the same order as in handleDcsObject.
		CommandChangeSetHolder.class.getClass();
		CommandCache.CommandChangeSet handledCommands;
		// Locks are taken in the same order as in handleDcsObject
		synchronized (fireMissionsLock) {
			synchronized (firePlanCacheLock) {
				synchronized (commandCacheLock) {
					handledCommands = commandCache.getHandledCommands(changeToken);
				}
			}
		}
		TransactionResultChangeSet changeSet = new TransactionResultChangeSet();

		changeSet.getTransactionResults().addAll(FireServiceUtil.getTransactionResults(handledCommands));
		// Unlike the other change sets, the token comes from the command cache rather than the
		// system clock.
		changeSet.setToken(handledCommands.getChangeToken());

		return changeSet;
	}

	/**
	 * Returns the FirePlanChangeSet since the provided time token.
	 *
	 * @param changeToken time token.
	 * @return FirePlanChangeSet.
	 */
	public FirePlanChangeSet getFirePlanChangeSet(long changeToken) {
		FirePlanChangeSet changeSet = new FirePlanChangeSet();
		// The token is read before the change set is taken, so a change landing between the two
		// falls after the token handed back.
		changeSet.setToken(SystemTimeProvider.getSystemTime());
		ChangeSetHandler.InternalChangeSet<Id, FirePlan> internalChangeSet;
		synchronized (firePlanCacheLock) {
			internalChangeSet = firePlanCache.getFirePlans(changeToken);
		}
		changeSet.getCreated().addAll(internalChangeSet.created.values());
		changeSet.getUpdated().addAll(internalChangeSet.updated.values());
		changeSet.getDeleted().addAll(internalChangeSet.deleted);

		return changeSet;
	}

	/**
	 * Returns the GunChangeSet since the provided time token.
	 *
	 * @param changeToken time token.
	 * @return GunChangeSet.
	 */
	public GunChangeSet getGunChangeSet(long changeToken) {
		GunChangeSet changeSet = new GunChangeSet();
		changeSet.setToken(SystemTimeProvider.getSystemTime());
		ChangeSetHandler.InternalChangeSet<Long, Gun> internalChangeSet;
		synchronized (gunsLock) {
			// The lock is held only while taking the change set; its maps are read after it is
			// released.
			internalChangeSet = gunsByOldId.getInternalChangeSet(changeToken);
		}
		changeSet.getCreated().addAll(internalChangeSet.created.values());
		changeSet.getUpdated().addAll(internalChangeSet.updated.values());
		changeSet.getDeleted().addAll(internalChangeSet.deleted);

		return changeSet;
	}

	/**
	 * Returns the ForwardObserverChangeSet since the provided time token.
	 *
	 * @param changeToken time token.
	 * @return ForwardObserverChangeSet.
	 */
	public ForwardObserverChangeSet getForwardObserverChangeSet(long changeToken) {
		ForwardObserverChangeSet changeSet = new ForwardObserverChangeSet();
		changeSet.setToken(SystemTimeProvider.getSystemTime());
		ChangeSetHandler.InternalChangeSet<String, ForwardObserver> internalChangeSet;
		synchronized (forwardObserversLock) {
			internalChangeSet = forwardObservers.getInternalChangeSet(changeToken);
		}
		changeSet.getCreated().addAll(internalChangeSet.created.values());
		changeSet.getUpdated().addAll(internalChangeSet.updated.values());
		changeSet.getDeleted().addAll(internalChangeSet.deleted);

		return changeSet;
	}

	/**
	 * Returns the JointFireCellChangeSet since the provided time token.
	 *
	 * @param changeToken time token.
	 * @return JointFireCellChangeSet.
	 */
	public JointFireCellChangeSet getJointFireCellChangeSet(long changeToken) {
		JointFireCellChangeSet changeSet = new JointFireCellChangeSet();
		changeSet.setToken(SystemTimeProvider.getSystemTime());
		ChangeSetHandler.InternalChangeSet<Long, JointFireCell> internalChangeSet;
		synchronized (jointFireCellsLock) {
			internalChangeSet = jointFireCells.getInternalChangeSet(changeToken);
		}
		changeSet.getCreated().addAll(internalChangeSet.created.values());
		changeSet.getUpdated().addAll(internalChangeSet.updated.values());
		changeSet.getDeleted().addAll(internalChangeSet.deleted);

		return changeSet;
	}

	/**
	 * Returns the TargetChangeSet since the provided time token.
	 *
	 * @param changeToken time token.
	 * @return TargetChangeSet.
	 */
	public TargetChangeSet getTargetChangeSet(long changeToken) {
		TargetChangeSet changeSet = new TargetChangeSet();
		changeSet.setToken(SystemTimeProvider.getSystemTime());
		ChangeSetHandler.InternalChangeSet<Id, RecordedTarget> internalChangeSet;
		synchronized (targetsLock) {
			internalChangeSet = targets.getInternalChangeSet(changeToken);
		}
		changeSet.getCreated().addAll(internalChangeSet.created.values());
		changeSet.getUpdated().addAll(internalChangeSet.updated.values());
		changeSet.getDeleted().addAll(internalChangeSet.deleted);

		return changeSet;
	}

	/**
	 * Return the RecordedTarget for an id.
	 *
	 * @param targetId id of the RecordedTarget to return.
	 * @return An existing RecordedTarget.
	 */
	public RecordedTarget getTarget(Id targetId) {
		RecordedTarget object;
		synchronized (targetsLock) {
			object = targets.getObject(targetId);
		}

		return object;
	}

	/**
	 * Returns the gun with the provided ownFftId.
	 *
	 * @param ownFftId own fft id for the gun which should be returned from the cache.
	 * @return The Gun with the ownFftId.
	 */
	public Gun getGun(long ownFftId) {
		Gun object;
		synchronized (gunsLock) {
			object = gunsByOldId.getObject(ownFftId);
		}

		return object;
	}

	/**
	 * Returns Gun with trackId.
	 *
	 * @param trackId track id of the gun that should be returned.
	 * @return The Gun with the trackId.
	 */
	public Gun getGun(Id trackId) {
		// Linear scan: the first gun whose extension carries an equal track id wins. Guns without
		// an extension never match, and null is returned when none matches. trackId must not be
		// null.
		synchronized (gunsLock) {
			for (Gun gun : gunsByOldId.values()) {
				GunExtensionPoint1 extension1 = gun.getExtension();
				if (extension1 != null) {
					if (trackId.equals(extension1.getTrackId())) {
						return gun;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Return the ForwardObserver for a callsign.
	 *
	 * @param forwardObserver forwardObserver which should be returned from the cache.
	 * @return The ForwardObserver with the callsign.
	 */
	public ForwardObserver getForwardObserver(ForwardObserver forwardObserver) {
		ForwardObserver object;
		synchronized (forwardObserversLock) {
			// Only the callsign of the argument is used as the key; its other fields are ignored.
			// The argument must not be null.
			object = forwardObservers.getObject(forwardObserver.getCallSign());
		}

		return object;
	}

	/**
	 * Returns the JointFireCell with the provided fftId.
	 *
	 * @param fftId Fft id of the Joint Fire Cell to return.
	 * @return The JointFireCell with the fftId.
	 */
	public JointFireCell getJointFireCell(long fftId) {
		JointFireCell object;
		synchronized (jointFireCellsLock) {
			object = jointFireCells.getObject(fftId);
		}

		return object;
	}

	/**
	 * Returns the GlobalFields.
	 *
	 * @return The GlobalFields.
	 */
	public GlobalFields getGlobalFields() {
		// Returns the cached instance itself, read without globalFieldsLock; observers instead get
		// clones.
		return globalFields;
	}

	/**
	 * Handles the object received from dcs by writing it to caches and notifying observers.
	 *
	 * @param dcsObject object to be handled.
	 */
	private void handleDcsObject(FireDcsObject dcsObject) {
		// Payload types not listed below are ignored. Each case takes only the locks its update
		// touches, nested in the documented order.
		switch (FireCacheUtil.resolvePayloadType(dcsObject)) {
			case RecordedTarget:
				synchronized (targetsLock) {
					FireCacheUtil.updateTarget(dcsObject, targets);
				}
				break;

			case FireMission:
				synchronized (fireMissionsLock) {
					synchronized (firePlanCacheLock) {
						synchronized (commandCacheLock) {
							FireCacheUtil.updateFireMission(dcsObject, fireMissions, firePlanCache, commandCache);
						}
					}
				}
				break;

			case GunStatus:
				synchronized (gunsLock) {
					FireCacheUtil.updateGunStatus(dcsObject, gunsByOldId);
				}
				break;

			case FirePlan:
				synchronized (firePlanCacheLock) {
					synchronized (commandCacheLock) {
						FireCacheUtil.updateFirePlan(dcsObject, firePlanCache, commandCache);
					}
				}
				break;

			case Command:
				synchronized (commandCacheLock) {
					FireCacheUtil.updateCommand(dcsObject, commandCache);
				}
				break;

			case ForwardObserver:
				synchronized (forwardObserversLock) {
					FireCacheUtil.updateForwardObserver(dcsObject, forwardObservers);
				}
				break;

			case JointFireCell:
				synchronized (jointFireCellsLock) {
					FireCacheUtil.updateJointFireCell(dcsObject, jointFireCells);
				}
				break;

			case GlobalFields:
				synchronized (globalFieldsLock) {
					// Observers are notified while globalFieldsLock is held, so globalFieldsLock
					// is always taken before the globalFieldsObservers lock here.
					globalFields = ((GlobalFieldsPayload) dcsObject.getPayload()).getGlobalFields();
					notifyGlobalFieldsObservers();
				}
				break;
		}
	}

	/**
	 * Handles that an object is about to time out from DCS. This method deletes the object from the cache, as expired is equal deleted in this service.
	 *
	 * @param dcsObject object to be handled.
	 */
	private void handleExpiredDcsObject(FireDcsObject dcsObject) {
		// The payload type here is read from the object's id, whereas handleDcsObject resolves it
		// through FireCacheUtil.
		switch (dcsObject.getId().getPayloadType()) {
			case RecordedTarget:
				synchronized (targetsLock) {
					// Targets, fire missions and fire plans are removed by payload content id.
					// Guns and joint fire cells are removed by the DCS id, and forward observers
					// by callsign.
					targets.deleteObject(((RecordedTargetPayload) dcsObject.getPayload()).getContentId());
				}
				break;

			case FireMission:
				synchronized (fireMissionsLock) {
					synchronized (firePlanCacheLock) {
						synchronized (commandCacheLock) {
							FireCacheUtil.deleteFireMission(((FireMissionPayload) dcsObject.getPayload()).getContentId(), fireMissions, firePlanCache, commandCache);
						}
					}
				}
				break;

			case GunStatus:
				synchronized (gunsLock) {
					FireCacheUtil.deleteGunStatus((StcFireId) dcsObject.getId(), gunsByOldId);
				}
				break;

			case FirePlan:
				synchronized (firePlanCacheLock) {
					synchronized (commandCacheLock) {
						FireCacheUtil.deleteFirePlan(((FirePlanPayload) dcsObject.getPayload()).getContentId(), firePlanCache, commandCache);
					}
				}
				break;

			case Command:
				// The payload is cast before the lock is taken; the delete needs both the content
				// id and the command id.
				CommandPayload dcsPayload = (CommandPayload) dcsObject.getPayload();
				synchronized (commandCacheLock) {
					FireCacheUtil.deleteCommand(dcsPayload.getContentId(), dcsPayload.getCmdId(), commandCache);
				}
				break;

			case ForwardObserver:
				synchronized (forwardObserversLock) {
					// A deleting payload holds no observer; its observer went when it arrived.
					if (((ForwardObserverPayload) dcsObject.getPayload()).getForwardObserver() != null) {
						FireCacheUtil.deleteForwardObserver(((ForwardObserverPayload) dcsObject.getPayload()).getForwardObserver().getCallSign(), forwardObservers);
					}
				}
				break;

			case JointFireCell:
				synchronized (jointFireCellsLock) {
					FireCacheUtil.deleteJointFireCell((StcFireId) dcsObject.getId(), jointFireCells);
				}
				break;

			case GlobalFields:
				synchronized (globalFieldsLock) {
					// Expiry resets the global fields to defaults instead of clearing them, so
					// observers and getGlobalFields always have an object.
					globalFields = GlobalFieldsFactory.simple();
					globalFields.setLastModified(timeOfLastCacheRefresh);
					notifyGlobalFieldsObservers();
				}
				break;
		}
	}

	/**
	 * Updates the cache with all objects in the DCS consistency set.
	 */
	private void updateCacheFromConsistencySet() {
		if (dcs != null) {
			for (Object fireDcsObject : dcs.getConsistencySet()) {
				// Consistency set entries that are not FireDcsObject are skipped.
				if (fireDcsObject instanceof FireDcsObject) {
					handleDcsObject((FireDcsObject) fireDcsObject);
				}
			}
		}
	}

	/**
	 * Returns the FirePlan with the provided Fire Mission ID.
	 *
	 * @param fireMissionId The id of the Fire Mission.
	 * @return The FirePlan that matches the provided Fire Mission ID. Returns null if the Fire Plan was not found.
	 */
	public FirePlan getFirePlanByFmId(Id fireMissionId) {
		return firePlanCache.getFirePlanByFmId(fireMissionId);
	}

	/**
	 * Returns the FirePlan with the provided Fire Plan ID.
	 *
	 * @param firePlanId The id of the Fire Plan.
	 * @return The FirePlan. Returns null if the Fire Plan was not found.
	 */
	public FirePlan getFirePlanByFpId(Id firePlanId) {
		return firePlanCache.getFirePlanByFpId(firePlanId);
	}

	/**
	 * Adds observer to the FireMissions Cache, and forwards change details to the registered FireMissionsObservers.
	 */
	private void addFireMissionsChangeSetObserver() {
		fireMissions.addChangeSetObserver(new ChangeSetHandler.ChangeSetObserver<Id, FireMission>() {
			@Override
			public void created(Id id, FireMission object) {
				// The observer list is locked while iterating, so an observer added concurrently
				// waits until the notification round ends.
				synchronized (fireMissionsObservers) {
					for (FireMissionsObserver fireMissionsObserver : fireMissionsObservers) {
						fireMissionsObserver.fmAdded(object);
					}
				}
			}

			@Override
			public void updated(Id id, FireMission object) {
				synchronized (fireMissionsObservers) {
					for (FireMissionsObserver fireMissionsObserver : fireMissionsObservers) {
						fireMissionsObserver.fmUpdated(object);
					}
				}
			}

			@Override
			public void deleted(Id id, FireMission object) {
				synchronized (fireMissionsObservers) {
					for (FireMissionsObserver fireMissionsObserver : fireMissionsObservers) {
						// Deleted missions are reported by id only; the removed object is not
						// passed on.
						fireMissionsObserver.fmDeleted(id);
					}
				}
			}
		});
	}

	/**
	 * Adds an observer to the  Command Cache, and forwards commandResultReceived to transactionResultsObservers.
	 */
	private void addCommandCacheObserver() {
		commandCache.addObserver(new CommandCacheObserver() {
			@Override
			public void commandResultReceived(Long transactionId, Command command) {
				synchronized (transactionResultsObservers) {
					// Only CommandTimedOut sets the timed-out flag. Only CommandAccepted counts as
					// accepted, so any other command type reports not accepted and not timed out.
					TransactionResultExtensionPoint1 transactionResultExtensionPoint1 = new TransactionResultExtensionPoint1((command instanceof CommandTimedOut), null, null);
					// One TransactionResult instance is built and handed to every registered
					// observer.
					TransactionResult transactionResult = new TransactionResult(new TransactionId(transactionId), (command instanceof CommandAccepted), null, transactionResultExtensionPoint1);
					for (TransactionResultsObserver transactionResultsObserver : transactionResultsObservers) {
						transactionResultsObserver.transactionResultReceived(transactionResult);
					}
				}
			}
		});
	}

	/**
	 * Registers the FireMissionsObserver observer, which will be notified when any FireMissions in the cache changes.
	 *
	 * @param fireMissionsObserver that will be notified when FireMissions change.
	 */
	public void addFireMissionsObserver(FireMissionsObserver fireMissionsObserver) {
		synchronized (fireMissionsObservers) {
			fireMissionsObservers.add(fireMissionsObserver);
		}
	}

	/**
	 * Registers the TransactionResultsObserver observer.
	 *
	 * @param transactionResultsObserver that will be notified when TransactionResults are received.
	 */
	public void addTransactionResultsObserver(TransactionResultsObserver transactionResultsObserver) {
		synchronized (transactionResultsObservers) {
			transactionResultsObservers.add(transactionResultsObserver);
		}
	}

	/**
	 * Registers the FirePlansObserver observer. The observer gets added to the firePlanCache.
	 *
	 * @param firePlansObserver that will be notified when fire plans are received or updated.
	 */
	public void addFirePlansObserver(FirePlansObserver firePlansObserver) {
		// Fire plan observers live in the fire plan cache itself, not in this class.
		firePlanCache.addObserver(firePlansObserver);
	}

	/**
	 * Registers the globalFieldsObserver and issues a globalFieldsUpdated notification on the added observer.
	 *
	 * @param globalFieldsObserver that will be notified when globalFields are received or updated.
	 */
	public void addGlobalFieldsObserver(GlobalFieldsObserver globalFieldsObserver) {
		synchronized (globalFieldsObservers) {
			globalFieldsObservers.add(globalFieldsObserver);
			// Give the new observer the current global fields as it is registered.
			globalFieldsObserver.globalFieldsUpdated((GlobalFields) globalFields.clone());
		}
	}

	/**
	 * Notifies GlobalFields observers about the added fields, and clones a new object so the application cannot modify the cache.
	 */
	private void notifyGlobalFieldsObservers() {
		synchronized (globalFieldsObservers) {
			for (GlobalFieldsObserver globalFieldsObserver : globalFieldsObservers) {
				globalFieldsObserver.globalFieldsUpdated((GlobalFields) globalFields.clone());
			}
		}
	}

	/**
	 * Registers a GunObserver. The change set observer on the guns cache is only added for the first registered observer.
	 *
	 * @param gunsObserver an observer.
	 */
	public void addGunObserver(final GunObserver gunsObserver) {
		// gunsLock is taken before gunsObservers, the same order as the DCS thread uses.
		synchronized (gunsLock) {
			synchronized (gunsObservers) {
				gunsObservers.add(gunsObserver);

				// The change set observer is installed only once, when the list goes from empty to
				// one. Later observers are reached through the list it iterates.
				if (gunsObservers.size() == 1) {
					//Ensure we only add one observer to the cache.
					gunsByOldId.addChangeSetObserver(new ChangeSetHandler.ChangeSetObserver<Long, Gun>() {
						@Override
						public void created(Long id, Gun object) {
							synchronized (gunsObservers) {
								for (GunObserver observer : gunsObservers) {
									observer.gunAdded(object);
								}
							}
						}

						@Override
						public void updated(Long id, Gun object) {
							synchronized (gunsObservers) {
								for (GunObserver observer : gunsObservers) {
									observer.gunUpdated(object);
								}
							}
						}

						@Override
						public void deleted(Long id, Gun object) {
							synchronized (gunsObservers) {
								for (GunObserver observer : gunsObservers) {
									// Observers get the gun's FFT id from the removed object, not the
									// cache key.
									observer.gunDeleted(object.getFftId());
								}
							}
						}
					});
				}
				// Replay the guns already in the cache to the new observer.
				for (Gun gun : gunsByOldId.values()) {
					gunsObserver.gunAdded(gun);
				}
			}
		}
	}
}
