package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.listeners;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DataMessageHeader;

/**
 * Listener that is used by token ring to send out when socket changes state.
 * 
 */
public interface TokenRingSocketListener {
		
	/**
	 * Call back that inform that the socket has closed.
	 */
	void socketClosed();
	
	/**
	 * Call back that data message was received and the attachment needs to delivered to upper 
	 * layer. 
	 */
	void stcDataReceived(DataMessageHeader dataMessageHeader);
	
}
