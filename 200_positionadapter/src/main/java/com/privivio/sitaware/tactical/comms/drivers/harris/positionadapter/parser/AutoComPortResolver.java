/*
 * Chooses which serial ports to try for position data and lets a caller check whether a port is
 * sending GPS information. An explicit port name comes back as the only candidate. "Auto", in any
 * letter case, yields every port the system reports, minus the ports named explicitly in the
 * driver configurations. The exclusions are fixed when the resolver is built. waitForGpsData puts
 * a consumer on an adapter that releases a one-shot latch when GPS text arrives, and then blocks
 * for up to ten seconds.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parser;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisComPositionConfig;
import com.privivio.sitaware.service.integration.support.lib.serialport.SerialPortAdapter;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.ComPortResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * By default looks for COM ports other than those used by the driver, unless port is explicitly set.
 */
public class AutoComPortResolver implements ComPortResolver {

    private final static String AUTO_PORT = "Auto";
    private final static Logger logger = LoggerFactory.getLogger(AutoComPortResolver.class);
    private final CopyOnWriteArrayList<String> excludedPorts;

    public AutoComPortResolver(Collection<HarrisComPositionConfig> configs) {
        excludedPorts = new CopyOnWriteArrayList<>();
        for (HarrisComPositionConfig config : configs) {
            // Configurations set to Auto add nothing. A port named by several configurations is
            // added more than once, which removeAll still handles.
            if (!isAutoPort(config.getPort())) {
                excludedPorts.add(config.getPort());
            }
        }
    }

    @Override
    public List<String> getPortCandidates(String port) {
        if (isAutoPort(port)) {
            try {
                List<String> portCandidates = new ArrayList<>(Arrays.asList(SerialPortAdapter.getPortNames()));
                // removeAll drops every occurrence of an excluded name.
                portCandidates.removeAll(excludedPorts);

                return portCandidates;
            } catch (Exception ex) {
                // After a failure the method falls through, so the literal "Auto" comes back as
                // the single candidate.
                logger.error("Unable to resolve COM port from registry", ex);
            }
        }

        List<String> result = new ArrayList<>();
        result.add(port);
        return result;
    }

    public boolean waitForGpsData(SerialPortAdapter adapter) {
        CountDownLatch latch = new CountDownLatch(1);
        adapter.setDataConsumer( new GpsInfoConsumer( new LatchCountDown( this, latch ) ) );
        try {
            // Returns true only if GPS text counted the latch down within ten seconds. A timeout
            // or an interruption gives false.
            return latch.await( 10, TimeUnit.SECONDS );
        }
        catch ( Exception e ) {
            return false;
        }
    }

    private static boolean isAutoPort(String port) {
        // A null port is never Auto, because equalsIgnoreCase(null) returns false.
        return AUTO_PORT.equalsIgnoreCase(port);
    }

}
