package com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps;

/**
 * Listener for enterprise specific trap 4.
 */
public class SpecificTrap4 extends EnterpriseTrap {
    
    private TrapEventHandler context;
    
    /**
     * While true, EnterpriseTrap adds one to matchCount on every match check, whether or not the
     * PDU matches.
     */
    public static boolean enabled = false;
    
    /**
     * Returns a new SpecificTrap4.
     *
     * @param context the context where we should issue trap event methods
     *                when corresponding traps arrive.
     */
    public SpecificTrap4(TrapEventHandler context) {
        // The last arc, 4, is compared with the specific trap number.
        super("1.3.6.1.4.1.290.3.5.1.4.1.4.0.4");
        this.context = context;
    }
    
    @Override
    public void onTrapEvent() {
        // Each matched trap is forwarded to the handler's onSpecificTrap4 callback.
        context.onSpecificTrap4();
    }
    
}
