/*
 * Deprecated fixed set of five item-type constants, with no fields or behaviour of its own.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket;

@Deprecated
public enum ConfigurableItemItemType {
	PORT,
	IP_ADDRESS,
	BANDWIDTH,
	SUBNET_MASK,
	STRING;
}
