package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigurationBase;

import java.io.IOException;

/**
 * Factory creating RadioSnmp instances from a socket configuration
 */
public interface SnmpFactory<TSnmp extends RadioSnmp, TConfiguration extends SocketConfigurationBase> {

    /**
     * Create SNMP communication for the given configuration
     * @param configuration the socket configuration
     * @return the created snmp communication
     * @throws IOException if the snmp communication cannot be created
     */
    TSnmp create(TConfiguration configuration) throws IOException;
}
