package com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer;

import com.privivio.sitaware.tactical.comms.drivers.snmp.Trap;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * The SnmpMultiplexer is responsible for allowing multiple clients, e.g. peers, to register traps on
 * the same UDP port.
 * <p>
 * The implementation uses asynchronous SNMPv2c calls with a thread barrier for synchronous behavior.
 */
public interface SnmpMultiplexer {

    /**
     * Register traps for a remote address.
     *
     * @param traps list of traps to register
     * @param remoteAddress all traps are registered with the same remote address
     * @param remotePort the remote port the registration is sent to
     * @throws IOException the traps could not be registered
     */
    void registerTraps(List<Trap> traps, InetAddress remoteAddress, int remotePort) throws IOException;

    /**
     * Register trap for a remote address.
     *
     * @param trap trap to register
     * @param remoteAddress the remote address trap is registered with 
     * @param remotePort the remote port the registration is sent to
     * @throws IOException the trap could not be registered
     */
    void registerTrap(Trap trap, InetAddress remoteAddress, int remotePort) throws IOException;

    /**
     * Unregister traps.
     *
     * @param traps list of traps to unregister
     * @param remoteAddress all traps are unregistered for the same remoteAddress
     */
    void unregisterTraps(List<Trap> traps, InetAddress remoteAddress);

    /**
     * UnRegister a single trap for a remote address.
     *
     * @param trap trap to unregister
     * @param remoteAddress the remote address trap is unregistered for
     */
    void unregisterTrap(Trap trap, InetAddress remoteAddress);

    /**
     * Perform a set call for a remote address.
     *
     * @param oid for the set call
     * @param variable containing value to set
     * @param remoteAddress the remote address we perform a set on
     * @param remotePort the remote port the request is sent to
     * @throws IOException the set failed
     */
    void set(OID oid, Variable variable, InetAddress remoteAddress, int remotePort) throws IOException;

    /**
     * Perform a get call for a remote address.
     *
     * @param oid for the get call
     * @param remoteAddress the remote address we perform a get on
     * @param remotePort the remote port the request is sent to
     * @return Pdu containing the response
     * @throws IOException the get failed
     */
    PDU get(OID oid, InetAddress remoteAddress, int remotePort) throws IOException;

}
