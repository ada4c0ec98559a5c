/*
 * Copies data extensions between REST DTOs and a DataExtensionObjectBase, converting keys between
 * the DTO's number form and the object's short form. The two static methods are inverses for keys
 * 0 to 65535: keys are narrowed to short on the way in and read back as unsigned on the way out.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.converters;

import com.privivio.sitaware.bm.dataextensions.DataExtensionObjectBase;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.DataExtensionDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataExtensionConverter {

    private DataExtensionConverter(){
    }

    public static void setDataExtension(DataExtensionObjectBase dataExtensionObjectBase,
                                          List<DataExtensionDto> dataExtensions)
            throws DataExtensionException {
        // Entries are added in list order, and a DataExtensionException from any entry stops the
        // loop, so entries before it stay added on the object.
        for(DataExtensionDto dataExtensionDto : dataExtensions) {
            // shortValue keeps only the low 16 bits, e.g. key 40000 becomes -25536, which
            // getListOfExtensionDto turns back into 40000; keys above 65535 wrap around.
            dataExtensionObjectBase.addExtension(dataExtensionDto.getKey().shortValue(), dataExtensionDto.getValue());
        }
    }

    public static List<DataExtensionDto> getListOfExtensionDto(Map<Short, byte[]> map) {
        List<DataExtensionDto> out = new ArrayList<>();
        for(Map.Entry<Short, byte[]> entry : map.entrySet()){
            DataExtensionDto dataExtensionDto = new DataExtensionDto();
            // Short.toUnsignedInt maps negative keys into 32768 to 65535, e.g. -1 becomes 65535;
            // DTO order follows the map's iteration order.
            out.add(dataExtensionDto.key(Short.toUnsignedInt(entry.getKey())).value(entry.getValue()));
        }
        return out;
    }
}
