/*
 * Turns a position configuration object into a PositionConnector. A Harris ASCII remote COM config
 * becomes a serial port connector on that config's port and baud rate. Any other object, including
 * null, is rejected with IllegalArgumentException.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.position.settings.HarrisAsciiRemotePositionComConfig;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.serial.HarrisAsciiRemoteSerialPortConnector;

/**
 * Factory for connectors
 */
public class ConnectorFactory {

    public static PositionConnector create(Object config) {
        if (config instanceof HarrisAsciiRemotePositionComConfig) {
            return createFromConfig((HarrisAsciiRemotePositionComConfig) config);
        } else {
            // The message includes the config's class, or [none] for null, which helps trace a
            // wrong setting type.
            throw new IllegalArgumentException("Unknown configuration type: " + (config != null ? config.getClass() : "[none]"));
        }
    }

    private static PositionConnector createFromConfig(HarrisAsciiRemotePositionComConfig config) {
        // The baud rate is converted with convertToJssc before it is handed to the serial port
        // connector.
        return new HarrisAsciiRemoteSerialPortConnector(config.getPort(), config.getBaudRate().convertToJssc());
    }

}
