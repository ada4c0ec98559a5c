package com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection;

/**
 * Possible states for connection to an STC.
 * 
 */
public enum ConnectionState {

	/**
	 * Proxies are connected and services are available.
	 */
	CONNECTED,
	/**
	 * Trying to connect to STC.
	 */
	CONNECTING,
	/**
	 * Not connected to STC.
	 */
	DISCONNECTED,
	/**
	 * Services have been disconnected and shutdown.
	 */
	STOPPED
}
