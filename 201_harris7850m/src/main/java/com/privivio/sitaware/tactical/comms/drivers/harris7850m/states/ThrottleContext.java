/*
 * Declares the callback that a throttle state uses to apply throttling.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris7850m.states;

import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.BaseContext;

public interface ThrottleContext extends BaseContext {

    public abstract void applyThrottling();

}
