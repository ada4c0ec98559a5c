/*
 * A single action with no arguments and no result, run by perform.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.persistence;

public interface Callback {
    void perform();
}
