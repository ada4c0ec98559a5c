package com.privivio.sitaware.mobile.common.services.chathfservice.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.model.DataSelectionDto;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;

/**
 * HFDataService-API definition for Java developers
 */
public interface HFDataServiceApi {
    /**
     * Create SDK object
     *
     * @param dataSelection
     * @return DataSelectionDto
     */
    DataSelectionDto toDataSelectionDto(DataSelection dataSelection);

    /**
     * Create CMM-object
     *
     * @param dataSelectionDto
     * @return DataSelection
     */
    DataSelection createDataSelection(DataSelectionDto dataSelectionDto);
}
