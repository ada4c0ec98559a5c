/*
 * Holds the per-type state of the configuration service: a sorted property set, a read-write lock,
 * a current and an old persistence id for each SettingType, plus the setting listener registry and
 * a flag per type for pending writes. Every lookup switches on the type, mapping SYSTEM to the
 * system fields and USER to the application fields, and throws AssertionError for any other value.
 * The Properties and the lock of a type are handed out by separate calls, so pairing them is left
 * to the caller.
 */
package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.util.SortedProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Encapsulates business logic for the ConfigurationServiceImpl.
 */
class ConfigurationServiceModel {

	/**
	 * getLock pairs systemPropsLock with systemProps and applicationPropsLock with
	 * applicationProps, the same split getProperties uses.
	 */
	private final ReentrantReadWriteLock applicationPropsLock = new ReentrantReadWriteLock();
	private final ReentrantReadWriteLock systemPropsLock = new ReentrantReadWriteLock();

	private final Properties applicationProps = new SortedProperties();
	private final Properties systemProps = new SortedProperties();

	/**
	 * All four ids use DataType.SYSTEM_DATA in the settings folder; only the file name differs.
	 */
	private final PersistenceId systemPersistenceId;
	private final PersistenceId userPersistenceId;

	/**
	 * The old ids point at the old-filename variants returned by getOldPersistenceId.
	 */
	private final PersistenceId systemOldPersistenceId;
	private final PersistenceId userOldPersistenceId;

	/**
	 * The concurrent map makes putIfAbsent atomic when two threads register the first listener for
	 * one setting.
	 */
	private final ConcurrentMap<Setting<?>, List<SettingListener<?>>> settingListeners = new ConcurrentHashMap<>();
	/**
	 * A plain HashMap with no lock in this class; an absent key reads as not changed.
	 */
	private final Map<SettingType, Boolean> potentiallyChanged = new HashMap<>();

	ConfigurationServiceModel() {
		this.systemPersistenceId = new PersistenceId(DataType.SYSTEM_DATA,
				FrameworkConstants.getSettingsFolder(), FrameworkConstants.getSystemPropertyFilename());

		// The USER type is persisted under the application property file name.
		this.userPersistenceId = new PersistenceId(DataType.SYSTEM_DATA,
				FrameworkConstants.getSettingsFolder(), FrameworkConstants.getApplicationPropertyFilename());

		this.systemOldPersistenceId = new PersistenceId(DataType.SYSTEM_DATA,
				FrameworkConstants.getSettingsFolder(), FrameworkConstants.getSystemPropertyOldFilename());

		this.userOldPersistenceId = new PersistenceId(DataType.SYSTEM_DATA,
				FrameworkConstants.getSettingsFolder(), FrameworkConstants.getApplicationPropertyOldFilename());
	}

	Properties getProperties(Setting<?> setting) {
		return getProperties(setting.getSettingType());
	}

	Properties getProperties(SettingType settingType) {
		switch (settingType) {
			case SYSTEM:
				return systemProps;
			case USER:
				return applicationProps;
			default:
				// Reached only for SettingType values other than SYSTEM and USER.
				throw new AssertionError("UnexpectedType: " + settingType);
		}
	}

	private ReentrantReadWriteLock getLock(Setting<?> setting) {
		return getLock(setting.getSettingType());
	}

	private ReentrantReadWriteLock getLock(SettingType settingType) {
		switch (settingType) {
			case SYSTEM:
				return systemPropsLock;
			case USER:
				return applicationPropsLock;
			default:
				throw new AssertionError("UnexpectedType: " + settingType);
		}
	}

	PersistenceId getPersistenceId(SettingType settingType) {
		switch (settingType) {
			case SYSTEM:
				return systemPersistenceId;
			case USER:
				return userPersistenceId;
			default:
				throw new AssertionError("UnexpectedType: " + settingType);
		}
	}

	PersistenceId getOldPersistenceId(SettingType settingType) {
		switch (settingType) {
			case SYSTEM:
				return systemOldPersistenceId;
			case USER:
				return userOldPersistenceId;
			default:
				throw new AssertionError("UnexpectedType: " + settingType);
		}
	}

	ReentrantReadWriteLock.ReadLock getReadLock(Setting<?> setting) {
		return getLock(setting).readLock();
	}

	ReentrantReadWriteLock.WriteLock getWriteLock(Setting<?> setting) {
		return getWriteLock(setting.getSettingType());
	}

	ReentrantReadWriteLock.WriteLock getWriteLock(SettingType settingType) {
		return getLock(settingType).writeLock();
	}

	<T> List<SettingListener<T>> getListeners(Setting<T> setting) {
		// The raw List turns the stored List<SettingListener<?>> into a typed list without a
		// check; it is null when no listener list was stored for the setting.
		List listeners = settingListeners.get(setting);
		return listeners;
	}

	List<SettingListener<?>> putIfAbsent(Setting<?> setting, List<SettingListener<?>> newListeners) {
		// Returns the list already stored, or null after storing newListeners, so a non-null
		// result means newListeners was not kept.
		return settingListeners.putIfAbsent(setting, newListeners);
	}

	void setPotentiallyChanged(SettingType settingType) {
		potentiallyChanged.put(settingType, true);
	}

	void setWritten(SettingType settingType) {
		potentiallyChanged.put(settingType, false);
	}

	boolean hasPotentiallyChanged(SettingType settingType) {
		// Boolean.TRUE.equals makes a missing entry count as false, so a type that was never
		// marked reads as unchanged.
		return Boolean.TRUE.equals(potentiallyChanged.get(settingType));
	}
}
