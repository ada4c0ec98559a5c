package com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.util;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeInfo;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataProviderDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataTypeDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizeInfoDto;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

//Internal DTO Converter class - static utility, the constructor is hidden.
public class ZeroizeConvertFromDto {

    private ZeroizeConvertFromDto() {
    }

    /**
     * Converts a REST API DTO type to the API Model used internally in Zeroize.
     *
     * @param provider - The DTO to be converted.
     * @return - The converted model.
     */
    public static ZeroizableDataProvider convertToDataProvider(ZeroizableDataProviderDto provider) {
        if (provider == null) {
            return null;
        }
        //Note, this is not a properly implemented ZeroizableDataProvider
        //Missing handleZeroize implementation
        return new ZeroizableDataProvider() {
            @Override
            public ZeroizableDataType getDataType() {
                return convertToDataType(provider.getDataType());
            }

            @Override
            public Collection<MissionId> getZeroizableMissions() {
                return convertToMissionCollection(provider.getMissions());
            }

            @Override
            public Map<MissionId, Long> getLastZeroized() {
                return convertToLastZeroized(provider.getLastZeroized());
            }

            // The converted provider can describe its data but cannot carry out a zeroize, so any
            // call to this method throws.
            public void handleZeroize(long timestamp, Collection<MissionId> missions) {
                throw new UnsupportedOperationException("handleZeroize() is not implemented client side.");
            }
        };
    }


    /**
     * Static function that converts a list/collection of a DTO, to the associated model.
     *
     * @param dataProviders - The list to be converted.
     * @return - The collection of the provided list of DTOs, after conversion to the API Model.
     */
    public static Collection<ZeroizableDataProvider> convertToListofDataProvider(List<ZeroizableDataProviderDto> dataProviders) {
        if (dataProviders == null) {
            // A null list yields an immutable empty collection, while any other input yields a new
            // mutable ArrayList.
            return Collections.emptyList();
        }

        Collection<ZeroizableDataProvider> listProviderDto = new ArrayList<>();

        for (ZeroizableDataProviderDto provider : dataProviders) {
            ZeroizableDataProvider convertedProvider = convertToDataProvider(provider);
            // Null elements convert to null and are dropped, so the result can be shorter than the
            // input.
            if (convertedProvider != null) {
                listProviderDto.add(convertedProvider);
            }
        }
        return listProviderDto;
    }


    /**
     * Static function that takes a DataType DTO, and converts it to the associated model.
     *
     * @param dto - The DTO to be converted.
     * @return - DataType Model.
     */
    public static ZeroizableDataType convertToDataType(ZeroizableDataTypeDto dto) {
        if (dto == null) {
            return null;
        }
        // Converts by name. The DTO's string form must be a value that
        // ZeroizableDataType.fromValue accepts.
        return ZeroizableDataType.fromValue(dto.toString());

    }

    /**
     * Static function that takes a ZeroizeInfo DTO, and converts it to the associated model.
     *
     * @param info - The DTO to be converted.
     * @return - ZeroizeInfo Model.
     */
    public static ZeroizeInfo convertToZeroizeInfo(ZeroizeInfoDto info) {
        if (info == null) {
            return null;
        }
        Collection<MissionId> missionCollection = new ArrayList<>();

        for (MissionIdDto mission : info.getMissions()) {

            // MissionId is an enum, so valueOf needs an exact constant name. It throws
            // IllegalArgumentException for an unknown name, and that aborts the whole conversion.
            MissionId convertResult = MissionId.valueOf(mission.toString());
            missionCollection.add(convertResult);

        }

        // The offset is discarded and sub-millisecond precision is lost. The same instant at
        // +02:00 and at UTC gives the same millisecond value.
        return new ZeroizeInfo(convertToDataType(info.getDataType()), info.getTimestamp()
                .toInstant()
                .toEpochMilli(), missionCollection);
    }


    /**
     * Static function to convert a Collection of MissionIdDTO to a Collection of MissionId Enum Types
     *
     * @param missions - The collection of MissionIdDTO's to be converted
     * @return - The converted collection of MissionId
     */
    private static Collection<MissionId> convertToMissionCollection(List<MissionIdDto> missions) {

        if (missions == null) {
            // Returns an immutable empty collection for null, unlike the mutable list returned
            // otherwise.
            return Collections.emptyList();
        }

        Collection<MissionId> missionList = new ArrayList<>();
        for (MissionIdDto mission : missions) {
            MissionId convertResult = MissionId.valueOf(mission.toString());
            missionList.add(convertResult);
        }

        return missionList;
    }


    /**
     * Static function to convert a Map of missionID String and lastZeroized OffsetDateTime,
     * to a Map of MissionId Enum and last Zeroized Timestamp.
     *
     * @param lastZeroizedMap - The map to be converted.
     * @return - The converted map.
     */
    private static Map<MissionId, Long> convertToLastZeroized(Map<String, OffsetDateTime> lastZeroizedMap) {
        if (lastZeroizedMap == null) {
            return Collections.emptyMap();
        }
        // EnumMap iterates in MissionId declaration order and does not allow null keys.
        Map<MissionId, Long> lastZeroized = new EnumMap<>(MissionId.class);
        for (Map.Entry<String, OffsetDateTime> entry : lastZeroizedMap.entrySet()) {
            // An unknown mission key throws IllegalArgumentException. A null timestamp fails at
            // toInstant, so one bad entry rejects the whole map.
            lastZeroized.put(MissionId.valueOf(entry.getKey()), entry.getValue()
                    .toInstant()
                    .toEpochMilli());
        }
        return lastZeroized;
    }
}
