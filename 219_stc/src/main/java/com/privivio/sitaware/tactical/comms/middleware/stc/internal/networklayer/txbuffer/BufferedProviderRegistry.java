package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkService;

/**
 * A registry handing out data providers for nodes, which buffers the packages sent through them.
 *
 */
public interface BufferedProviderRegistry extends NetworkService {

	/**
	 * Get a data provider for the given node.
	 */
	public DataProvider getProvider(NodeContext targetNode);

	/**
	 * Remove any buffered messages regarding the given subnet.
	 */
	public void clearBuffer(NodeContext context);
}
