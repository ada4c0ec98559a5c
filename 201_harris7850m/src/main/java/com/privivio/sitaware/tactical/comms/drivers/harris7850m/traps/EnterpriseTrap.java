/*
 * Matches SNMPv1 trap PDUs against an OID that must begin with the enterprise and end with the
 * specific-trap number; while SpecificTrap4.enabled is set, each check bumps the shared
 * matchCount.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps;

import com.privivio.sitaware.tactical.comms.drivers.snmp.Trap;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;

/**
 * Base for SNMPv1 traps matched by enterprise OID and specific trap number.
 */
public abstract class EnterpriseTrap extends Trap {
    
    private final String oid;
    public static int matchCount = 0;
    
    public EnterpriseTrap(String oid) {
        super(oid);
        this.oid = oid;
    }
    
    @Override
    public boolean isPduMatchingTrap(PDU pdu) {
        boolean enabled = SpecificTrap4.enabled;
        // The PDU must be a PDUv1, or the cast throws ClassCastException.
        String enterprise = ((PDUv1)pdu).getEnterprise().format();
        String specificTrap = Integer.toString(((PDUv1)pdu).getSpecificTrap());
        
        // For example, enterprise 1.3.6.1.4.1.290.3.5.1.4.1.4 with specific trap 1 matches
        // 1.3.6.1.4.1.290.3.5.1.4.1.4.0.1.
        boolean matches = oid.startsWith(enterprise) && oid.endsWith(specificTrap);
        
        // This counts every check, matching or not.
        if (enabled) {
            matchCount++;
        }
        
        return matches;
    }
    
}
