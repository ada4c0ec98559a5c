package com.privivio.sitaware.tactical.comms.drivers.snmp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * Represents a SNMP trap which has subscribed to notifications from an IP address. 
 */
public abstract class Trap {
    /**
     * Logs nothing itself; shared by all trap subclasses.
     */
    private static final Logger logger = LoggerFactory.getLogger(Trap.class);

    private final String oidValue;
    private final PDU pdu;

    /**
     * The PDU is a SET carrying the OID with no value, so the same PDU serves both for registering
     * and for matching incoming traps.
     */
    public Trap(String oidValue) {
        this.oidValue = oidValue;

        OID oid = new OID(oidValue);
        pdu = new PDU();
        // SET request used to register the trap at the remote agent
        pdu.add(new VariableBinding(oid));
        pdu.setType(PDU.SET);
    }

    public Trap(Trap trap) {
        // Rebuilds from the OID string, so the copy gets its own PDU rather than sharing one.
        this(trap.getOidValue());
    }

    public PDU getPdu() {
        return pdu;
    }

    /**
     * True when any binding in the received PDU falls under this trap's OID.
     */
    public boolean isPduMatchingTrap(PDU receivedPdu) {
        return !receivedPdu.getBindingList(pdu.get(0).getOid()).isEmpty();
    }

    public abstract void onTrapEvent();

    private String getOidValue() {
        return oidValue;
    }

}
