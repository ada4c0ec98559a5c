package com.privivio.sitaware.framework.utility.concurrent;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * A function on A to produce V, which may take some time to compute.
 *
 */
@JapiAnnotations.SDKUsersImplement
public interface Computable <A, V> {
	
	/**
	 * Compute the value of this function at a.
	 * 
	 * @param a
	 *            The input value.
	 * @return The output value, f(a).
	 * @throws InterruptedException
	 *             If this thread was interrupted.
	 */
	public V compute(final A a) throws InterruptedException;
}
