/*
 * Turns each REST call into a call on the schedules service: the incoming DTO is converted to a
 * Schedule, and the service's results are converted back to DTOs.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest;

import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.CcmSchedulesService;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.CcmApi;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.ScheduleDto;

import java.util.List;
import java.util.UUID;

/**
 * The REST face of the CCM schedules: converts between the DTOs and the schedules of the service.
 */
public class CcmSchedulesRestServiceImpl implements CcmApi {
    private final CcmSchedulesService ccmSchedulesService;

    public CcmSchedulesRestServiceImpl(CcmSchedulesService ccmSchedulesService) {
        this.ccmSchedulesService = ccmSchedulesService;
    }

    @Override
    public ScheduleDto createSchedule(ScheduleDto schedule) {
        // The id in the answer comes from the service. The implementation the activator wires here
        // ignores any incoming id and assigns a fresh random UUID.
        return ScheduleConverter.convertSchedule(ccmSchedulesService.createSchedule(ScheduleConverter.convertScheduleDto(schedule)));
    }

    @Override
    public List<ScheduleDto> getSchedules(String recipientName) {
        // With the wired implementation a null recipientName matches nothing, because
        // String.equals(null) is false, so a missing query parameter gives an empty list.
        return ScheduleConverter.convertSchedules(ccmSchedulesService.getSchedules(recipientName));
    }

    @Override
    public void removeSchedule(UUID id) {
        // Removing an unknown id does nothing. A removed schedule's pending sending finds it gone
        // and stops.
        ccmSchedulesService.removeSchedule(id);
    }
}
