package com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model;

import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;

import java.util.UUID;

/**
 * A CCM schedule: the data to send to a recipient, the next time it is sent, the delay between
 * two sendings and when the schedule ends.
 */
public class Schedule {
	private final UUID scheduleId;
	private final RecipientId recipientId;
	private final DataSelection dataSelection;
	private final long nextScheduledTime;
	private final ScheduleTermination scheduleTermination;
	private final long delayIntervalInMs;
	private final String delayIntervalDisplayUnit;

	/**
	 * @param scheduleId id of the schedule, null for a schedule not created yet
	 * @param recipientId the recipient of the data
	 * @param dataSelection the data to send
	 * @param nextScheduledTime the next time the data is sent, in milliseconds since the epoch
	 * @param scheduleTermination when the schedule ends
	 * @param delayIntervalInMs the delay between two sendings, in milliseconds
	 * @param delayIntervalDisplayUnit the unit the delay is shown in: "Minutes", "Hours" or "Days"
	 */
	public Schedule(UUID scheduleId, RecipientId recipientId, DataSelection dataSelection, long nextScheduledTime,
			ScheduleTermination scheduleTermination, long delayIntervalInMs, String delayIntervalDisplayUnit) {
		this.scheduleId = scheduleId;
		this.recipientId = recipientId;
		this.dataSelection = dataSelection;
		this.nextScheduledTime = nextScheduledTime;
		this.scheduleTermination = scheduleTermination;
		this.delayIntervalInMs = delayIntervalInMs;
		this.delayIntervalDisplayUnit = delayIntervalDisplayUnit;
	}

	public UUID getScheduleId() {
		return scheduleId;
	}

	public RecipientId getRecipientId() {
		return recipientId;
	}

	public DataSelection getDataSelection() {
		return dataSelection;
	}

	public long getNextScheduledTime() {
		return nextScheduledTime;
	}

	public ScheduleTermination getScheduleTermination() {
		return scheduleTermination;
	}

	public long getDelayIntervalInMs() {
		return delayIntervalInMs;
	}

	public String getDelayIntervalDisplayUnit() {
		return delayIntervalDisplayUnit;
	}
}
