/*
 * Thin NmeaDeviceAdapterBase subclass that lets the port wrapper set the device status: NOFIX on
 * connect and NO_CONNECTION_TO_DEVICE on disconnect.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmeaadapter.a;

import com.privivio.sitaware.tactical.comms.drivers.nmea.NmeaDeviceAdapterBase;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;

public class NmeaDeviceAdapter extends NmeaDeviceAdapterBase {

    public void markNoFix() {
        setStatus(DeviceStatus.NOFIX);
    }

    public void markDisconnected() {
        setStatus(DeviceStatus.NO_CONNECTION_TO_DEVICE);
    }

    public static int initFlag = 0;
}
