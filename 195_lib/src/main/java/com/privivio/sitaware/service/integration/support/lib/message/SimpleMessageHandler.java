package com.privivio.sitaware.service.integration.support.lib.message;

/**
 * Handles a received simple message packet
 */
public interface SimpleMessageHandler {
	/**
	 * Invoked synchronously from decode. If it throws, the decoder resets and waits for a BOM.
	 */
	void handleMessage(SimpleMessage message);
}
