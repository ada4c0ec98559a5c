package com.privivio.sitaware.tactical.comms.drivers.position.lib.io;

import java.util.List;

/**
 * Tells which serial ports to try for a configured port.
 */
public interface ComPortResolver {

    List<String> getPortCandidates(String port);
}
