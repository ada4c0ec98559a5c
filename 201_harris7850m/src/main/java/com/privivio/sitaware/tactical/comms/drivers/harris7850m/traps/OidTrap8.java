package com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps;

import com.privivio.sitaware.tactical.comms.drivers.snmp.Trap;

/**
 * Trap listener for OID 1.3.6.1.4.1.290.3.5.1.4.1.3.8.
 */
public class OidTrap8 extends Trap {
    
    private TrapEventHandler context;
    
    /**
     * Returns a new OidTrap8.
     * 
     * @param context the context where we should issue trap event methods
     *                when corresponding traps arrive.
     */
    public OidTrap8(TrapEventHandler context) {
        // The OID given to the base listener must stay equal to the one in the class doc above.
        super("1.3.6.1.4.1.290.3.5.1.4.1.3.8");
        this.context = context;
    }
    
    
    @Override
    public void onTrapEvent() {
        // A null context is not caught in the constructor and only fails here, when a trap
        // arrives.
        context.onOidTrap8();
    }
    
}
