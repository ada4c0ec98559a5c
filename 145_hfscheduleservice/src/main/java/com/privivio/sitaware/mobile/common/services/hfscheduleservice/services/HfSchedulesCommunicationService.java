/*
 * Converts HfScheduleDto input into CCM Schedule objects and forwards schedule lookups, creation
 * and removal to a CcmSchedulesService. The HF data API comes in through the constructor, but the
 * CCM service is set separately through setCcmApiService, which must happen before getSchedules,
 * createSchedule or removeSchedule, since those dereference it. The conversion copies recipient
 * fields into a RecipientId, turns the data selection into the CCM form through the HF data API,
 * turns the delay into milliseconds and picks the termination by its type string.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice.services;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataServiceApi;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto.HFScheduleTerminationDto;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto.HfScheduleDto;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto.HfScheduleRecipientIdDto;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.CcmSchedulesService;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.DateTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.IterationsTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.Schedule;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.ScheduleTermination;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The HfScheduleCommunicationService is responsible for abstracting the communication with
 * operations of the CcmScheduleApi and HF data service APIs
 */
@Singleton
public class HfSchedulesCommunicationService {

    /**
     * Null until setCcmApiService is called.
     */
    private CcmSchedulesService ccmSchduleApi;
    private HFDataServiceApi hfDataService;

    @Inject
    public HfSchedulesCommunicationService(HFDataServiceApi hfDataServiceApi) {
        this.hfDataService = hfDataServiceApi;
    }

    /**
     * Sets the ccm schedules service.
     *
     * @param ccmSchduleApi the ccm schedule api
     */
    public void setCcmApiService(CcmSchedulesService ccmSchduleApi) {
        this.ccmSchduleApi = ccmSchduleApi;
    }

    /**
     * Gets schedules.
     *
     * @param recipientName the recipient name
     * @return the schedules
     */
    public List<Schedule> getSchedules(String recipientName) {
        return ccmSchduleApi.getSchedules(recipientName);
    }

    /**
     * Creates an HF schedule for the recipient
     *
     * @param hfScheduleDto the hf schedule model
     * @return the schedule
     */
    public Schedule createSchedule(HfScheduleDto hfScheduleDto) {
        Schedule schedule = convertHfScheduleDtoToSTCSchedule(hfScheduleDto);

        return ccmSchduleApi.createSchedule(schedule);
    }

    /**
     * Method to remove schedule
     */
    public void removeSchedule(UUID id) {
        ccmSchduleApi.removeSchedule(id);
    }

    /**
     * Method to create STC Schedule from Hf Schedule object
     */
    public Schedule convertHfScheduleDtoToSTCSchedule(HfScheduleDto hfScheduleDto){
        // The first Schedule argument is passed as null; the delay goes in as milliseconds while
        // the original unit string is passed as well.
        return new Schedule(null, createRecipientId(hfScheduleDto.getRecipient()),
                hfDataService.createDataSelection(hfScheduleDto.getDataSelection()),
                hfScheduleDto.getNextScheduledTime(), createScheduleTermination(hfScheduleDto),
                getDelayIntervalInMs(hfScheduleDto.getDelayInterval(), hfScheduleDto.getDelayIntervalUnit()),
                hfScheduleDto.getDelayIntervalUnit());
    }

    private RecipientId createRecipientId(HfScheduleRecipientIdDto recipientIdDto) {
        RecipientId recipientId = new RecipientId();
        recipientId.setCallSign(recipientIdDto.getCallSign());
        recipientId.setSocketName(recipientIdDto.getSocketName());

        return recipientId;
    }

    /**
     * Unit names are matched exactly and case-sensitively: for example 3 with "Hours" gives 3 ×
     * 3,600,000 = 10,800,000 ms, while "hours" or "Seconds" falls to the default and throws. A
     * null unit or a null interval throws NullPointerException, from the switch and from the
     * unboxing.
     */
    private long getDelayIntervalInMs(Integer delayInterval, String delayUnit) {
        switch (delayUnit) {
            case "Minutes":
                return TimeUnit.MINUTES.toMillis(delayInterval);
            case "Days":
                return TimeUnit.DAYS.toMillis(delayInterval);
            case "Hours":
                return TimeUnit.HOURS.toMillis(delayInterval);
            default:
                throw new IllegalStateException("Unknown delay interval unit type: " + delayUnit);
        }
    }

    private ScheduleTermination createScheduleTermination(HfScheduleDto hfScheduleDto) {
        HFScheduleTerminationDto scheduleTermination = hfScheduleDto.getScheduleTermination();
        // Only the exact string "DateTermination" selects a date end; every other type builds an
        // IterationsTermination from the iteration count. A null termination or null type throws
        // NullPointerException.
        if (scheduleTermination.getTerminationType().equals("DateTermination")) {
            return new DateTermination(hfScheduleDto.getScheduleTermination().getLastScheduledTime());
        } else {
            return new IterationsTermination(scheduleTermination.getNumberOfIterations());
        }
    }
}
