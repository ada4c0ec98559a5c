package com.privivio.sitaware.tactical.comms.service.ccm.provider;

import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface used by clients to provide support for various data types. Each data provider must
 * provide a type id which identifies the data type.
 */
public interface CcmDataProvider {

    /**
     * Gets the specific data type id provided by the client implementing this interface.
     *
     * @return data type id provided by the client implementing this interface
     */
    int getDataTypeId();

    /**
     * Notifies the client implementing this interface, that any active transmissions included in
     * the given set of ids has been removed from the active transmissions list, and that no other
     * notifications will be sent regarding these ids.
     *
     * @param ids the transmissions ids to remove
     */
    void cleanUpActiveTransmissions(Set<Long> ids);

    /**
     * Requests data be delivered from the client implementing this interface.
     *
     * @param filter map of filter types and corresponding filter values. Filter types not
     * supported by a given data type implementation, must be ignored.
     * @param isLocal true if the use of local data is allowed, false otherwise. Use of remote data
     * is always allowed.
     * @param sender sender of the request
     * @param recipient the recipient for whom the data should be provided. Will be null for
     * multicast requests.
     * @param maxDataSize the maximum size of the data set, which should be returned. The data
     * client is responsible for ensuring the data set has the correct size.
     * @return serialized representation of the requested data set
     */
    ByteBuffer requestData(Map<String, List<String>> filter, boolean isLocal, String sender, String recipient, long maxDataSize);

    /**
     * Request information about data set whose information match specified filter.
     *
     * @param filters map of filter types and corresponding filter values. Filter types not
     * supported by a given data type implementation, must be ignored.
     * @param isLocal true if the use of local data is allowed, false otherwise. Use of remote data
     * is always allowed.
     * @param sender sender of the request
     * @param recipient recipient of the request or null for multicast requests.
     * @return information about the data set which match the specified filter.
     */
    DataInformation getDataInformation(Map<String, List<String>> filters, boolean isLocal, String sender, String recipient);

    /**
     * Delivers data to the client implementing this interface.
     *
     * @param data serialized representation of the data set
     * @param sender sender of the data set
     * @param recipient the recipient for which the data set is intended. Will be null for data
     * transmitted as a multicast.
     */
    void deliverData(ByteBuffer data, String sender, String recipient);

    /**
     * Notifies the client about the completion of a transmission. If the transmission was
     * successful, the data set transmitted will have been delivered to the specified recipient or
     * shared using multicast. If not, the transmission was cancelled.
     *
     * @param success true if the transmission was successful, false otherwise
     * @param transmissionId identifier for the completed transmission
     */
    void transmissionComplete(boolean success, long transmissionId);

}
