package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp;

import com.privivio.sitaware.tactical.comms.drivers.snmp.Trap;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexer;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.PDU;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Base class for RadioSnmp implementations
 */
public abstract class AbstractRadioSnmp implements RadioSnmp {
    private static final Logger logger = LoggerFactory.getLogger(AbstractRadioSnmp.class);

    private final InetAddress remoteAddress;
    private final int remotePort;

    private final SnmpMultiplexer snmpMultiplexer;

    /**
     * Set on the first failed GET and never cleared, so hasError stays true for the rest of this
     * instance's life.
     */
    private boolean errorOccurred;

    /**
     * Volatile so that a change made by start, stop or dispose is seen by TrapWrapper.onTrapEvent
     * when it runs on another thread.
     */
    private volatile boolean active = false;

    public AbstractRadioSnmp(InetAddress localAddress,
                             Integer localPort,
                             InetAddress remoteAddress,
                             int remotePort,
                             SnmpMultiplexerService snmpMultiplexerService,
                             Integer maxSnmpResponseTimeout) {
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;

        logger.info("Initialized with: localAddress={}, localPort={}, remoteAddress={}, remotePort={}",
                localAddress, localPort, remoteAddress, remotePort);

        // The multiplexer is chosen by local port and address. The remote address and port are
        // passed on each call instead.
        snmpMultiplexer = snmpMultiplexerService.getSnmpMultiplexerForPort(localPort, localAddress, maxSnmpResponseTimeout);
    }

    protected void start() {
        logger.info("snmp traps initialized");
    }

    @Override
    public void startListeningForTraps() {
        // This gates only traps wrapped by registerTraps. A trap passed straight to registerTrap
        // is not wrapped and fires whatever this flag is.
        active = true;
    }

    @Override
    public void stopListeningForTraps() {
        active = false;
    }

    protected abstract String getBufferContentSizeOID();

    protected abstract String getTransmitSeqNumberOID();

    /**
     * Get the bytepayloadsInbufferSize from the radio via SNMP
     * @return bytepayloadsInbufferSize from the radio
     * @throws IOException if the get request times out
     */
    @Override
    public Integer getBufferContentSize() throws IOException {
        OID oid = new OID(getBufferContentSizeOID());
        return getInteger(oid);
    }

    /**
     * Get the transmit sequence number from the radio via SNMP
     * @return the transmit sequence number from the radio
     * @throws IOException if the get request times out
     */
    @Override
    public Integer getTransmitSeqNumber() throws IOException {
        OID oid = new OID(getTransmitSeqNumberOID());
        return getInteger(oid);
    }

    /**
     * Register traps on the radio
     * @param traps the list of traps
     * @throws IOException if the trap cannot be registered
     */
    @Override
    public void registerTraps(List<Trap> traps) throws IOException {
        // If one registration throws, the traps before it stay registered and the ones after it
        // are skipped.
        for (Trap trap : traps) {
            registerTrap(new TrapWrapper(trap));
        }
    }

    /**
     * Register a trap on the radio
     * @param trap the trap
     * @throws IOException if the trap cannot be registered
     */
    @Override
    public void registerTrap(Trap trap) throws IOException {
        snmpMultiplexer.registerTrap(trap, remoteAddress, remotePort);
    }

    /**
     * Do a SNMP SetRequest
     * @param oid the oid to set
     * @param value the int value to set
     * @throws IOException if the request fails
     */
    protected void setInteger(OID oid, Integer value) throws IOException {
        snmpMultiplexer.set(oid, new Integer32(value), remoteAddress, remotePort);
    }

    /**
     * Do a SNMP get request and return the result as Integer
     * @param oid the oid in the request
     * @return the parsed response
     * @throws IOException if the request times out
     */
    protected Integer getInteger(OID oid) throws IOException {
        // Returns null rather than throwing when there is no response, no first binding, a Null
        // variable or an unconvertible value. Callers must handle null.
        PDU response = get(oid);
        if (response == null) {
            return null;
        }

        // Only the first binding is read, since the request carries a single OID.
        VariableBinding vb = response.get(0);
        if (vb == null) {
            return null;
        }

        Variable v = vb.getVariable();
        return getVariableValue(v);
    }

    private Integer getVariableValue(Variable v) {
        Integer value = null;
        // An SNMP Null, which an agent sends for an object it does not have, maps to null.
        if (v != null && !(v instanceof Null)) {
            try {
                value = v.toInt();
            } catch (ClassCastException | UnsupportedOperationException e) {
                logger.warn("Could not cast snmp response to Integer: {}", v);
            }
        }

        return value;
    }

    /**
     * Do a SNMP get request returning a PDU object
     * @param oid the oid in the request
     * @return the response PDU
     * @throws IOException if the get request times out
     */
    protected PDU get(OID oid) throws IOException {
        try {
            return snmpMultiplexer.get(oid, remoteAddress, remotePort);
        } catch (IOException e) {
            // The flag is set before rethrowing, so hasError reports the failure even if the
            // caller swallows the exception.
            errorOccurred = true;
            throw new IOException("GET timed out", e);
        }
    }

    /**
     * Used for indicating if communication errors with the radio occurred.
     * @return if communication with the radio worked or not.
     */
    @Override
    public boolean hasError() {
        return errorOccurred;
    }

    @Override
    public void dispose() {
        // This only stops trap delivery. Registered traps and the multiplexer are not released
        // here.
        active = false;
    }

    private class TrapWrapper extends Trap {
        private Trap wrappedTrap;

        public TrapWrapper(Trap wrappedTrap) {
            super(wrappedTrap);
            this.wrappedTrap = wrappedTrap;
        }

        @Override
        public void onTrapEvent() {
            if (active) {
                wrappedTrap.onTrapEvent();
            }
        }
    }
}
