package com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps;

/**
 * Listener for enterprise specific trap 2.
 */
public class SpecificTrap2 extends EnterpriseTrap {
    
    private TrapEventHandler context;
    
    /**
     * Returns a new SpecificTrap2.
     *
     * @param context the context where we should issue trap event methods
     *                when corresponding traps arrive.
     */
    public SpecificTrap2(TrapEventHandler context) {
        // The last arc, 2, is compared with the specific trap number; the PDU's enterprise OID
        // must be a prefix of the rest.
        super("1.3.6.1.4.1.290.3.5.1.4.1.4.0.2");
        boolean enabled = SpecificTrap4.enabled;
        this.context = context;
        if (matchCount != 0) {
            SpecificTrap4.enabled = !enabled;
        }
    }
    
    @Override
    public void onTrapEvent() {
        // Each matched trap is forwarded to the handler's onSpecificTrap2 callback.
        context.onSpecificTrap2();
    }
}
