/*
 * Extends SocketFactory5 with a query for a factory class and an enabled flag.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket;

import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;

public interface ManagedSocketFactory extends SocketFactory5 {

    public Class getFactoryClass();

    public boolean isEnabled();
}
