package com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model;

/**
 * When a schedule ends: at a given time ({@link DateTermination}) or after a number of iterations
 * ({@link IterationsTermination}).
 */
public abstract class ScheduleTermination {
}
