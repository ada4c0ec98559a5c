package com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps;

/**
 * Listener for enterprise specific trap 6.
 */
public class SpecificTrap6 extends EnterpriseTrap {
    
    private TrapEventHandler context;
    
    /**
     * Returns a new SpecificTrap6.
     *
     * @param context the context where we should issue trap event methods
     *                when corresponding traps arrive.
     */
    public SpecificTrap6(TrapEventHandler context) {
        // The last arc, 6, is compared with the specific trap number; the PDU's enterprise OID
        // must be a prefix of the rest.
        super("1.3.6.1.4.1.290.3.5.1.4.1.4.0.6");
        this.context = context;
    }
    
    @Override
    public void onTrapEvent() {
        // Each matched trap is forwarded to the handler's onSpecificTrap6 callback.
        context.onSpecificTrap6();
    }
    
}
