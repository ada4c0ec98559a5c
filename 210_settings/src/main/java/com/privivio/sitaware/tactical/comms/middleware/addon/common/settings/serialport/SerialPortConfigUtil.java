/*
 * Helpers for serial port settings. One turns a stored enum constant name back into the enum. The
 * other wraps a fixed set of values in a SerialPortConfig without a named backing class.
 * SerialPortSocketConfiguration relies on the first to expose its string fields as enum types.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.ParityType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.StopBitsType;

public class SerialPortConfigUtil {

    /**
     * Returns null for a null name. Otherwise Enum.valueOf matches the name exactly against the
     * constant names, so "BAUDRATE_4800" finds BaudRateType.BAUDRATE_4800, while a misspelt or
     * lower-case name throws IllegalArgumentException. Callers cast the result to the enum type
     * they passed in.
     */
    public static Enum<?> getEnum(Class<? extends Enum> enumType, String stringName) {
        return (stringName != null ? Enum.valueOf(enumType, stringName) : null);
    }

    public static SerialPortConfig createSerialPortConfig(final String portName,
                                                          final BaudRateType baudRateType,
                                                          final DataBitsType dataBitsType,
                                                          final StopBitsType stopBitsType,
                                                          final ParityType parityType,
                                                          final FlowControlType flowControlType,
                                                          final boolean initRTS,
                                                          final boolean InitDTR) {
        // The anonymous class captures the final parameters, so each getter returns the value
        // given at creation and the result cannot change afterwards. Null enum arguments are kept
        // and returned as null.
        return new SerialPortConfig() {
            @Override
            public String getPortName() {
                return portName;
            }

            @Override
            public BaudRateType getBaudRateType() {
                return baudRateType;
            }

            @Override
            public DataBitsType getDataBitsType() {
                return dataBitsType;
            }

            @Override
            public StopBitsType getStopBitsType() {
                return stopBitsType;
            }

            @Override
            public ParityType getParityType() {
                return parityType;
            }

            @Override
            public FlowControlType getFlowControlType() {
                return flowControlType;
            }

            @Override
            public boolean getInitRTS() { return initRTS; }

            @Override
            public boolean getInitDTR() { return InitDTR; }
        };
    }
}
