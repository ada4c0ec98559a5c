package com.privivio.sitaware.bm.lrf;

import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;

/**
 * Consumer for reported LRF measurements.
 *
 */
public interface ReportedLRFMeasurementConsumer {

	/**
	 * Called to consume a reported LRF measurement.
	 *
	 * @param lrfMeasurement The LRF Measurement to consume.
	 */
	void consumeReportedLRFMeasurement(LRFMeasurement2 lrfMeasurement);
}
