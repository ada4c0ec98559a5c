/*
 * Shares one snmp4j session per local address and port among many callers, sending trap
 * registrations, gets and sets, and dispatching incoming traps to the registered Trap objects.
 * setupSnmpIfNeeded builds the session lazily, and every public call except unregistering runs it
 * first. Each request is sent asynchronously under the instance lock with a fresh id kept in
 * outstanding. The caller then blocks on a semaphore that the response listener releases after
 * storing an error or a result. A trap enters registeredTraps only once the agent answers its SET,
 * and TrapHandler looks incoming traps up there by sender address and OID.
 */
package com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.internal;

import com.privivio.sitaware.tactical.comms.drivers.snmp.Trap;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexer;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpMultiplexerImpl implements SnmpMultiplexer {
    private static final Logger logger = LoggerFactory.getLogger(SnmpMultiplexerImpl.class);

    /**
     * Retransmission settings for every target: one first attempt plus up to two retries, each
     * waiting 1500 ms, so snmp4j can take about 4500 ms before it reports a timeout to the
     * listener.
     */
    private static final int SNMP_RETRIES = 2;
    private static final long SNMP_TIMEOUT = 1500L;

    private final int localPort;
    private final InetAddress inetAddress;
    /**
     * Targets keyed by remote address text and port, for example the address followed by " - 161",
     * so each remote endpoint is configured only once.
     */
    private final Map<String, CommunityTarget> targetMap = new HashMap<>();
    /**
     * Unbound UDP mapping on an ephemeral local port; get and set are sent explicitly through it,
     * so their responses arrive on that port instead of the bound local port.
     */
    private TransportMapping variableTransport;
    private Snmp snmp = null;
    /**
     * Ids of requests still waiting for a response; guarded by the instance monitor and used by
     * the listener to complete each request at most once.
     */
    private final Set<Object> outstanding = new HashSet<>();
    /**
     * Traps confirmed by their agent, keyed by createKeyForTrap; guarded by their own monitor so
     * TrapHandler can read them without the instance lock.
     */
    private final Map<String, Trap> registeredTraps = new HashMap<>();
    /**
     * Wait limit in milliseconds for a registration response; get and set wait five times as long.
     */
    private Integer maxSnmpResponseTimeout;

    SnmpMultiplexerImpl(int localPort, InetAddress inetAddress, Integer maxSnmpResponseTimeout) {
        this.maxSnmpResponseTimeout = maxSnmpResponseTimeout;

        logger.debug("Constructed: {} {}", localPort, inetAddress);
        this.localPort = localPort;
        this.inetAddress = inetAddress;
    }

    @Override
    public void registerTraps(List<Trap> traps, InetAddress remoteAddress, int remotePort) throws IOException {
        // Every trap is tried even after a failure; for example, three traps with one failing
        // leave two registered and throw a single IOException that reports (1).
        int numberOfFails = 0;
        for (Trap trap : traps) {
            try {
                registerTrap(trap, remoteAddress, remotePort);
            } catch (IOException e) {
                numberOfFails++;
            }
        }

        if (numberOfFails > 0) {
            throw new IOException("Failed to register some traps (" + numberOfFails + ")");
        }
    }

    @Override
    public void registerTrap(Trap trap, InetAddress remoteAddress, int remotePort) throws IOException {
        // Built from the trap's first binding OID and the remote endpoint, and reused in log lines
        // and in error messages.
        String description = "oid=" + trap.getPdu().get(0).getOid().toString() + ", remoteAddress=" + remoteAddress + ", remotePort=" + remotePort;
        logger.info("registerTrap: {}", description);

        setupSnmpIfNeeded();
        Target target = getTarget(remoteAddress, remotePort);

        try {
            registerTrapAsynchronously(description, trap, target, remoteAddress, remotePort);
        } catch (IOException e) {
            throw new IOException("Failed to register trap " + trap, e);
        }
    }

    @Override
    public void unregisterTraps(List<Trap> traps, InetAddress remoteAddress) {
        for (Trap trap : traps) {
            unregisterTrap(trap, remoteAddress);
        }
    }

    @Override
    public void unregisterTrap(Trap trap, InetAddress remoteAddress) {
        // Only the local entry is removed and nothing is sent to the agent, so later traps for
        // this address and OID are logged as unexpected. The key has no port, so this drops the
        // entry whichever port it was registered through.
        synchronized (registeredTraps) {
            registeredTraps.remove(createKeyForTrap(remoteAddress, trap.getPdu().get(0).getOid().toString()));
        }
    }

    /**
     * Performs an asynchronous registering. This is made synchronous by using
     * a multithread barrier.
     */
    private void registerTrapAsynchronously(String description, Trap trap, Target target, InetAddress remoteAddress, int remotePort) throws IOException {

        // One-element arrays let the listener, which runs on an snmp4j thread, hand an error back
        // to the thread waiting here.
        final IOException[] ioException = {null};

        // The semaphore starts with no permits, so tryAcquire blocks until the listener releases
        // one.
        final Semaphore semaphore = new Semaphore(0, true);

        // Adding the id and sending under the instance lock guarantees the id is present before
        // onResponse, which takes the same lock, can handle the reply. The lock is released before
        // waiting so that the listener can get in.
        synchronized (this) {
            final Object id = new Object();

            outstanding.add(id);

            snmp.set(trap.getPdu(), target, id,
                    new TrapResponseListener(description, semaphore, ioException, trap, remoteAddress, remotePort));
        }

        try {
            synchronized (semaphore) {
                // For example, a limit of 2000 ms fails a registration that gets no answer within
                // 2 s. Its id stays in outstanding, so a later reply is still handled and can
                // still register the trap.
                if (!semaphore.tryAcquire(1, maxSnmpResponseTimeout, TimeUnit.MILLISECONDS)) {
                    throw new IOException("registerTrap timed out for " + description);
                }
            }
        } catch (InterruptedException e) {
            throw new IOException("registerTrap failed", e);
        }
        // Read only after the permit is acquired; the listener's release makes the stored error
        // visible here.
        if (ioException[0] != null) {
            throw ioException[0];

        }
    }

    @Override
    public void set(OID oid, Variable variable, InetAddress remoteAddress, int remotePort) throws IOException {
        String description = "oid=" + oid + ", variable=" + variable + ", remoteAddress=" + remoteAddress + ", remotePort=" + remotePort;
        logger.info("set: {}", description);

        setupSnmpIfNeeded();

        // The reply PDU from getAndSetAsynchronously is dropped, so for a set only a thrown error
        // is reported to the caller.
        PDU pdu = new PDU();
        pdu.add(new VariableBinding(oid, variable));
        pdu.setType(PDU.SET);
        try {
            getAndSetAsynchronously(description, remoteAddress, remotePort, pdu);
        } catch (IOException e) {
            throw new IOException("Failed to set " + oid, e);
        }
    }

    @Override
    public PDU get(OID oid, InetAddress remoteAddress, int remotePort) throws IOException {
        String description = "oid=" + oid + ", remoteAddress=" + remoteAddress + ", remotePort=" + remotePort;
        logger.info("get: {}", description);
        setupSnmpIfNeeded();

        PDU pdu = new PDU();
        pdu.add(new VariableBinding(oid));
        pdu.setType(PDU.GET);

        try {
            return getAndSetAsynchronously(description, remoteAddress, remotePort, pdu);
        } catch (IOException e) {
            throw new IOException("Failed to get", e);
        }
    }

    /**
     * Trap key made of the host address text, a hyphen, and the dotted OID. Registration,
     * unregistering and TrapHandler all build it here, so the OID must be formatted the same way
     * in each.
     */
    private final static String createKeyForTrap(InetAddress inetAddress, String oid) {
        return inetAddress.getHostAddress() + "-" + oid;
    }

    /**
     * Synchronized so that concurrent first calls create only one Snmp. The notification mapping
     * is bound to the configured local address and port so traps from agents arrive there, and
     * listen starts receiving on both mappings.
     */
    private synchronized void setupSnmpIfNeeded() throws IOException {
        if (snmp == null) {
            logger.debug("Initialized: {} {}", localPort, inetAddress);

            UdpAddress address = new UdpAddress(inetAddress, localPort);
            TransportMapping notificationTransport = new DefaultUdpTransportMapping(address);

            snmp = new Snmp(notificationTransport);

            variableTransport = new DefaultUdpTransportMapping();
            snmp.addTransportMapping(variableTransport);

            TrapHandler trapHandler = new TrapHandler();
            snmp.addCommandResponder(trapHandler);
            snmp.listen();
        }
    }

    private Target getTarget(InetAddress remoteAddress, int remotePort) {
        // This key uses InetAddress.toString, unlike the trap key. No lock is held while a new
        // target is built, so two threads may each build one; both are configured the same way and
        // the later put wins.
        String key = remoteAddress.toString() + " - " + remotePort;
        CommunityTarget target;
        synchronized (targetMap) {
            target = targetMap.get(key);
        }

        if (target == null) {

            UdpAddress targetAddress = new UdpAddress(remoteAddress, remotePort);

            target = new CommunityTarget();

            target.setCommunity(new OctetString("private"));
            target.setAddress(targetAddress);
            target.setRetries(SNMP_RETRIES);
            target.setTimeout(SNMP_TIMEOUT);
            target.setVersion(SnmpConstants.version2c);
            synchronized (targetMap) {
                targetMap.put(key, target);
            }
        }

        return target;
    }

    /**
     * Shared by get and set: sends the PDU through variableTransport and returns the response PDU,
     * or throws on an error, a timeout or an interruption.
     */
    private PDU getAndSetAsynchronously(String description, InetAddress remoteAddress, int remotePort, PDU pdu) throws IOException {

        final IOException[] ioException = {null};
        final PDU[] pdus = {null};

        final Semaphore semaphore = new Semaphore(0, true);

        synchronized (this) {
            final Object id = new Object();
            outstanding.add(id);
            snmp.send(pdu, getTarget(remoteAddress, remotePort), variableTransport, id,
                    new NonTrapResponseListener(description, semaphore, ioException, pdus)
            );
        }

        try {
            synchronized (semaphore) {
                // Waits five times the registration limit; for example, 2000 ms gives 10000 ms.
                if (!semaphore.tryAcquire(maxSnmpResponseTimeout * 5, TimeUnit.MILLISECONDS)) {
                    throw new IOException("No response within wait period for " + description);
                }
            }
        } catch (InterruptedException e) {
            throw new IOException("getAndSetAsynchronously semaphore.tryAcquire failed", e);
        }

        if (ioException[0] != null) {
            throw ioException[0];
        }

        // Never null here, because the permit comes either after a stored error, which was thrown
        // above, or after a stored response.
        return pdus[0];

    }

    /**
     * Common completion logic: it records a failure or passes success to the subclass, and it
     * always wakes the waiting caller.
     */
    private abstract class CommonResponseListener implements ResponseListener {

        private final String description;
        private final Semaphore semaphore;
        private final IOException[] ioException;

        public CommonResponseListener(String description, Semaphore semaphore, IOException[] ioException) {
            this.description = description;
            this.semaphore = semaphore;
            this.ioException = ioException;
        }

        abstract void atSuccess(ResponseEvent responseEvent);

        protected void atFailure(ResponseEvent responseEvent) {
            logger.info("response failed. {}. responseEvent={}", getDescription(), responseEvent);
        }

        @Override
        public void onResponse(ResponseEvent responseEvent) {
            synchronized (SnmpMultiplexerImpl.this) {
                // Events whose id is already gone are skipped, so a request completes and the
                // semaphore is released at most once.
                if (outstanding.remove(responseEvent.getUserObject())) {
                    try {
                        if (responseEvent.getError() != null) {
                            ioException[0] = new IOException("get failed for " + description, responseEvent.getError());
                            atFailure(responseEvent);
                        } else if (responseEvent.getResponse() == null) {
                            ioException[0] = new IOException("get failed for " + description + ". No ResponseEvent", responseEvent.getError());
                            atFailure(responseEvent);
                        } else {
                            atSuccess(responseEvent);
                        }

                    } finally {
                        // Placed in finally so the caller wakes even if the subclass hook throws.
                        semaphore.release();
                    }
                }
            }
        }

        public String getDescription() {
            return description;
        }

    }

    private class TrapResponseListener extends CommonResponseListener {
        private Trap trap;
        private InetAddress remoteAddress;
        private final int remotePort;

        public TrapResponseListener(String description, Semaphore semaphore, IOException[] ioException, Trap trap, InetAddress remoteAddress, int remotePort) {
            super(description, semaphore, ioException);
            this.trap = trap;
            this.remoteAddress = remoteAddress;
            this.remotePort = remotePort;
        }

        @Override
        void atSuccess(ResponseEvent responseEvent) {
            logger.info("Trap registration succeded. {}", getDescription());
            // Runs while onResponse holds the instance lock, and also takes the registeredTraps
            // lock, just as TrapHandler does.
            synchronized (registeredTraps) {
                // Add to registration for receiving traps
                registeredTraps.put(createKeyForTrap(remoteAddress, trap.getPdu().get(0).getOid().toString()), trap);
            }
        }
    }

    /**
     * Completes a get or set by handing the response PDU to the waiting caller through the shared
     * array.
     */
    private class NonTrapResponseListener extends CommonResponseListener {
        private final PDU[] pdus;


        public NonTrapResponseListener(String description, Semaphore semaphore, IOException[] ioException, PDU[] pdus) {
            super(description, semaphore, ioException);
            this.pdus = pdus;
        }

        @Override
        void atSuccess(ResponseEvent responseEvent) {
            logger.info("get/set succeded. {} pdu={}", getDescription(), responseEvent.getResponse());
            pdus[0] = responseEvent.getResponse();
        }

    }

    /**
     * Receives each PDU arriving on the session and, when the sender and OID are registered, calls
     * the matching trap's onTrapEvent.
     */
    private class TrapHandler implements CommandResponder {

        @Override
        public void processPdu(CommandResponderEvent commandResponderEvent) {
            logger.debug("Trap received: {}", commandResponderEvent);

            PDU pdu = commandResponderEvent.getPDU();
            String oid;
            if (pdu instanceof org.snmp4j.PDUv1) {
                PDUv1 v1pdu = (PDUv1) pdu;
                // SNMPv1 traps are mapped to "<enterprise>.0.<specific trap>"
                oid = v1pdu.getEnterprise().format() + ".0." + v1pdu.getSpecificTrap();
            } else {
                // For other PDU versions, the first binding's OID serves as the trap identity.
                oid = pdu.get(0).getOid().toString();
            }

            // The key uses the UDP peer's address, not any address carried inside the PDU,
            // together with the OID.
            String key = createKeyForTrap(((UdpAddress) commandResponderEvent.getPeerAddress()).getInetAddress(), oid);

            Trap trap;
            synchronized (registeredTraps) {
                trap = registeredTraps.get(key);
            }

            if (trap != null) {
                logger.info("Trap dispatched to: {}", key);
                // Called outside the registeredTraps lock, on the thread that delivered the PDU.
                trap.onTrapEvent();
            } else {
                logger.info("trap not expected: {}", key);
            }
        }
    }

}
