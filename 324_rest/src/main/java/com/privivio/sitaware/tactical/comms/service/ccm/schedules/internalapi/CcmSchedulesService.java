package com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi;

import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.Schedule;

import java.util.List;
import java.util.UUID;

/**
 * The CCM schedules: data sent to a recipient again and again, at a set delay, until the schedule ends.
 */
public interface CcmSchedulesService {

    Schedule createSchedule(Schedule schedule);

    List<Schedule> getSchedules(String recipientName);

    void removeSchedule(UUID id);
}
