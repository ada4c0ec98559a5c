package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters;

import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalIdDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class for converting ExternalId, ExternalIdDto, Collections of said types
 */
public class ExternalIdConverter {

    private ExternalIdConverter() {

    }

    /**
     * Takes a collection of ExternalId and converts them to a Set of ExternalIdDto
     *
     * @param externalIds Collection of ExternalId
     * @return Set of ExternalIdDto
     */
    public static Set<ExternalIdDto> getSetOfExternalIdDto(Collection<ExternalId> externalIds) {
        // A null collection returns null, not an empty set. Equal ExternalIdDto values collapse
        // into one entry of the HashSet.
        return ConverterUtil.convertAndAddToCollection(new HashSet<>(), externalIds, new ConverterUtil.TypeConverter<ExternalIdDto, ExternalId>() {
            @Override
            ExternalIdDto convert(ExternalId externalId) {
                return externalIdToExternalIdDto(externalId);
            }
        });
    }

    /**
     * Takes a collection of ExternalIdDto and converts them to a Set of ExternalId
     *
     * @param externalDtoIds Collection of ExternalIdDto
     * @return Set of ExternalId
     */
    public static Set<ExternalId> getSetOfExternalId(Collection<ExternalIdDto> externalDtoIds) {
        // A null collection returns null. Equal ExternalId values collapse into one entry.
        return ConverterUtil.convertAndAddToCollection(new HashSet<>(), externalDtoIds, new ConverterUtil.TypeConverter<ExternalId, ExternalIdDto>() {
            @Override
            ExternalId convert(ExternalIdDto input) {
                return externalIdDtoToExternalId(input);
            }
        });
    }

    /**
     * Converts a ExternalIdDto to a ExternalId
     *
     * @param externalIdDto ExternalIdDto to convert
     * @return ExternalId
     */
    public static ExternalId externalIdDtoToExternalId(ExternalIdDto externalIdDto) {
        // There is no null handling here: a null externalIdDto throws NullPointerException.
        return new ExternalId(externalIdDto.getExternalSystemType(), externalIdDto.getIdValue());
    }

    /**
     * Converts a ExternalId to a ExternalIdDto
     *
     * @param externalId ExternalId to convert
     * @return ExternalIdDto
     */
    public static ExternalIdDto externalIdToExternalIdDto(ExternalId externalId) {
        // A null externalId throws NullPointerException.
        return new ExternalIdDto().externalSystemType(externalId.getExternalSystemType()).idValue(externalId.getIdValue());
    }

    /**
     * Converts a collection of ExternalIdDto to a List of ExternalId
     *
     * @param ids Collection of ExternalIdDto
     * @return List of ExternalId
     */
    public static List<ExternalId> getListOfExternalId(Collection<ExternalIdDto> ids) {
        // Unlike the set variants, this keeps input order and duplicates. A null collection
        // returns null.
        return ConverterUtil.convertAndAddToCollection(new ArrayList<>(), ids, new ConverterUtil.TypeConverter<ExternalId, ExternalIdDto>() {
            @Override
            ExternalId convert(ExternalIdDto externalIdDto) {
                return externalIdDtoToExternalId(externalIdDto);
            }
        });
    }

}
