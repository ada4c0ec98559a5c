package com.privivio.sitaware.tactical.comms.middleware.addon.common.serialport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.SerialPortSocketConfiguration;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class SerialPortAdapterTest {

    /**
     * On a port that is not open neither line can be read, so the timed waits end with false after
     * their timeout.
     */
    @Test
    void timedSignalWaitsEndAtTheirTimeout() {
        SerialPortSocketConfiguration config = new SerialPortSocketConfiguration();
        config.setPortName("/dev/ttyNone");
        config.setBaudRate("BAUDRATE_9600");
        SerialPortAdapter adapter = new SerialPortAdapter(config, (MonitorConsumer) null);

        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            assertFalse(adapter.awaitCtsDetect(100, true));
            assertFalse(adapter.awaitCarrierDetect(100, true));
        });
    }
}
