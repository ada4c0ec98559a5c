/*
 * Enumerates the three ways a sensor reading can be compared against its threshold.
 */
package com.privivio.sitaware.tactical.comms.service.sensornotification.model;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

@JapiAnnotations.SDKUsersImplement
public enum ThresholdComparator {
    LOWER_THAN, EQUAL_TO, GREATER_THAN
}
