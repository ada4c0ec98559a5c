package com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model;

/**
 * A schedule termination after a number of iterations.
 */
public class IterationsTermination extends ScheduleTermination {
	private final int numberOfIterations;

	/**
	 * @param numberOfIterations how many times the schedule runs
	 */
	public IterationsTermination(int numberOfIterations) {
		this.numberOfIterations = numberOfIterations;
	}

	public int getNumberOfIterations() {
		return numberOfIterations;
	}
}
