/*
 * Handles NMEA data for raw-mode gpsd. GpsdRawModeSocket passes each text token it reads to
 * consumeData. It calls connected or disconnected as the socket comes up or breaks, which sets the
 * status to NOFIX or NO_CONNECTION_TO_DEVICE.
 */
package com.privivio.sitaware.tactical.comms.drivers.gpsd.internal;

import com.privivio.sitaware.tactical.comms.drivers.nmea.NmeaDeviceAdapterBase;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;

/**
 * Class is used to handle incoming NMEA messages when subscribing to GPSD in Raw-mode.
 */
public class NmeaDeviceAdapter extends NmeaDeviceAdapterBase {

    public NmeaDeviceAdapter(Float deviceAccuracy) {
        super(deviceAccuracy);
    }

    public void consumeData(byte[] data, int dataSize) {
        // Decodes only the first dataSize bytes, using the platform default charset.
        consumeSentence(new String(data, 0, dataSize));
    }

    public void connected() {
        setStatus(DeviceStatus.NOFIX);
    }

    public void disconnected() {
        setStatus(DeviceStatus.NO_CONNECTION_TO_DEVICE);
    }

}
