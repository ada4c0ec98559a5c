/*
 * Declares the read-only view of what is needed to open a serial port: the port name, the five
 * line-format choices as enum types, and whether the RTS and DTR signals are raised at
 * initialization. SerialPortConfigUtil builds fixed instances of it, and
 * SerialPortSocketConfiguration implements it through SerialPortTransmissionConfig.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.ParityType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.StopBitsType;

/**
 *     This interface holds the properties needed to be able to connect to a serial port
 */
public interface SerialPortConfig {

    public String getPortName();
    public BaudRateType getBaudRateType();
    public DataBitsType getDataBitsType();
    public StopBitsType getStopBitsType();
    public ParityType getParityType();
    public FlowControlType getFlowControlType();
    public boolean getInitRTS();
    public boolean getInitDTR();
}
