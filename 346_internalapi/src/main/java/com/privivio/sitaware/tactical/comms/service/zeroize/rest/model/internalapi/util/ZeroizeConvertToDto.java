package com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.util;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeInfo;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataProviderDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataTypeDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizeInfoDto;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//Internal DTO Converter class - static utility, the constructor is hidden.
public class ZeroizeConvertToDto {

    private ZeroizeConvertToDto() {
    }

    /**
     * Converts a ZeroizableDataProvider, to its equivalent DTO for external transfer.
     * @param provider - The ZeroizableDataProvider model object to be converted.
     * @return - The converted DTO.
     */
    public static ZeroizableDataProviderDto convertToDataProviderDto(ZeroizableDataProvider provider) {
        if (provider == null) {
            return null;
        }

        // A provider that returns null collections yields a DTO holding immutable empty ones.
        // Calling addMissionsItem or putLastZeroizedItem on that DTO then throws
        // UnsupportedOperationException.
        return new ZeroizableDataProviderDto()
                .dataType(convertToDataTypeDto(provider.getDataType()))
                .missions(convertToMissionListDto(provider.getZeroizableMissions()))
                .lastZeroized(convertToLastZeroizedDto(provider.getLastZeroized()));
    }


    /**
     * Converts a Collection of ZeroizableDataProvider's into an equivalent list of ZeroizableDataProviderDto's
     * @param dataProviders - The collection to be converted
     * @return - The list of converted ZeroizableDataProvider DTO's
     */
    public static List<ZeroizableDataProviderDto> convertToListofDataProviderDto(Collection<ZeroizableDataProvider> dataProviders) {
        if (dataProviders == null) {
            return Collections.emptyList();
        }

        List<ZeroizableDataProviderDto> listProviderDto = new ArrayList<>();

        for (ZeroizableDataProvider provider : dataProviders) {
            ZeroizableDataProviderDto convertedProvider = convertToDataProviderDto(provider);
            // convertToDataProviderDto returns null only for a null element, so only null elements
            // are dropped here.
            if (convertedProvider != null) {
                listProviderDto.add(convertedProvider);
            }
        }
        return listProviderDto;
    }


    /**
     * Converts the provided ZeroizableDataType Model object, into the associated DTO object for external transfer.
     *
     * @param dataType - The model object of ZeroizableDataType to be converted.
     * @return - The converted DTO object.
     */
    public static ZeroizableDataTypeDto convertToDataTypeDto(ZeroizableDataType dataType) {
        if (dataType == null) {
            return null;
        }
        // Converts by name. The model's toString must produce a value that
        // ZeroizableDataTypeDto.fromValue accepts.
        return ZeroizableDataTypeDto.fromValue(dataType.toString());

    }


    /**
     * Converts the provided ZeroizeInfo Model Object to the associated DTO object, for transfer to client.
     *
     * @param info - The ZeroizeInfo model object to be converted.
     * @return - The converted DTO object for the ZeroizeInfo model.
     */
    public static ZeroizeInfoDto convertToZeroizeInfoDto(ZeroizeInfo info) {
        if (info == null) {
            return null;
        }

        List<MissionIdDto> missionList = new ArrayList<>();

        //Repackage/convert the mission collection as a list.
        for (MissionId mission : info.getMissions()) {
            // ZeroizeConvertFromDto reads missions back with MissionId.valueOf on the DTO's string
            // form. A round trip works only while both string forms equal the constant name.
            MissionIdDto convertResult = MissionIdDto.fromValue(mission.toString());

            missionList.add(convertResult);
        }

        //Create the new DTO object, convert and map the associated fields
        ZeroizeInfoDto outputDTO = new ZeroizeInfoDto();
        outputDTO.setDataType(convertToDataTypeDto(info.getDataType()));
        // The offset is always UTC. For example, a timestamp of 1500 ms becomes the instant 1.5
        // seconds after the epoch with offset Z.
        outputDTO.setTimestamp(OffsetDateTime.ofInstant(Instant.ofEpochMilli(info.getTimestamp()), ZoneOffset.UTC));
        outputDTO.setMissions(missionList);

        return outputDTO;
    }


    /**
     * Static function to convert a Collection of MissionId Enum types, to a List of MissionIdDTO Enum types.
     *
     * @param missions - The Collection to be converted
     * @return - The List of MissionIdDTO's.
     */
    private static List<MissionIdDto> convertToMissionListDto(Collection<MissionId> missions) {
        if (missions == null) {
            return Collections.emptyList();
        }
        List<MissionIdDto> missionList = new ArrayList<>();
        for (MissionId mission : missions) {
            // Keeps the collection's iteration order, so an unordered input collection gives a
            // list order that is not fixed.
            MissionIdDto convertResult = MissionIdDto.fromValue(mission.toString());

            missionList.add(convertResult);
        }

        return missionList;
    }


    /**
     * Static function to convert a map of MissionId Enum types and lastZeroized Timestamp,
     * to a map of mission id Strings and OffsetDateTime values for clients.
     *
     * @param lastZeroizedMap - The map to be converted.
     * @return - The converted map of mission id Strings, and OffsetDateTime values.
     */
    private static Map<String, OffsetDateTime> convertToLastZeroizedDto(Map<MissionId, Long> lastZeroizedMap) {
        if (lastZeroizedMap == null) {
            return Collections.emptyMap();
        }
        // Keys are MissionId.toString(), which the reverse converter parses with
        // MissionId.valueOf. That works only while toString returns the constant name. HashMap
        // does not keep the EnumMap ordering.
        Map<String, OffsetDateTime> lastZeroized = new HashMap<>();
        for (Map.Entry<MissionId, Long> entry : lastZeroizedMap.entrySet()) {
            lastZeroized.put(entry.getKey()
                            .toString(),
                    OffsetDateTime.ofInstant(Instant.ofEpochMilli(entry.getValue()), ZoneOffset.UTC));
        }
        return lastZeroized;
    }
}
