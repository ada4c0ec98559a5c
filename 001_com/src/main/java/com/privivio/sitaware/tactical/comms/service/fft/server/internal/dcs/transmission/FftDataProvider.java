/*
 * Serves FFT track and naming data to the CCM service and applies data received from it.
 * getDataInformation and requestData build the same track and naming change sets; the first only
 * sizes the encoded payload, while the second encodes it and, when it holds data, records what was
 * sent per socket and recipient under the transmission id. Tracks come from a DcsHandler rebuilt
 * from the FftDcsRegistry by a DcsRefreshListener, and naming objects come from the registry's
 * naming service. Two persisted transmission histories keep change tokens and sent objects, and
 * transmissionComplete and cleanUpActiveTransmissions settle or drop their records by id.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.transmission;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsHandler;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsHandler.MultiDcsChangeSetResult;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsHandler.SingleDcsChangeSetResult;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsHandler.SingleDcsObjectResult;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsTransmissionHistory;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsTransmissionPersistence;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.LongIdEncoder;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.UuidEncoder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingStorageFilterUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class providing data to other systems which uses CcmService for communication.
 */
public class FftDataProvider implements CcmDataProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(FftDataProvider.class);

    /**
     * Must equal the service id DcsPayloadEncoder maps to type 0, because decoded naming objects
     * are looked up under this id and the naming change token is stored under it.
     */
    private static final NetworkServiceId FFT_SERVICE_ID = NetworkServiceIdFactory.create(248);
    private static final String TRACK_PERSISTENCE_KEY = "FFT-Track";
    private static final String NAMING_PERSISTENCE_KEY = "FFT-Naming";

    private final DcsPayloadEncoder encoder;
    private final PlatformInformationService<Integer> platformInformationService;

    private final NamingDcsService namingDcsService;
    /**
     * Package-private so DcsRefreshListener can clear and refill it.
     */
    final DcsHandler<FftDcsObject, Long> dcsHandler;

    /**
     * Each history records, per socket and recipient, the change tokens and objects sent,
     * persisted under its own key with the matching id and object encoders.
     */
    private final DcsTransmissionHistory<FftDcsObject, Long> trackHistory;
    private final DcsTransmissionHistory<NamingDcsObjectV2, UUID> namingHistory;
    private final FftDcsRegistry fftDcsManager;
    private final DcsRegistryObserver dcsListener;

    public FftDataProvider(DcsPayloadEncoder dcsEncoder, PersistenceStorageInternal persistenceStorage,
                           final FftDcsRegistry fftDcsManager, PlatformInformationService<Integer> platformInformationService) {
        this.encoder = dcsEncoder;
        this.platformInformationService = platformInformationService;
        this.dcsHandler = new DcsHandler<>();
        this.trackHistory = new DcsTransmissionHistory<>(
                new DcsTransmissionPersistence<>(persistenceStorage, TRACK_PERSISTENCE_KEY, new LongIdEncoder(), dcsEncoder.getTrackEncoder()));
        this.namingHistory = new DcsTransmissionHistory<>(
                new DcsTransmissionPersistence<>(persistenceStorage, NAMING_PERSISTENCE_KEY, new UuidEncoder(), dcsEncoder.getNamingEncoder()));
        this.fftDcsManager = fftDcsManager;
        this.namingDcsService = fftDcsManager.getNamingService();
        this.dcsListener = new DcsRefreshListener(this, fftDcsManager);

        // Seeding the handler before registering the observer means it holds the registry's DCSs
        // from construction on, and later changes rebuild it.
        this.dcsListener.onDcsChanged();

        fftDcsManager.addObserver(this.dcsListener);
    }

    /**
     * Detaches the observer added in the constructor; until this is called, registry changes keep
     * rebuilding this provider's handler.
     */
    public void removeListener() {
        fftDcsManager.removeObserver(dcsListener);
    }

    public DcsHandler<FftDcsObject, Long> getDcsHandler() {
        return dcsHandler;
    }

    @Override
    public DataInformation getDataInformation(Map<String, List<String>> filter, boolean onlyChanges, String socketName, String recipientCallSign) {
        // Uses the same filter test and change-set calls as requestData but records no history, so
        // a size query followed by a request describes the same payload as long as nothing changes
        // in between.
        boolean ownPositionOnly = isOnlyOwnPosition(filter);

        Integer shortInstallationId = platformInformationService.getShortInstallationId();
        UUID installationId = platformInformationService.getInstallationId();

        // Get data changes
        MultiDcsChangeSetResult<FftDcsObject, Long> trackChangeset = getTrackChangeSet(ownPositionOnly, onlyChanges, recipientCallSign, socketName, shortInstallationId);

        // Naming data is keyed by the full installation UUID, while tracks use the short integer
        // id.
        SingleDcsChangeSetResult<NamingDcsObjectV2, UUID> namingChangeset = getNamingChangeSet(ownPositionOnly, onlyChanges, recipientCallSign, socketName, installationId);

        // Determine transmission size of the encoded track and naming data
        int transmissionSize = encoder.calculateSize(trackChangeset.getDcsIdToDcsObjectMap(), namingChangeset.getNewOrChangedObjects());

        return new DataInformation(transmissionSize, 1);
    }


    @Override
    public ByteBuffer requestData(Map<String, List<String>> filter, boolean onlyChanges, String socketName, String recipientCallSign, long dataTransmissionId) {
        boolean ownPositionOnly = isOnlyOwnPosition(filter);

        Integer shortInstallationId = platformInformationService.getShortInstallationId();
        UUID installationId = platformInformationService.getInstallationId();

        // Get data changes
        MultiDcsChangeSetResult<FftDcsObject, Long> trackChangeset = getTrackChangeSet(ownPositionOnly, onlyChanges, recipientCallSign, socketName, shortInstallationId);

        SingleDcsChangeSetResult<NamingDcsObjectV2, UUID> namingChangeset = getNamingChangeSet(ownPositionOnly, onlyChanges, recipientCallSign, socketName, installationId);

        // Get raw data from all serviceData objects
        ByteBuffer data = encoder.encode(trackChangeset.getDcsIdToDcsObjectMap(), namingChangeset.getNewOrChangedObjects());

        // If there is no serviceData, do not continue
        if (data == null || data.limit() == 0) {
            return null;
        }

        //Everything was successful. Prepare the next change set.
        updateTransmissionHistory(socketName, recipientCallSign, dataTransmissionId, trackChangeset, namingChangeset, ownPositionOnly);
        return data;
    }

    private SingleDcsChangeSetResult<NamingDcsObjectV2, UUID> getNamingChangeSet(final boolean ownPositionOnly, final boolean onlyChanges,
                                                                                 final String recipientCallSign, final String socketName, final UUID installationId) {
        // Stays null in own-position mode, where updateTransmissionHistory takes the stored token
        // instead.
        Long namingChangeToken = null;
        final List<NamingDcsObjectPayload> objectsToInclude = new ArrayList<>();

        // If own position, we need to add the payload for the installation track.
        if (ownPositionOnly) {
            // Add installation track and users.
            TrackPayload installationTrackPayload = namingDcsService.getObjectById(TrackPayload.class, installationId);
            if (installationTrackPayload != null) {
                objectsToInclude.add(installationTrackPayload);

                if (installationTrackPayload.getUsers() != null) {
                    Collection<NamingDcsObjectPayload> payloadObjectsById = namingDcsService.getObjectsById(NamingDcsObjectPayload.class, installationTrackPayload.getUsers());
                    objectsToInclude.addAll(payloadObjectsById);
                }
            }

        } else {
            // Not dependent on installation id. Transmit full list or delta.
            Map<NetworkServiceId, Long> changeTokens = this.namingHistory.getChangeTokens(socketName, recipientCallSign);
            // Starts from token 0 for a full list or when no token was stored for service 248;
            // e.g. with onlyChanges and a stored token of 1500, the change set starts at 1500.
            Long lastChangeToken = 0L;
            if (onlyChanges && changeTokens.containsKey(FFT_SERVICE_ID)) {
                lastChangeToken = changeTokens.get(FFT_SERVICE_ID);
            }

            // Only track, call sign user and organization user payloads are transmitted.
            StorageFilterDescription trackAndCallSignAndOrgFilters = StorageFilterDescriptionUtil.or(
                    NamingStorageFilterUtil.getPayloadTypeFilter(TrackPayload.class),
                    NamingStorageFilterUtil.getPayloadTypeFilter(CallSignUserPayload.class),
                    NamingStorageFilterUtil.getPayloadTypeFilter(OrganizationUserPayload.class));

            DcsChanges<Set<NamingDcsObjectPayload>, UUID> changes =  namingDcsService.getChangeSet(
                    NamingDcsObjectPayload.class, lastChangeToken, -1, trackAndCallSignAndOrgFilters);

            // Only created and updated objects are added, and the new change time becomes the
            // token that requestData records.
            objectsToInclude.addAll(changes.getCreatedObjects());
            objectsToInclude.addAll(changes.getUpdatedObjects());
            namingChangeToken = changes.getChangeTime();
        }

        // Get DcsObjectV2 instances to transmit.
        List<NamingDcsObjectV2> namingDcsObjects = new ArrayList<>(namingDcsService.getDcsObjects(objectsToInclude));

        // The history filter runs after the payload-to-object conversion in both modes, so
        // own-position results are filtered too.
        if (onlyChanges) {
            namingDcsObjects = namingHistory.filter(namingDcsObjects, socketName, recipientCallSign);
        }

        return new SingleDcsChangeSetResult<>(namingDcsObjects, namingChangeToken);
    }

    private boolean isOnlyOwnPosition(final Map<String, List<String>> filter) {
        // Only the key's presence counts; its values are ignored, and a null filter means the full
        // data set.
        return filter != null && filter.containsKey("FftOnlyOwnPosition");
    }

    private MultiDcsChangeSetResult<FftDcsObject, Long> getTrackChangeSet(boolean ownPositionOnly, boolean onlyChanges, String recipientCallSign, String socketName, Integer shortInstallationId) {
        Map<NetworkServiceId, List<FftDcsObject>> objectMap;
        Map<NetworkServiceId, Long> newChangeTokenMap;

        if (ownPositionOnly) {
            // The own position is the handler object whose id is the short installation id widened
            // to long; a null short id fails here with NullPointerException.
            SingleDcsObjectResult<Long, FftDcsObject> ownPosition = dcsHandler.getDcsObject(shortInstallationId.longValue());

            objectMap = new HashMap<>();

            if (ownPosition != null) {
                objectMap.put(ownPosition.getNetworkServiceId(), Collections.singletonList(ownPosition.getObject()));
            } else {
                // When no own object is found the map is empty, so only naming data, if any, is
                // encoded.
                objectMap = Collections.emptyMap();
            }

            // Own-position mode produces no new change tokens; updateTransmissionHistory re-stores
            // the old ones.
            newChangeTokenMap = Collections.emptyMap();

        } else {
            // The tokens last stored for this socket and recipient tell the handler where each
            // service's delta starts, and it returns the objects together with their new tokens.
            Map<NetworkServiceId, Long> oldChangeTokenMap = trackHistory.getChangeTokens(socketName, recipientCallSign);
            MultiDcsChangeSetResult<FftDcsObject, Long> changeSetResult = dcsHandler.getDcsObjects(onlyChanges, oldChangeTokenMap);
            objectMap = changeSetResult.getDcsIdToDcsObjectMap();
            newChangeTokenMap = changeSetResult.getChangeTokenMap();
        }

        if (onlyChanges) {
            // Filtering keeps every service key even if its list becomes empty; the encoder skips
            // empty lists.
            Map<NetworkServiceId, List<FftDcsObject>> filteredMap = new HashMap<>();
            for (Map.Entry<NetworkServiceId, List<FftDcsObject>> entry : objectMap.entrySet()) {
                filteredMap.put(entry.getKey(), trackHistory.filter(entry.getValue(), socketName, recipientCallSign));
            }
            objectMap = filteredMap;
        }

        return new MultiDcsChangeSetResult<>(objectMap, newChangeTokenMap);
    }

    @Override
    public void deliverData(ByteBuffer data, String socketName, String recipientCallSign) {
        try {
            // A tuple type with no known service makes decode throw IllegalArgumentException,
            // which is caught below, so nothing from that payload is applied.
            DcsPayloadBundle payloadBundle = encoder.decode(data);

            Map<NetworkServiceId, List<FftDcsObject>> trackObjects = payloadBundle.getTrackObjects();

            if (trackObjects != null) {
                // All decoded track lists go to the handler in one call, and then each list is
                // added to the reception history for this socket and recipient.
                dcsHandler.setDcsObjects(trackObjects);

                for (List<FftDcsObject> dcsObjects : payloadBundle.getTrackObjects().values()) {
                    trackHistory.updateReceptionHistory(dcsObjects, socketName, recipientCallSign);
                }
            }

            Map<NetworkServiceId, List<NamingDcsObjectV2>> namingObjects = payloadBundle.getNamingObjects();

            if (namingObjects != null) {
                // Decode files naming objects only under service 248, so that key holds every
                // received naming object.
                List<NamingDcsObjectV2> namingObjectsFFT = namingObjects.get(FFT_SERVICE_ID);

                if (namingObjectsFFT != null) {
                    // Objects without a payload are left out of the naming service update, but the
                    // full list, including them, goes to the reception history.
                    List<NamingDcsObjectPayload> payloadObjects = namingObjectsFFT.stream().map(NamingDcsObjectV2::getPayload).
                            filter(Objects::nonNull).collect(Collectors.toList());
                    namingDcsService.setPayloadObjects(payloadObjects);
                    namingHistory.updateReceptionHistory(namingObjectsFFT, socketName, recipientCallSign);
                }
            }
        } catch (IllegalArgumentException exception) {
            LOGGER.error("Failed decoding CCM data for the FFT Service.", exception);
        }
    }

    @Override
    public int getDataTypeId() {
        return 1;
    }

    @Override
    public void transmissionComplete(boolean successful, long dataTransmissionId) {
        // Both histories are told with the same id because updateTransmissionHistory records
        // tracks and naming under one transmission id.
        trackHistory.transmissionComplete(successful, dataTransmissionId);
        namingHistory.transmissionComplete(successful, dataTransmissionId);
    }

    @Override
    public void cleanUpActiveTransmissions(Set<Long> activeDataTransmissions) {
        // Records whose transmission id is not in the active set are removed from both histories.
        trackHistory.removeAllBut(activeDataTransmissions);
        namingHistory.removeAllBut(activeDataTransmissions);
    }

    private void updateTransmissionHistory(String queue, String target, long dataTransmissionId, MultiDcsChangeSetResult<FftDcsObject, Long> trackChangeSet,
                                           SingleDcsChangeSetResult<NamingDcsObjectV2, UUID> namingChangeset, boolean ownPositionOnly) {
        Map<NetworkServiceId, Long> currentTrackChangeTokenMap;
        Long currentNamingChangeToken;
        // An own-position send re-stores the tokens already held, so a send holding only the
        // installation's own data does not move the baseline for later deltas; the naming token
        // may be null if none was stored.
        if (ownPositionOnly) {
            currentTrackChangeTokenMap = this.trackHistory.getChangeTokens(queue, target);
            currentNamingChangeToken = this.namingHistory.getChangeTokens(queue, target).get(FFT_SERVICE_ID);
        } else {
            currentTrackChangeTokenMap = trackChangeSet.getChangeTokenMap();
            currentNamingChangeToken = namingChangeset.getNewChangeToken();
        }

        // The negated own-position flag is passed with each record, alongside the tokens and the
        // objects actually sent.
        trackHistory.add(dataTransmissionId, queue, target, !ownPositionOnly, currentTrackChangeTokenMap, trackChangeSet.getDcsIdToDcsObjectMap());
        namingHistory.add(dataTransmissionId, queue, target, !ownPositionOnly, FFT_SERVICE_ID, currentNamingChangeToken, namingChangeset.getNewOrChangedObjects());
    }
}
