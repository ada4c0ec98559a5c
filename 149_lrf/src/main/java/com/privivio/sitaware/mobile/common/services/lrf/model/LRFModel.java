/*
 * Serializable LRF measurement type adding nothing beyond LRFMeasurement2.
 */
package com.privivio.sitaware.mobile.common.services.lrf.model;

import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;

import java.io.Serializable;

public class LRFModel extends LRFMeasurement2 implements Serializable {
}
