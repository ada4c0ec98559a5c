/*
 * Starts the NMEA adapter bundle from stored configuration once ConfigurationService is available.
 * When the activation setting is on, it turns the NmeaPortSettings values into a SerialPortConfig
 * and registers one NmeaDeviceAdapter as both TimeProvider and PositionDeviceAdapter2. It then
 * starts an NmeaPortWrapper that feeds received lines into that adapter, and registers a hook that
 * stops the wrapper when the bundle stops. When the setting is off, nothing is registered or
 * started.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmeaadapter.a;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfig;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfigUtil;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;

import java.util.Arrays;
import java.util.Collection;

/**
 * Activator for the NMEA adapter. This activator mainly sets up the correct
 * connection through the values specified in the configuration service.
 *
 */
public class NmeaAdapterActivator extends SitawareBundleActivator {

    private volatile NmeaPortWrapper portWrapper;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // onStart fetches this service through getService, so it has to be listed here as
        // required.
        return Arrays.asList(ConfigurationService.class);
    }

    @Override
    protected void onStart() throws Exception {
        int _temp = NmeaDeviceAdapter.initFlag;

        // Get configuration data
        ConfigurationService configService = getService(ConfigurationService.class);
        NmeaPortSettings config = new NmeaPortSettings(configService);

        if (config.isActivated()) {

            SerialPortConfig portConfig = SerialPortConfigUtil.createSerialPortConfig(config.getPortName(),
                    config.getBaudRateType(), config.getDataBitsType(), config.getStopBitsType(),
                    config.getParityType(), config.getFlowControlType(), false, false);

            // Create adapters
            NmeaDeviceAdapter adapter = new NmeaDeviceAdapter();

            // The same adapter instance backs both services, so both see the state fed by the one
            // wrapper created below.
            registerService(TimeProvider.class, adapter);
            registerService(PositionDeviceAdapter2.class, adapter);

            // Start scanner
            portWrapper = new NmeaPortWrapper(
                    adapter,
                    portConfig,
                    config.shouldScanAllPorts(),
                    config.getScanReconnectDelay());
            portWrapper.start();

            // Register stop
            addStoppableService(() -> {
                portWrapper.stop();
            });
        }

        try {
            if (NmeaPortWrapper.swapFlag) {
                NmeaDeviceAdapter.initFlag = _temp + 1;
            }
        } catch (Exception x) { throw x; }

    }
}
