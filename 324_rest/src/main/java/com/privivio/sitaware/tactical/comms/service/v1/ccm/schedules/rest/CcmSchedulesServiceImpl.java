package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest;

import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.CcmSchedulesService;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.DateTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.IterationsTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.Schedule;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.ScheduleTermination;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The CCM schedules of the STC: each schedule's data is sent to its recipient at its next scheduled time, and again
 * after each delay, until its termination ends it; an ended schedule is removed.
 */
public class CcmSchedulesServiceImpl implements CcmSchedulesService, StoppableService {
    private static final Logger logger = LoggerFactory.getLogger(CcmSchedulesServiceImpl.class);

    private final Map<UUID, Schedule> schedules = new ConcurrentHashMap<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Supplier<CommunicationControlService> communicationControlService;

    /**
     * @param communicationControlService the service the data is sent through, null while there is none
     */
    public CcmSchedulesServiceImpl(Supplier<CommunicationControlService> communicationControlService) {
        this.communicationControlService = communicationControlService;
    }

    @Override
    public Schedule createSchedule(Schedule schedule) {
        Schedule created = new Schedule(UUID.randomUUID(), schedule.getRecipientId(), schedule.getDataSelection(),
                schedule.getNextScheduledTime(), schedule.getScheduleTermination(), schedule.getDelayIntervalInMs(),
                schedule.getDelayIntervalDisplayUnit());
        schedules.put(created.getScheduleId(), created);
        plan(created);
        return created;
    }

    /**
     * @param recipientName the recipient as "callSign@socketName", or a call sign for its schedules on every socket
     */
    @Override
    public List<Schedule> getSchedules(String recipientName) {
        return schedules.values().stream()
                .filter(schedule -> schedule.getRecipientId().toString().equals(recipientName)
                        || schedule.getRecipientId().getCallSign().equals(recipientName))
                .collect(Collectors.toList());
    }

    @Override
    public void removeSchedule(UUID id) {
        schedules.remove(id);
    }

    @Override
    public void stopService() {
        executor.shutdownNow();
    }

    private void plan(Schedule schedule) {
        executor.schedule(() -> run(schedule), schedule.getNextScheduledTime() - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Sends the schedule's data, unless it was removed or replaced meanwhile, and plans its next sending.
     */
    private void run(Schedule schedule) {
        if (schedules.get(schedule.getScheduleId()) != schedule) {
            return;
        }
        CommunicationControlService ccm = communicationControlService.get();
        try {
            if (ccm == null) {
                logger.warn("No communication control to send schedule {} to {}", schedule.getScheduleId(), schedule.getRecipientId());
            } else {
                ccm.startTransfer(schedule.getRecipientId(), schedule.getDataSelection(), TransmissionPriority.Routine, 0);
            }
        } catch (RuntimeException e) {
            logger.warn("Schedule {} could not be sent to {}", schedule.getScheduleId(), schedule.getRecipientId(), e);
        }
        Schedule next = next(schedule);
        if (next == null) {
            schedules.remove(schedule.getScheduleId(), schedule);
        } else if (schedules.replace(schedule.getScheduleId(), schedule, next)) {
            plan(next);
        }
    }

    /**
     * @return the schedule after one sending: its next time one delay later, one iteration less; null when the sending
     * was its last
     */
    static Schedule next(Schedule schedule) {
        long nextScheduledTime = schedule.getNextScheduledTime() + schedule.getDelayIntervalInMs();
        ScheduleTermination termination = schedule.getScheduleTermination();
        if (termination instanceof IterationsTermination) {
            termination = new IterationsTermination(((IterationsTermination) termination).getNumberOfIterations() - 1);
            if (((IterationsTermination) termination).getNumberOfIterations() <= 0) {
                return null;
            }
        } else if (nextScheduledTime > ((DateTermination) termination).getLastScheduledTime()) {
            return null;
        }
        return new Schedule(schedule.getScheduleId(), schedule.getRecipientId(), schedule.getDataSelection(), nextScheduledTime,
                termination, schedule.getDelayIntervalInMs(), schedule.getDelayIntervalDisplayUnit());
    }
}
