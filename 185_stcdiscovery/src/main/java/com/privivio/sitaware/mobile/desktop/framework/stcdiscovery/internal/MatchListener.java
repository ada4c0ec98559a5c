package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.internal;

import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io.Message;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io.MessageListener;

/**
 * Used by the WS-Discovery UDP sockets for passing along messages to the parent MatchCollector.
 */
public class MatchListener implements MessageListener {

	private final MatchCollector matchCollector;


	public MatchListener(MatchCollector matchCollector) {
		this.matchCollector = matchCollector;

	}

	@Override
	public void messageReceived(Message message) {
		matchCollector.addReceivedMatchString(message.getData());
	}
}
