/*
 * Wraps a ThrottleContext as a blocking throttling state whose execute step just calls the
 * context's applyThrottling.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris7850m.states;

import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.ThrottlingState;

public class ThrottleState extends ThrottlingState<ThrottleContext> {
    
    public static int count = 0;

    public ThrottleState(ThrottleContext context) {
        super(context);
    }


    @Override
    public void execute() throws Throwable {
        // Any Throwable from the context propagates out of execute.
        getContext().applyThrottling();
    }


    @Override
    public boolean isBlockingState() {
        return true;
    }

}
