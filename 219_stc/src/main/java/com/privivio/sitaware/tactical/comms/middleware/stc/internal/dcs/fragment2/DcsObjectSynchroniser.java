package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;

import java.util.concurrent.Future;

/**
 * A DcsObjectSender that is also a DataProvider and is started on a service endpoint.
 */
public interface DcsObjectSynchroniser<T extends DcsObject<?>> extends DcsObjectSender<T>, DataProvider
{

	Future<Void> start(int serviceEndpoint);

	boolean isRunning();

	/**
	 * Sets how often, in seconds, queued fragments are checked for expired objects; 0 turns the
	 * check off.
	 */
	default void setCheckInterval(int seconds) {
	}
}
