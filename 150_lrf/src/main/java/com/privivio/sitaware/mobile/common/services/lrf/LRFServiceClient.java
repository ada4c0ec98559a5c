package com.privivio.sitaware.mobile.common.services.lrf;

import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceId;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Client to a lrf service.
 */
@Path("/lrf")
public interface LRFServiceClient {

	/**
	 * Triggers an lrf measurement on the device.
	 * @param deviceId the device id
	 */
	@POST
	@Path("/trigger-measurement")
	@Consumes(MediaType.APPLICATION_JSON)
	void triggerMeasurement(LRFDeviceId deviceId);

	/**
	 * Gets all LRF measurements.
	 * @return all Laser Range Finder measurements.
	 */
	@GET
	@Path("/device-measurements")
	@Produces(MediaType.APPLICATION_JSON)
	Collection<LRFMeasurement2> getLrfMeasurements();

	/**
	 * Gets all LRF devices information
	 * @return all Laser Range Finder device information.
	 */
	@GET
	@Path("/device-info")
	@Produces(MediaType.APPLICATION_JSON)
	Collection<LRFDeviceInfo> getLrfDeviceInfo();

	/**
	 * Removes lrf measurement.
	 *
	 * @param lrfMeasurement the lrf measurement
	 */
	@POST
	@Path("/remove-measurement")
	@Consumes(MediaType.APPLICATION_JSON)
	void removeMeasurement(LRFMeasurement2 lrfMeasurement);
}
