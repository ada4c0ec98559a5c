package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.bm.admin.stc.core.settings.fft.DismountedServiceSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.fft.DismountedState;
import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.bm.dataextensions.internalapi.DataExtensionValidator;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.NullableSymbolCodeConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SymbolCodeConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * A model object for the own track on the server.
 */
public class TrackModel {

    /**
     * Stored as given and never changed after construction.
     */
    private final String stcVersion;

    /**
     * Keyed by data extension id. The values are serialized protobuf bytes that passed
     * DataExtensionValidator. Writes happen under lock.
     */
    private final Map<Short, byte[]> dataExtensions = new HashMap<>();

    private final Set<ExternalIdDTO> externalIds = new HashSet<>();

    /** Determines if the track is mounted. */
    private boolean mounted;

    /**
     * Guarded by lock. Readers get a copy from getMissionIds().
     */
    private final List<MissionId> missionIds = new ArrayList<>();
    private final Map<String, String> customAttributes = new HashMap<>();

    /** Determines if the track is in network contact. */
    private boolean inContact;

    /** Determines if the track is captured. */
    private boolean captured;

    /** If true, the track is hidden. */
    private boolean hideOwnPosition;

    /** Own track symbol code. */
    private String symbolCode;

    /** Own track sub symbol code. */
    private String subSymbolCode;

    /** Own track vehicle id.*/
    private String vehicleId;

    private Integer trackId;

    /**
     * A set, so registering the same listener twice still gives a single callback per change.
     * Iteration is synchronized on the set itself, not on lock.
     */
    private final HashSet<NamingModelChangeListener> namingModelChangeListeners = new HashSet<>();
    private final Object lock = new Object();
    private final ExecutorService executor;

    /**
     * Constructor.
     * 
     * @param existingTrackDcsObject
     *            the existing dcs object to import content from.
     * @param stcVersion
     *            the stc version.
     * @param activeMissionIds
     *            the active mission ids.
     * @param executor
     *            the executor used to notify listeners.
     * @param configurationService
     *            the FFT configuration service used to read own track specific settings
     */
    public TrackModel(TrackPayload existingTrackDcsObject, String stcVersion, List<MissionId> activeMissionIds,
            ExecutorService executor, ConfigurationService configurationService) {
        // A null payload means nothing to import: data extensions and external ids start empty,
        // and captured and in-contact start false. Hide-own-position, symbol codes and vehicle id
        // always come from configuration. The track counts as mounted only when the dismounted
        // state setting equals MOUNTED.
        this(stcVersion,
                existingTrackDcsObject != null ? existingTrackDcsObject.getDataExtensions() : Collections.emptyMap(),
                existingTrackDcsObject != null ? existingTrackDcsObject.getExternalIds() : Collections.emptyList(),
                existingTrackDcsObject != null ? existingTrackDcsObject.isCaptured() : false,
                existingTrackDcsObject != null ? existingTrackDcsObject.isInContact() : false,
                configurationService.readSetting(FftServerSettings.HIDE_OWN_POSITION),
                configurationService
                        .readSetting(DismountedServiceSettings.DISMOUNTED_STATE) == DismountedState.MOUNTED,
                configurationService.readSetting(FftServerSettings.OWN_TRACK_SYMBOL_CODE),
                configurationService.readSetting(FftServerSettings.OWN_TRACK_SUB_SYMBOL_CODE),
                configurationService.readSetting(FftServerSettings.VEHICLE_ID),
                activeMissionIds, executor);
    }

    /**
     * Constructor, for creating a fresh model.
     *
     * @param stcVersion
     *            the stc version.
     * @param dataExtensions
     *            the data extensions data.
     * @param externalIds
     *            the external ids.
     * @param isCaptured
     *            captured.
     * @param inContact
     *          the in contact flag.
     * @param befFlag
     *            hide own position flag.
     * @param mounted
     *            mounted flag.
     * @param symbolCode the symbol code.
     *
     * @param subSymbolCode the sub symbol code.
     *
     * @param vehicleId own track vehicle id.
     * @param missionIds
     *            the mission ids.
     */
    TrackModel(String stcVersion, Map<Short, byte[]> dataExtensions,
            Collection<ExternalIdDTO> externalIds, boolean isCaptured, boolean inContact, boolean befFlag,
            boolean mounted, String symbolCode, String subSymbolCode,
            String vehicleId, List<MissionId> missionIds, ExecutorService executor) {
        this.stcVersion = stcVersion;
        this.inContact = inContact;
        this.captured = isCaptured;
        this.hideOwnPosition = befFlag;
        this.mounted = mounted;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.vehicleId = vehicleId;
        this.executor = executor;

        // Null extensions or ids are accepted and leave the collection empty. Entries are copied
        // into this model's own collections, so later changes to the caller's map or collection do
        // not show here.
        if (dataExtensions != null) {
            this.dataExtensions.putAll(dataExtensions);
        }

        if (externalIds != null) {
            this.externalIds.addAll(externalIds);
        }

        // missionIds must be non-null; there is no null check here.
        this.missionIds.addAll(missionIds);
    }

    /**
     * @return the in contact flag.
     */
    public boolean isInContact() {
        return inContact;
    }

    /**
     * Set the in contact flag.
     *
     * @param inContact
     *          inContact flag.
     */
    public void setInContact(boolean inContact) {
        // Setting the current value is a no-op and sends no notification. The same rule holds for
        // the other boolean setters.
        if (this.inContact != inContact) {
            this.inContact = inContact;
            notifyListeners();
        }
    }

    /**
     * @return the capture flag
     */
    public boolean isCaptured() {
        return captured;
    }

    /**
     * Set the captured flag.
     *
     * @param captured
     *            captured flag.
     */
    public void setCaptured(boolean captured) {
        if (this.captured != captured) {
            this.captured = captured;
            notifyListeners();
        }
    }

    /**
     * @return true if the track should currently be hidden, false if not.
     */
    public boolean isHideOwnPosition() {
        return hideOwnPosition;
    }

    /**
     * Sets if the track is hidden.
     *
     * @param hidden
     *            true if the track should be hidden, false if not.
     */
    public void setHideOwnPosition(boolean hidden) {
        if (this.hideOwnPosition != hidden) {
            this.hideOwnPosition = hidden;
            notifyListeners();
        }
    }

    /**
     * Sets the mounted flag.
     *
     * @param mounted
     *            the mounted status.
     */
    public void setMounted(boolean mounted) {
        if (this.mounted != mounted) {
            this.mounted = mounted;
            notifyListeners();
        }
    }

    /**
     * Notifies even when the new list equals the old one. The notification is queued after the
     * lock is released.
     */
    void setMissionIds(List<MissionId> activeMissionIds) {
        synchronized (lock) {
            this.missionIds.clear();
            this.missionIds.addAll(activeMissionIds);
        }

        notifyListeners();
    }

    /**
     * @return the mission ids.
     */
    public List<MissionId> getMissionIds() {
        synchronized (lock) {
            // Returns a snapshot taken under lock, so callers can iterate without holding it.
            return new ArrayList(missionIds);
        }
    }

    /**
     * Serializes the message and then follows the same validation and notify path as raw bytes.
     */
    public <T extends GeneratedMessageV3> void setDataExtension(short dataExtensionId, T dataExtension) throws DataExtensionException {
        byte[] data = ProtobufUtilities.getBytes(dataExtension);
        putDataExtension(dataExtensionId, data);
    }

    public void putDataExtension(short id, byte[] dataExtensionBytes) throws DataExtensionException {
        // Validation runs before the lock is taken. Invalid bytes throw DataExtensionException,
        // leave the map unchanged and send no notification.
        DataExtensionValidator.validateData(dataExtensionBytes);

        synchronized (lock) {
            dataExtensions.put(id, dataExtensionBytes);
        }
        
        notifyListeners();
    }

    public String getStcVersion() {
        return stcVersion;
    }

    /**
     * Returns the internal map itself, not a copy. Changes made through it do not notify
     * listeners.
     */
    public Map<Short, byte[]> getDataExtensions() {
        return dataExtensions;
    }

    /**
     * Returns the internal set itself. Changes made through it do not notify listeners.
     */
    public Set<ExternalIdDTO> getExternalIds() {
        return externalIds;
    }

    /**
     * Returns the internal map itself. Changes made through it do not notify listeners.
     */
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    public Integer getTrackId() {
        return trackId;
    }

    /**
     * Listeners are notified even if no extension with this id existed.
     */
    public void removeDataExtension(short id) {
        synchronized (lock) {
            dataExtensions.remove(id);
        }
        
        notifyListeners();
    }

    /**
     * The key must be non-null. The value is stored as given.
     */
    public void putCustomAttribute(String key, String value) {
        ArgumentValidation.assertNotNull("key", key);

        synchronized (lock) {
            customAttributes.put(key, value);
        }
        
        notifyListeners();
    }

    public void removeCustomAttribute(String key) {
        ArgumentValidation.assertNotNull("key", key);

        synchronized (lock) {
            customAttributes.remove(key);
        }
        
        notifyListeners();
    }

    public void addExternalId(ExternalIdDTO externalId) {
        synchronized (lock) {
            externalIds.add(externalId);
        }
        
        notifyListeners();
    }

    /**
     * Listeners are notified even if the id was not present.
     */
    public void removeExternalId(ExternalIdDTO externalId) {
        synchronized (lock) {
            externalIds.remove(externalId);
        }
        
        notifyListeners();

    }

    /**
     * The sub symbol code is stored without validation, unlike the symbol code in setSymbolCodes.
     */
    public void setSubSymbolCode(String subSymbolCode) {
        synchronized (lock) {
            this.subSymbolCode = subSymbolCode;
        }
        
        notifyListeners();
    }

    public void setSymbolCodes(String symbolCode, String subSymbolCode) {

        // Validated before anything changes, so an invalid code throws IllegalArgumentException
        // and leaves both codes as they were.
        validateSymbolCode(symbolCode);

        // Both codes are written in one lock block so they change together.
        synchronized (lock) {
            this.symbolCode = symbolCode;
            this.subSymbolCode = subSymbolCode;
        }
        
        notifyListeners();
    }

    /**
     * Throws an {@link IllegalArgumentException} if the symbol code cannot be serialized.
     *
     * @param symbolCode the symbol code to validate.
     */
    private void validateSymbolCode(String symbolCode) {
        // Serialization here only checks the code. The serialized output is discarded; only
        // success or failure matters.
        NullableSymbolCodeConverter converter = new NullableSymbolCodeConverter(new SymbolCodeConverter());
        try {
            converter.serializeValue(new Serializer(), symbolCode);
        } catch (Exception e) {
            throw new IllegalArgumentException("The symbol code " + symbolCode + " is not valid.", e);
        }
    }

    public void setTrackId(Integer trackId) {
        synchronized (lock) {
            this.trackId = trackId;
        }

        notifyListeners();
    }

    public void addNamingModelChangeListener(NamingModelChangeListener namingModelChangeListener) {
        synchronized (namingModelChangeListeners) {
            namingModelChangeListeners.add(namingModelChangeListener);
        }
    }

    /**
     * Every call queues one task on the executor, so listeners run asynchronously and may see
     * several later changes at once. A listener that throws ends that task before the remaining
     * listeners are called.
     */
    private void notifyListeners() {
        executor.execute(() -> {
            synchronized (namingModelChangeListeners) {
                for (NamingModelChangeListener namingModelChangeListener : namingModelChangeListeners) {
                    namingModelChangeListener.onNamingModelChanged();
                }
            }
        });
    }
    
    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isMounted() {
        return mounted;
    }

    public static boolean breakLoops = false;
}
