package com.privivio.sitaware.tactical.comms.service.v3.fft.rest;

import com.privivio.sitaware.bm.dataextensions.DataExtensionObjectBase;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.DataExtensionDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class with converter methods to help convert to and from a DataExtensionDto and a Map of dataExtensions.
 */
public class DataExtensionConverter {

    private DataExtensionConverter(){}

    /**
     * Extracts all the dataExtensions from the Dto and sets the extensions for the object.
     * @param dataExtensionProvider extension provider.
     * @param extensions Dto containing the extensions.
     * @throws DataExtensionException if the converter can not set dataExtension to dataExtensionProvider.
     */
    public static void setDataExtension(DataExtensionObjectBase dataExtensionProvider,
                                        List<DataExtensionDto> extensions) throws DataExtensionException {
        // A null list leaves the provider unchanged.
        if (extensions == null) {
            return;
        }

        for (DataExtensionDto dataExtensionDto : extensions) {
            // The DTO holds the key as an unsigned int. shortValue keeps only the low 16 bits, so
            // 65535 comes back as -1. Extensions added before a failing one remain on the
            // provider.
            dataExtensionProvider.addExtension(dataExtensionDto.getKey().shortValue(), dataExtensionDto.getValue());
        }
    }

    /**
     * Converts the dataExtensionMap into a list of DataExtensionDto.
     * @param extensions the map to convert.
     * @return list of DataExtensionDto.
     */
    public static List<DataExtensionDto> getListOfExtensionDto(Map<Short, byte[]> extensions) {
        List<DataExtensionDto> dataExtensions = new ArrayList<>();
        for (Map.Entry<Short, byte[]> dataExtensionEntry : extensions.entrySet()) {
            // The signed short key is exposed unsigned: -1 becomes 65535. A null map is not
            // accepted, because entrySet is called on it directly.
            dataExtensions.add(new DataExtensionDto()
                    .key(Short.toUnsignedInt(dataExtensionEntry.getKey()))
                    .value(dataExtensionEntry.getValue()));
        }

        return dataExtensions;
    }
}
