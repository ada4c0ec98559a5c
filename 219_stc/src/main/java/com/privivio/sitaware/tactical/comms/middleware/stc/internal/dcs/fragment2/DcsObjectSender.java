/*
 * Sending side of DCS object transfer. It queues envelopes for sending and returns a Future to
 * await, withdraws objects, and reports its NodeContext and size.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;
import java.util.concurrent.Future;

public interface DcsObjectSender<T extends DcsObject<?>> extends StoppableService2
{

	Future<Void> send(Collection<DcsObjectEnvelope<T>> objectEnvelopes);


	void remove(Collection<T> objectEnvelopes);

	NodeContext getNodeContext();

	int getSize();

}
