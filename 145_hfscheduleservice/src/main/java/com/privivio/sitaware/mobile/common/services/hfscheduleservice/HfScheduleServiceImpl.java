/*
 * Adapts the schedules held by the communication service into HfScheduleDto objects for callers of
 * HfSchedulesService. Reads, creates and removals are passed to hfSchedulesCommunicationService.
 * Every Schedule that comes back goes through convertStcScheduleToHfScheduleDto, which converts
 * the millisecond delay into the schedule's display unit, maps the recipient and termination, and
 * asks hfDataServiceApi to convert the data selection. The class keeps no state beyond its two
 * injected collaborators.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataServiceApi;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.services.HfSchedulesCommunicationService;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.HfSchedulesService;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto.HFScheduleTerminationDto;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto.HfScheduleDto;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto.HfScheduleRecipientIdDto;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.DateTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.IterationsTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.Schedule;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.ScheduleTermination;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Implementation of the HfSchedulesService
 */
public class HfScheduleServiceImpl implements HfSchedulesService {

    private final HfSchedulesCommunicationService hfSchedulesCommunicationService;
    private final HFDataServiceApi hfDataServiceApi;

    @Inject
    HfScheduleServiceImpl(HfSchedulesCommunicationService hfSchedulesCommunicationService, HFDataServiceApi hfDataServiceApi) {
        this.hfSchedulesCommunicationService = hfSchedulesCommunicationService;
        this.hfDataServiceApi = hfDataServiceApi;
    }

    @Override
    public List<HfScheduleDto> getSchedules(String callSign, String socketName) {
        // The lookup key joins the two arguments with "@", so call sign "A1" on socket "S2" is
        // looked up as "A1@S2"; the results are sorted ascending, with the earliest next scheduled
        // time first.
        List<Schedule> schedules = hfSchedulesCommunicationService.getSchedules(callSign + "@" + socketName);
        return schedules.stream()
                .sorted(Comparator.comparing(Schedule::getNextScheduledTime))
                .map(this::convertStcScheduleToHfScheduleDto)
                .collect(Collectors.toList());
    }

    @Override
    public HfScheduleDto createSchedule(HfScheduleDto hfScheduleDto) {
        Schedule schedule = hfSchedulesCommunicationService.createSchedule(hfScheduleDto);
        return convertStcScheduleToHfScheduleDto(schedule);
    }

    @Override
    public HfScheduleDto editSchedule(HfScheduleDto hfScheduleDto) {
        // The new schedule is created before the old id is removed, so if creation throws, the old
        // schedule is left in place. The returned DTO describes the schedule that createSchedule
        // returned.
        Schedule schedule = hfSchedulesCommunicationService.createSchedule(hfScheduleDto);
        hfSchedulesCommunicationService.removeSchedule(hfScheduleDto.getSchedulesId());
        return convertStcScheduleToHfScheduleDto(schedule);
    }

    @Override
    public void removeSchedule(UUID id) {
        hfSchedulesCommunicationService.removeSchedule(id);
    }

    @Override
    public void removeAllSchedules(String callSign) {
        // The argument is passed to getSchedules exactly as given, unlike getSchedules above,
        // which appends "@" and a socket name before the lookup.
        List<Schedule> schedules = hfSchedulesCommunicationService.getSchedules(callSign);
        // Each schedule is removed by its own id through removeSchedule, one at a time; an empty
        // list removes nothing.
        schedules.stream().forEach(schedule -> removeSchedule(schedule.getScheduleId()));
    }

    /**
     * Also used by getSchedules as the mapping step. The delay is stored in the DTO both as a
     * whole count and with its unit name, so the two must agree.
     */
    public HfScheduleDto convertStcScheduleToHfScheduleDto(Schedule schedule) {
        return new HfScheduleDto()
                .setSchedulesId(schedule.getScheduleId())
                .setDataSelection(hfDataServiceApi.toDataSelectionDto(schedule.getDataSelection()))
                .setRecipient(toRecipientIdDto(schedule.getRecipientId()))
                .setDelayInterval(getDelayIntervalInUnit(schedule.getDelayIntervalInMs(),
                        schedule.getDelayIntervalDisplayUnit()))
                .setDelayIntervalUnit(schedule.getDelayIntervalDisplayUnit())
                .setScheduleTermination(convertStcTerminationDtoToHfTerminationDto(schedule))
                .setNextScheduledTime(schedule.getNextScheduledTime());
    }

    /**
     * TimeUnit conversion truncates toward zero before the int cast. For example, 5,400,000 ms
     * with "Hours" gives 1, not 1.5, and 90,000 ms with "Minutes" gives 1. Unit names must match
     * exactly and are case-sensitive. Any other name throws IllegalStateException, and a null unit
     * makes the string switch throw NullPointerException.
     */
    private int getDelayIntervalInUnit(long delayIntervalInMs, String delayUnit) {
        switch (delayUnit) {
            case "Minutes":
                return (int) TimeUnit.MILLISECONDS.toMinutes(delayIntervalInMs);
            case "Days":
                return (int) TimeUnit.MILLISECONDS.toDays(delayIntervalInMs);
            case "Hours":
                return (int) TimeUnit.MILLISECONDS.toHours(delayIntervalInMs);
            default:
                throw new IllegalStateException("Unknown delay interval unit type: " + delayUnit);
        }
    }

    /**
     * Any termination that is not a DateTermination is cast to IterationsTermination. A third
     * subtype would therefore throw ClassCastException here.
     */
    private HFScheduleTerminationDto convertStcTerminationDtoToHfTerminationDto(Schedule scheduleDto) {
        ScheduleTermination scheduleTermination = scheduleDto.getScheduleTermination();
        HFScheduleTerminationDto hfScheduleDto = new HFScheduleTerminationDto();
        // The type name is chosen with the same instanceof test as the branch below, so the label
        // always matches the field that gets filled in.
        hfScheduleDto.setTerminationType(scheduleTermination instanceof DateTermination ? "DateTermination" : "IterationsTermination");
        if (scheduleTermination instanceof DateTermination) {
            DateTermination dateTermination = (DateTermination) scheduleTermination;
            hfScheduleDto.setLastScheduledTime(dateTermination.getLastScheduledTime());
        } else {
            IterationsTermination iterationsTermination = (IterationsTermination) scheduleTermination;
            hfScheduleDto.setNumberOfIterations(iterationsTermination.getNumberOfIterations());
        }
        return hfScheduleDto;
    }

    /**
     * Only the call sign and the socket name are copied into the new DTO.
     */
    private HfScheduleRecipientIdDto toRecipientIdDto(RecipientId recipientId) {
        HfScheduleRecipientIdDto recipientIdDto = new HfScheduleRecipientIdDto();
        recipientIdDto.setCallSign(recipientId.getCallSign());
        recipientIdDto.setSocketName(recipientId.getSocketName());
        return recipientIdDto;
    }
}
