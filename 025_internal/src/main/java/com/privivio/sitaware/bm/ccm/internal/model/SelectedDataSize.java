package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Model object for changes in size of selected data types.
 */
public class SelectedDataSize extends ModelBase<DataInformation> {

    /**
     * Keyed by data type id. Ids are never removed, only overwritten.
     */
    private Map<Integer, DataInformation> dataTypeInformation;

    public SelectedDataSize(List<DataInformation> dataInformations) {
        dataTypeInformation = createDataTypeInformationMap(dataInformations);
    }

    /**
     * @param dataTypeId The data type ID to get data information for
     * @return The data information of the given data type ID. If no information exists on the data type an empty
     * data information object (with 0 bytes) is returned
     */
    public synchronized DataInformation getDataInformation(int dataTypeId) {
        // An unknown id gives a new zero-byte object each call; nothing is stored.
        DataInformation dataInformation = dataTypeInformation.get(dataTypeId);
        if (dataInformation == null) {
            return new DataInformation(0, dataTypeId);
        }

        return dataInformation;
    }

    /**
     * Updates the size of the data types and notifies model listeners if any data type size is changed.
     *
     * @param dataInformations The new data information to update the model with.
     */
    public synchronized void updateSizes(List<DataInformation> dataInformations) {
        // Listeners are called while this object's lock is held.
        Map<Integer, DataInformation> newDataTypeInformation = createDataTypeInformationMap(dataInformations);
        List<DataInformation> changedDataInformation = getChangedDataInformation(newDataTypeInformation);

        // One notification per changed data type, each carrying that type's information.
        for (DataInformation dataInformation : changedDataInformation) {
            dataTypeInformation.put(dataInformation.getDataTypeId(), dataInformation);
            fireModelChanged(dataInformation);
        }
    }

    /**
     * Compares the old data type information with the new information obtained after a filter change
     * to see which information has changed (either the information itself or the fact that it is no longer present because
     * the selected filters no longer yields any information).
     *
     * @param dataInformations The new data information (for instance after a filter has been changed).
     * @return List of data information with 'new' information (i.e. information that is either changed or where filtering
     * now yields 0 bytes
     */
    private List<DataInformation> getChangedDataInformation(Map<Integer, DataInformation> dataInformations) {
        List<DataInformation> changedDataInformation = new ArrayList<>();

        // Get any changed/new information
        for (DataInformation dataInformation : dataInformations.values()) {
            DataInformation existing = dataTypeInformation.get(dataInformation.getDataTypeId());

            // A type id not seen before always counts as a change.
            if (existing == null) {
                changedDataInformation.add(dataInformation);
                continue;
            }

            // Whether existing information changed is decided by DataInformation.equals.
            if (!dataInformation.equals(existing)) {
                changedDataInformation.add(dataInformation);
            }
        }

        // Get removed data - since any data which is present, but not returned from the its source is considered 0
        // bytes, we add all not-present items not already at zero bytes to the list and update the data type with zero bytes.
        changedDataInformation.addAll(dataTypeInformation.keySet().stream()
                .filter(existingTypeId -> !dataInformations.containsKey(existingTypeId))
                .filter(existingTypeId -> dataTypeInformation.get(existingTypeId).getFilteredByteSize() != 0)
                .map(existingTypeId -> new DataInformation(0, existingTypeId))
                .collect(Collectors.toList()));

        return changedDataInformation;

    }

    // Creates a map containing the data type ID as key and the DataInformation object as value
    private static Map<Integer, DataInformation> createDataTypeInformationMap(List<DataInformation> dataInformations) {
        Map<Integer, DataInformation> dataTypeInformation = new HashMap<>();

        // A null list gives an empty map, so an update with null reports every known type as zero
        // bytes.
        if (dataInformations == null) {
            return dataTypeInformation;
        }

        for (DataInformation dataInformation : dataInformations) {
            // With duplicate type ids the last entry wins.
            dataTypeInformation.put(dataInformation.getDataTypeId(), dataInformation);
        }
        return dataTypeInformation;
    }
}
