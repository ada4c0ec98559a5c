/*
 * Gives access to the naming DCS at two levels. Payload methods take and return
 * NamingDcsObjectPayload values, typed by class and optionally narrowed by a storage filter. The
 * getDcs methods, setDcsObjects and the encoder work on the NamingDcsObjectV2 wrappers that carry
 * id, version and QoS priority. Joined listeners are registered and removed here, and payload
 * class descriptors are added per payload type.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * The naming DCS: names and identities (tracks, users, ...) shared over the network as typed
 * payloads. Payload types are added as extensions; the DCS is joined once the needed ones are
 * there, and {@link NamingDcsJoinedListener}s are told.
 */
public interface NamingDcsService {

    NetworkServiceId getNetworkServiceId();

    void addNamingDcsJoinedListener(NamingDcsJoinedListener joinedListener);

    void removeNamingDcsJoinedListener(NamingDcsJoinedListener joinedListener);

    <T extends NamingDcsObjectPayload> void addNamingPayloadClassDescriptor(Class<T> payloadType, ClassDescriptor<T> classDescriptor);

    /**
     * The encoder works on the wrappers keyed by UUID. Callers choose whether it caches and which
     * STC compatibility version it targets.
     */
    DcsEncoder<NamingDcsObjectV2, UUID> createEncoder(boolean enableCache, NetworkCompatibilityService.StcCompatibilityVersion stcCompatibilityVersion);

    <T extends NamingDcsObjectPayload> void addObserver(NamingDcsObserver<T> observer, boolean initSet);

    <T extends NamingDcsObjectPayload> void addObserver(NamingDcsObserver<T> observer, StorageFilterDescription filter, boolean initSet);

    <T extends NamingDcsObjectPayload> void removeObserver(NamingDcsObserver<T> observer);

    /**
     * Each write form returns a Future<Void> that the caller can wait on.
     */
    Future<Void> setPayloadObject(NamingDcsObjectPayload payload);

    <T extends NamingDcsObjectPayload> Future<Void> setPayloadObject(T payload, boolean persistNow);

    <T extends NamingDcsObjectPayload> Future<Void> setPayloadObjects(Collection<T> payloadObjects);

    <T extends NamingDcsObjectPayload> Future<Void> setPayloadObjects(Collection<T> payloadObjects, boolean persistNow);

    /**
     * @return the payload with the id when it is exactly of the given type, else null
     */
    <T extends NamingDcsObjectPayload> T getObjectById(Class<T> payloadType, UUID id);

    <T extends NamingDcsObjectPayload> Collection<T> getObjectsById(Class<T> payloadType, Set<UUID> ids);

    /**
     * Returns payloads as the common interface type. The typed overload returns one payload class,
     * and the filtered one also applies a storage filter.
     */
    Collection<NamingDcsObjectPayload> getConsistencySet();

    <T extends NamingDcsObjectPayload> Collection<T> getConsistencySet(Class<T> payloadType);

    <T extends NamingDcsObjectPayload> Collection<T> getFilteredConsistencySet(Class<T> payloadType, StorageFilterDescription filter);

    <T extends NamingDcsObjectPayload> DcsChanges<Set<T>, UUID> getChangeSet(Class<T> payloadType, long changesSinceTimestamp);

    <T extends NamingDcsObjectPayload> DcsChanges<Set<T>, UUID> getChangeSet(Class<T> payloadType, long changesSinceTimestamp, int changesLimit);

    <T extends NamingDcsObjectPayload> DcsChanges<Set<T>, UUID> getChangeSet(Class<T> payloadType, long changesSinceTimestamp, int changesLimit, StorageFilterDescription filter);

    <ResultType extends Serializable> ResultType getProcessedConsistencySet(DcsObjectProcessor<Iterable<NamingDcsObjectV2>, ResultType> objectProcessor);

    /**
     * Returns the wrapper rather than the payload, so its version, QoS priority and extra data are
     * at hand.
     */
    NamingDcsObjectV2 getDcsObjectById(UUID id);

    /**
     * Counterpart of getChangeSet at the wrapper level, taking no payload type, limit or filter,
     * only the timestamp.
     */
    DcsChanges<Set<NamingDcsObjectV2>, UUID> getDcsChangeSet(long changesSinceTimestamp);

    /**
     * Takes ready wrappers; getDcsObjects builds such wrappers from payloads without sending them.
     */
    void setDcsObjects(Collection<NamingDcsObjectV2> objects);

    /**
     * Wraps the payloads in DCS objects without sending them.
     */
    Collection<NamingDcsObjectV2> getDcsObjects(Collection<NamingDcsObjectPayload> payloads);
}
