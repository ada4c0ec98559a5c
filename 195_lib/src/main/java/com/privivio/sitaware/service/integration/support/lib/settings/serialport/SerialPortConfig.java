/*
 * Declares the read-only set of serial line settings a port needs: the port name, the framing and
 * flow-control choices as enum types, and the initial RTS and DTR line states. It has no setters,
 * so each implementation decides where every value comes from.
 */
package com.privivio.sitaware.service.integration.support.lib.settings.serialport;

import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.ParityType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.StopBitsType;

/**
 * Generic interface for configuring a serial port.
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
