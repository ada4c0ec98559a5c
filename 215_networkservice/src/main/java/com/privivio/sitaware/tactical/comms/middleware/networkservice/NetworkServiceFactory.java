package com.privivio.sitaware.tactical.comms.middleware.networkservice;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawNetworkService;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;

import java.util.Comparator;
import java.util.concurrent.Future;

/**
 * All three joinDcs overloads bind the object type to DcsObject<DcsObjectIdType>, so the encoder
 * factory, filter and comparator handle the same object and id types. The id argument accepts any
 * supertype's Class, so a DCS can be named by a class more general than the stored objects.
 * maxObjectsInDcs is a boxed Integer, while the shorter overload has no limit, comparator, filter,
 * mapper or storage type parameters. leaveDcs returns a Future, so leaving may finish after the
 * call returns; wait on it before rejoining the same id. The no-argument getFileTransferService
 * uses the factory's own id pair, and the two-argument form takes the local id first and the
 * remote id second.
 */
public interface NetworkServiceFactory {
    /**
     * Join a DCS with only the mandatory parameters.
     *
     * @param id DCS id
     * @param networkServiceId Network service details for this DCS
     * @param encoder A factory for objects marshalling/unmarshalling a list of DcsObjectType to/from byte arrays
     * @return The DCS that was joined
     */
    <DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> Dcs<DcsObjectType, DcsObjectIdType> joinDcs(
            Class<? super DcsObjectType> id,
            NetworkServiceId networkServiceId,
            DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoder
            );

    /**
     * Join a DCS with all supported parameters.
     *
     * @param id DCS id
     * @param networkServiceId Network service details for this DCS
     * @param encoderFactory A factory for objects marshalling/unmarshalling a list of DcsObjectType to/from byte arrays
     * @param comparator An object implementing a DcsObject type comparator
     * @param networkFilter An object used for filtering out DcsObject of type DcsObjectType before sending them over the network
     * @param maxObjectsInDcs An upper limit of objects stored in the DCS.
     * In case the DCS size is increased above the limit an arbitrary DCS object is evicted
     * @param customFieldMapper Mapper for custom storage fields
     * @return The DCS that was joined
     */
    <DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> Dcs<DcsObjectType, DcsObjectIdType> joinDcs(
            Class<? super DcsObjectType> id,
            NetworkServiceId networkServiceId,
            DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory,
            Comparator<DcsObjectType> comparator,
            DcsObjectNetworkFilter<DcsObjectType, DcsObjectIdType> networkFilter,
            Integer maxObjectsInDcs,
            CustomFieldMapper<DcsObjectType> customFieldMapper);

    /**
     * Join a DCS with all supported parameters.
     *
     * @param id DCS id
     * @param networkServiceId Network service details for this DCS
     * @param encoderFactory A factory for objects marshalling/unmarshalling a list of DcsObjectType to/from byte arrays
     * @param comparator An object implementing a DcsObject type comparator
     * @param networkFilter An object used for filtering out DcsObject of type DcsObjectType before sending them over the network
     * @param maxObjectsInDcs An upper limit of objects stored in the DCS.
     * In case the DCS size is increased above the limit an arbitrary DCS object is evicted
     * @param customFieldMapper Mapper for custom storage fields
     * @param storageType Storage to be used by the DCS
     * @return The DCS that was joined
     */
    <DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> Dcs<DcsObjectType, DcsObjectIdType> joinDcs(
            Class<? super DcsObjectType> id,
            NetworkServiceId networkServiceId,
            DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory,
            Comparator<DcsObjectType> comparator,
            DcsObjectNetworkFilter<DcsObjectType, DcsObjectIdType> networkFilter,
            Integer maxObjectsInDcs,
            CustomFieldMapper<DcsObjectType> customFieldMapper,
            DcsStorageType storageType);

    /**
     * Leave a DCS.
     */
    Future<Void> leaveDcs(NetworkServiceId dcsId, boolean isWipeOnQuit);

    /**
     * Create a FileTransferService using this NetworkServiceFactory id pair.
     *
     * @return An FileTransferService using this NetworkServiceFactory id pair
     */
    FileTransferService getFileTransferService();

    /**
     * Create a FileTransferService with the provided service pair.
     *
     * @param localNetworkServiceId The file transfer service id for this client
     * @param remoteNetworkServiceId The file transfer service id for the remote client
     * @return A FileTransferService
     */
    FileTransferService getFileTransferService(NetworkServiceId localNetworkServiceId, NetworkServiceId remoteNetworkServiceId);

    /**
     * Returns an instance of a network service that could be used for exchanging raw data on a specific network.
     * @param rawNetworkServiceId
     *		The id of the raw network service.
     * @return
     *		An instance of the service.
     */
    RawNetworkService getRawNetworkService(NetworkServiceId rawNetworkServiceId);
}
