/*
 * Static helpers that turn raw settings into serial port values: one maps a stored enum constant
 * name back to its enum, and the other wraps a fixed set of values in a SerialPortConfig.
 */
package com.privivio.sitaware.service.integration.support.lib.settings.serialport;

import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.ParityType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.StopBitsType;

// Utility class for serial port configuration.
public class SerialPortConfigUtil {

    /**
     * Looks up the constant whose name() equals stringName exactly, so "BAUDRATE_4800" with
     * BaudRateType.class yields BaudRateType.BAUDRATE_4800. A null name gives null instead of an
     * exception. Any other string that is not an exact, case-sensitive constant name makes
     * Enum.valueOf throw IllegalArgumentException.
     */
    public static <T extends Enum<T>> T getEnum(final Class<T> enumType, String stringName) {
        return (stringName != null) ? Enum.valueOf(enumType, stringName) : null;
    }

    /**
     * Returns an anonymous implementation whose getters read the captured final parameters, so the
     * values cannot change after creation. Nothing is checked, and null arguments come back from
     * the getters as null.
     */
    public static SerialPortConfig createSerialPortConfig(
            final String portName,
            final BaudRateType baudRateType,
            final DataBitsType dataBitsType,
            final StopBitsType stopBitsType,
            final ParityType parityType,
            final FlowControlType flowControlType,
            final boolean initRTS,
            final boolean InitDTR) {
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
            public boolean getInitRTS() {
                return initRTS;
            }

            @Override
            public boolean getInitDTR() {
                return InitDTR;
            }
        };
    }
}
