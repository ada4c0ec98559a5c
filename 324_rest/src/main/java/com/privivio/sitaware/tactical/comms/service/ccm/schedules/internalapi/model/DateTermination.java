package com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model;

/**
 * A schedule termination at a given time.
 */
public class DateTermination extends ScheduleTermination {
	private final long lastScheduledTime;

	/**
	 * @param lastScheduledTime the last time the schedule runs, in milliseconds since the epoch
	 */
	public DateTermination(long lastScheduledTime) {
		this.lastScheduledTime = lastScheduledTime;
	}

	public long getLastScheduledTime() {
		return lastScheduledTime;
	}
}
