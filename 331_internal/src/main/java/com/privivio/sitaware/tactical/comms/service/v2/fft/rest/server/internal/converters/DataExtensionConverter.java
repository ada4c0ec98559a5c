/*
 * Moves data extensions between DTO lists and the key-to-bytes map of a data-extension object,
 * converting keys between the DTO's Integer and a short.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters;

import com.privivio.sitaware.bm.dataextensions.DataExtensionObjectBase;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.DataExtensionDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataExtensionConverter {

    private DataExtensionConverter() {
    }

    public static void setDataExtension(DataExtensionObjectBase target, List<DataExtensionDto> extensions) throws DataExtensionException {
        // A null list adds nothing.
        if (extensions == null) {
            return;
        }

        for (DataExtensionDto dto : extensions) {
            // shortValue keeps the low 16 bits, so 65535 becomes -1 and 65536 becomes 0; errors
            // from addExtension propagate as DataExtensionException.
            target.addExtension(dto.getKey().shortValue(), dto.getValue());
        }

    }

    public static List<DataExtensionDto> getListOfExtensionDto(Map<Short, byte[]> extensionMap) {
        List<DataExtensionDto> result = new ArrayList<>();
        for (Map.Entry<Short, byte[]> entry : extensionMap.entrySet()) {
            // toUnsignedInt undoes the narrowing, turning -1 back into 65535, so keys 0 to 65535
            // round-trip.
            result.add(new DataExtensionDto().key(Short.toUnsignedInt(entry.getKey())).value(entry.getValue()));
        }
        return result;
    }
}
