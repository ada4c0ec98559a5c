package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GlobalFieldsDto;

/**
 * Class used to convert between DCS Global Fields model and Dto
 */

public class GlobalFieldsConverter {

    /**
     * Private constructor
     */
    private GlobalFieldsConverter() {
    }

    /**
     * Converts from {@code GlobalFields} to {@code GlobalFieldsDto}
     *
     * @param globalFields entity to convert
     * @return global fields dto
     */
    public static GlobalFieldsDto convertGlobalFieldsToDto(GlobalFields globalFields) {
        // Last modified, custom attributes, last modified by and maximum ordinate are the only
        // fields copied. The maximum ordinate passes through without conversion.
        GlobalFieldsDto globalFieldsDto = new GlobalFieldsDto();
        globalFieldsDto.setLastModified(FsModelConverter.getDateTime(globalFields.getLastModified()));
        globalFieldsDto.setCustomAttributes(FsModelConverter.convertCustomAttributesToDto(globalFields.getCustomAttributes()));
        globalFieldsDto.setLastModifiedBy(globalFields.getLastModifiedBy());
        globalFieldsDto.setMaxOrdinate(globalFields.getMaxOrdinate());
        return globalFieldsDto;
    }

    /**
     * Converts from {@code GlobalFieldsDto} to {@code GlobalFields}
     *
     * @param globalFieldsDto entity to convert
     * @return global fields
     */
    public static GlobalFields convertGlobalFieldsToDcs(GlobalFieldsDto globalFieldsDto) {
        // This mirrors convertGlobalFieldsToDto. Keep both in step, since a field set in only one
        // direction is lost on a round trip.
        GlobalFields globalFields = new GlobalFields();
        globalFields.setLastModified(FsModelConverter.getTimeStamp(globalFieldsDto.getLastModified()));
        globalFields.setCustomAttributes(FsModelConverter.convertCustomAttributesToDcs(globalFieldsDto.getCustomAttributes()));
        globalFields.setLastModifiedBy(globalFieldsDto.getLastModifiedBy());
        globalFields.setMaxOrdinate(globalFieldsDto.getMaxOrdinate());
        return globalFields;
    }
}
