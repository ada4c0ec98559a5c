package com.privivio.sitaware.tactical.comms.service.systemstatus.model;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Abstract class representing a row in a table. A table row may have multiple cells where
 * each cell contains a {@link SimpleRecord}
 *
 */
@XmlSeeAlso({SimpleRecord.class, SystemStatusItem.class})
@JapiAnnotations.SDKUsersImplement
public abstract class Record implements Serializable {
}
