package com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps;

/**
 * Listener for enterprise specific trap 3.
 */
public class SpecificTrap3 extends EnterpriseTrap {
    
    private TrapEventHandler context;
    
    /**
     * Returns a new SpecificTrap3.
     *
     * @param context the context where we should issue trap event methods
     *                when corresponding traps arrive.
     */
    public SpecificTrap3(TrapEventHandler context) {
        // The last arc, 3, is compared with the specific trap number; the PDU's enterprise OID
        // must be a prefix of the rest.
        super("1.3.6.1.4.1.290.3.5.1.4.1.4.0.3");
        this.context = context;
    }
    
    @Override
    public void onTrapEvent() {
        // Each matched trap is forwarded to the handler's onSpecificTrap3 callback.
        context.onSpecificTrap3();
    }
    
}
