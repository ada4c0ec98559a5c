package com.privivio.sitaware.tactical.comms.service.networkconfiguration.model;

import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecord;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * A row of the data of a {@link SuccessResponse}.
 */
@XmlSeeAlso({NetworkConfigurationProviderDescriptor.class, NetworkConfigurationRecord.class, Mission.class})
public abstract class Record implements Serializable {
}
