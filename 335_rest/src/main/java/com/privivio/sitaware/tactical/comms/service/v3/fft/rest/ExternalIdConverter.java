package com.privivio.sitaware.tactical.comms.service.v3.fft.rest;

import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ExternalIdDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility class to translate ExternalIds from DTO to MODEL and vise versa.
 */
public class ExternalIdConverter {

    private ExternalIdConverter() {}

    /**
     * ExternalId to ExternalIdDto conversion method.
     * @param externalIds list of externalIDs to map.
     * @return set of converted ExternalIdDtos.
     */
    public static Set<ExternalIdDto> getSetOfExternalIdDto(Collection<ExternalId> externalIds) {
        // A null collection returns null. Ids that are equal under ExternalIdDto equality collapse
        // into one entry, and iteration order is not kept.
        return ConverterUtil.convertAndAddToCollection(
                    new HashSet<>(), externalIds, externalId -> externalIdToExternalIdDto(externalId));
    }

    /**
     * ExternalIdDto to ExternalId conversion method.
     * @param externalIdDtos list of externalIDs to map.
     * @return set of converted ExternalIds.
     */
    public static Set<ExternalId> getSetOfExternalId(Collection<ExternalIdDto> externalIdDtos) {
        // Same null and duplicate rules as getSetOfExternalIdDto, with ExternalId equality
        // deciding duplicates.
        return ConverterUtil.convertAndAddToCollection(
                new HashSet<>(), externalIdDtos, externalIdDto -> externalIdDtoToExternalId(externalIdDto));
    }

    /**
     * Extracts external ID from the DTO object.
     * @param externalId dto to map.
     * @return ExternalId
     */
    public static ExternalId externalIdDtoToExternalId(ExternalIdDto externalId) {
        // There is no null check, so a null DTO throws NullPointerException. Inside the collection
        // helpers that aborts the whole conversion.
        return new ExternalId(externalId.getExternalSystemType(), externalId.getIdValue());
    }

    /**
     * Creates a DTO object from the external ID.
     * @param externalId model to map.
     * @return ExternalIdDto
     */
    public static ExternalIdDto externalIdToExternalIdDto(ExternalId externalId) {
        return new ExternalIdDto().externalSystemType(externalId.getExternalSystemType())
                .idValue(externalId.getIdValue());
    }

    /**
     * ExternalIdDto to ExternalId conversion method.
     * @param externalIds list of externalIDs to map.
     * @return list of converted ExternalIds.
     */
    public static List<ExternalId> getListOfExternalId(Collection<ExternalIdDto> externalIds) {
        // Unlike getSetOfExternalId, this keeps the input's iteration order and any duplicates.
        return ConverterUtil.convertAndAddToCollection(
                new ArrayList<>(), externalIds, externalIdDto -> externalIdDtoToExternalId(externalIdDto));
    }
}
