/*
 * Keeps system and user settings in memory as Properties, held by a model with one lock and one
 * changed-flag per SettingType, and stores each type in its own file. Typed Settings are turned
 * into string maps and back by their SettingParser. The constructor loads both files.
 * writeSetting, writeSettingAssured and saveXSetting store at once and throw
 * PropertiesCouldNotBeWrittenException on failure. writeSettingAsynchronous only flags the type
 * and leaves the writing to DelayedWriteController, which calls back persist; persist logs
 * failures instead of throwing. A successful store marks the type written and reports to the
 * controller.
 */
package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.PropertiesCouldNotBeWrittenException;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The configuration service. System settings are kept in System.properties and user settings in
 * Application.properties, both in the settings folder of the system data; where a file is missing, its old name
 * (System.old.properties, Application.old.properties) is read instead. The settings are held in memory and written
 * back to the current file name when they change.
 */
public class ConfigurationServiceImpl implements ConfigurationService {

    private static final Logger logger = LoggerFactory.getLogger(ConfigurationServiceImpl.class);
    /**
     * Matches ${NAME}, where group 1 is the text up to the first closing brace.
     */
    private static final Pattern SYSTEM_VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    private final PersistenceStorage persistenceStorage;
    private final PersistenceStorageInternal persistenceStorageInternal;
    private final ConfigurationServiceModel model = new ConfigurationServiceModel();
    private final DelayedWriteController delayedWriteController;

    /**
     * Reads the settings files.
     *
     * @param persistenceStorage the storage holding the settings files
     * @throws IllegalStateException if a settings file exists but cannot be read
     */
    public ConfigurationServiceImpl(PersistenceStorage persistenceStorage) {
        this.persistenceStorage = persistenceStorage;
        // Requires the PersistenceStorageImpl implementation; any other one fails the cast with a
        // ClassCastException.
        this.persistenceStorageInternal = ((PersistenceStorageImpl) persistenceStorage).getPersistenceStorageInternal();
        // Both types are loaded before the delayed write controller exists.
        for (SettingType settingType : SettingType.values()) {
            load(settingType);
        }
        this.delayedWriteController = new DelayedWriteController(this);
    }

    private void load(SettingType settingType) {
        PersistenceId id = model.getPersistenceId(settingType);
        try {
            // The old file name is used only when the current file is absent; if neither file
            // exists, the properties stay empty.
            if (!persistenceStorageInternal.fileExists(id)) {
                id = model.getOldPersistenceId(settingType);
            }
            if (persistenceStorageInternal.fileExists(id)) {
                try (InputStream inputStream = persistenceStorageInternal.createInputStream(id)) {
                    model.getProperties(settingType).load(inputStream);
                }
            }
        } catch (IOException e) {
            // After a fallback the message names the old file.
            throw new IllegalStateException("Settings could not be read from " + id.getName(), e);
        }
        // The freshly loaded state is recorded as written, so no change is flagged until an
        // update.
        model.setWritten(settingType);
    }

    @Override
    public <T> T readSetting(Setting<T> setting) {
        // A null from parse means nothing is stored, so the default is returned; an unparsable
        // stored value throws IllegalArgumentException instead.
        T value = parse(setting);
        return value == null ? setting.getDefaultValue() : value;
    }

    @Override
    public <T> boolean hasSetting(Setting<T> setting) {
        return parse(setting) != null;
    }

    /**
     * @return the stored value, or null if nothing is stored
     * @throws IllegalArgumentException if the stored value cannot be parsed
     */
    private <T> T parse(Setting<T> setting) {
        Map<String, String> values;
        // Only the filtering runs under the read lock; parsing works on the filtered map after the
        // lock is released.
        Lock lock = model.getReadLock(setting);
        lock.lock();
        try {
            values = ConfigurationServiceUtil.filter(setting, model.getProperties(setting));
        } finally {
            lock.unlock();
        }
        // The parser is not called when no key of the setting is stored.
        return values.isEmpty() ? null : setting.getSettingParser().fromStringMap(setting.getPropertyName(), values);
    }

    @Override
    public <T> void writeSetting(Setting<T> setting, T value) {
        // The file is written only when update reports a change, so writing an equal value causes
        // no I/O.
        if (update(setting, value, false)) {
            write(setting.getSettingType());
        }
    }

    @Override
    public <T> void writeSettingAssured(Setting<T> setting, T value) {
        // Stores and writes the file even when the value is unchanged.
        update(setting, value, true);
        write(setting.getSettingType());
    }

    @Override
    public <T> void writeSettingAsynchronous(Setting<T> setting, T value, int delay) {
        // A delay of zero or less writes at once, and can throw; with a positive delay the type is
        // only flagged here, and a failure later is just logged by persist.
        if (delay <= 0) {
            writeSetting(setting, value);
        } else if (update(setting, value, false)) {
            delayedWriteController.writeSettingAsynchronous(setting.getSettingType(), delay);
        }
    }

    @Override
    public <T> void clearSetting(Setting<T> setting) {
        // With the shown parsers, null maps to no strings, so clearing removes every key of the
        // old value and stores none.
        writeSetting(setting, null);
    }

    /**
     * Replaces the stored strings of the setting with those of the value (none for null) and notifies the listeners
     * of the setting if the value changed.
     *
     * @param always true to update even when the stored strings are the same
     * @return true if the settings were updated and need to be written
     * @throws IllegalArgumentException if the validator of the setting rejects the value
     */
    private <T> boolean update(Setting<T> setting, T value, boolean always) {
        if (value != null && setting.getValidator() != null) {
            setting.getValidator().checkValid(value);
        }
        String name = setting.getPropertyName();
        SettingParser<T> parser = setting.getSettingParser();
        // The new strings are built before the lock is taken.
        Map<String, String> newStrings = parser.toStringMap(value, name);
        T oldValue = null;
        Lock lock = model.getWriteLock(setting);
        lock.lock();
        try {
            Properties properties = model.getProperties(setting);
            Map<String, String> values = ConfigurationServiceUtil.filter(setting, properties);
            Set<String> oldKeys = new HashSet<>();
            try {
                // The old value is parsed and turned back into strings, so that oldKeys holds only
                // the keys the parser itself would write for it; any other key in the filtered map
                // is left alone.
                oldValue = values.isEmpty() ? null : parser.fromStringMap(name, values);
                oldKeys.addAll(parser.toStringMap(oldValue, name).keySet());
            } catch (IllegalArgumentException e) {
                // The stored value is broken: replace every key of the setting.
                for (String key : values.keySet()) {
                    if (key.equals(name) || key.startsWith(name + '.')) {
                        oldKeys.add(key);
                    }
                }
            }
            Map<String, String> oldStrings = new HashMap<>(values);
            oldStrings.keySet().retainAll(oldKeys);
            // Compares strings, not values. Example: a stored "5" and a new 5 both give name=5, so
            // the method returns false; a stored " 5" parses to 5 but differs as a string, so it
            // is rewritten as "5".
            if (!always && oldStrings.equals(newStrings)) {
                return false;
            }
            for (String key : oldKeys) {
                properties.remove(key);
            }
            properties.putAll(newStrings);
            model.setPotentiallyChanged(setting.getSettingType());
        } finally {
            // Listeners are notified below, after the lock is released.
            lock.unlock();
        }
        if (ConfigurationServiceUtil.newValueIsDifferent(value, oldValue) || ConfigurationServiceUtil.lastSettingWasNull(value, oldValue)) {
            notifyListeners(setting, oldValue, value);
        }
        // Returns true whenever the properties were updated, even if no listener was notified.
        return true;
    }

    private <T> void notifyListeners(Setting<T> setting, T oldValue, T newValue) {
        List<SettingListener<T>> listeners = model.getListeners(setting);
        // Null when no listener was ever added for the setting.
        if (listeners != null) {
            for (SettingListener<T> listener : listeners) {
                try {
                    listener.settingChanged(setting, oldValue, newValue);
                } catch (RuntimeException e) {
                    logger.error("Setting listener failed on " + setting, e);
                }
            }
        }
    }

    /**
     * Writes the settings of the type to their file if they changed since they were last written. Called by the
     * delayed write controller.
     */
    void persist(SettingType settingType) {
        Lock lock = model.getWriteLock(settingType);
        lock.lock();
        try {
            // Stores only when a change is flagged; otherwise it just reports success to the
            // controller.
            if (model.hasPotentiallyChanged(settingType)) {
                store(settingType);
            } else {
                delayedWriteController.writeSuccessful(settingType);
            }
        } catch (IOException e) {
            // Logged, not thrown, because the controller and stop call this method.
            logger.error("Error saving settings to file " + model.getPersistenceId(settingType).getName(), e);
        } finally {
            lock.unlock();
        }
    }

    private void write(SettingType settingType) {
        try {
            store(settingType);
        } catch (IOException e) {
            // Synchronous callers get the failure as an unchecked exception.
            throw new PropertiesCouldNotBeWrittenException(
                    "Settings could not be written to " + model.getPersistenceId(settingType).getName(), e);
        }
    }

    private void store(SettingType settingType) throws IOException {
        Lock lock = model.getWriteLock(settingType);
        lock.lock();
        try {
            try (OutputStream outputStream = persistenceStorageInternal.createOutputStream(model.getPersistenceId(settingType))) {
                // Properties.store writes a timestamp comment line before the entries.
                model.getProperties(settingType).store(outputStream, null);
            }
            // Reached only after a successful write; if the stream throws, the change stays
            // flagged and a later persist tries again.
            model.setWritten(settingType);
            delayedWriteController.writeSuccessful(settingType);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public <T> void addSettingListener(Setting<T> setting, SettingListener<T> listener) {
        // A new list is made on every call, but it is used only if no list is registered yet;
        // putIfAbsent returns the existing list otherwise. A copy-on-write list lets
        // notifyListeners iterate while listeners are added or removed.
        List<SettingListener<?>> listeners = new CopyOnWriteArrayList<>();
        List<SettingListener<?>> registered = model.putIfAbsent(setting, listeners);
        (registered != null ? registered : listeners).add(listener);
    }

    @Override
    public <T> boolean removeSettingListener(Setting<T> setting, SettingListener<T> listener) {
        List<SettingListener<T>> listeners = model.getListeners(setting);
        // False when no list exists or the listener is not in it.
        return listeners != null && listeners.remove(listener);
    }

    @Override
    public String readStringSettingAndResolveFromSystemVars(Setting<String> setting) {
        // readSetting falls back to the default, so a default value is resolved too.
        String value = readSetting(setting);
        if (value == null) {
            return null;
        }
        Matcher matcher = SYSTEM_VARIABLE.matcher(value);
        StringBuffer resolved = new StringBuffer();
        while (matcher.find()) {
            // The names are looked up as environment variables, not system properties. Example:
            // with DATA=/opt/d set, "${DATA}/x" gives "/opt/d/x"; an unset name keeps "${DATA}" as
            // it is.
            String variable = System.getenv(matcher.group(1));
            // quoteReplacement keeps any $ or \ in the value literal.
            matcher.appendReplacement(resolved, Matcher.quoteReplacement(variable != null ? variable : matcher.group()));
        }
        matcher.appendTail(resolved);
        return resolved.toString();
    }

    @Override
    public PersistenceStorage getPersistenceStorage() {
        return persistenceStorage;
    }

    @Override
    public void saveUserSetting(String name, String value) {
        saveSetting(SettingType.USER, name, value);
    }

    @Override
    public String getUserSetting(String name) {
        return model.getProperties(SettingType.USER).getProperty(name);
    }

    @Override
    public void saveSystemSetting(String name, String value) {
        saveSetting(SettingType.SYSTEM, name, value);
    }

    @Override
    public String getSystemSetting(String name) {
        return model.getProperties(SettingType.SYSTEM).getProperty(name);
    }

    private void saveSetting(SettingType settingType, String name, String value) {
        Lock lock = model.getWriteLock(settingType);
        lock.lock();
        try {
            // A null value removes the property.
            if (value == null) {
                model.getProperties(settingType).remove(name);
            } else {
                model.getProperties(settingType).setProperty(name, value);
            }
            model.setPotentiallyChanged(settingType);
        } finally {
            lock.unlock();
        }
        // Runs after the lock is released; store takes it again and writes the file even when the
        // value was unchanged.
        write(settingType);
    }

    /**
     * Stops the delayed writing and writes the settings that are still waiting for it.
     */
    public void stop() {
        // The controller is stopped before the final persist of each type, which stores only the
        // types flagged as changed.
        delayedWriteController.stop();
        for (SettingType settingType : SettingType.values()) {
            persist(settingType);
        }
    }
}
