package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

/**
 * Function to obtain the size occupied by the specified object
 * 
 */
public interface DataSizer<T> {

	/**
	 * Return the amount of bytes used by the given data object
	 */
	public int size(T data);
}
