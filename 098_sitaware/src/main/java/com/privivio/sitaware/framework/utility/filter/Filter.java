package com.privivio.sitaware.framework.utility.filter;

/**
 * Interface for implementing filters.
 * <p>
 * Each implementing class/instance should have a filter property that can than be evaluated for each given object,
 * to determine if this object is accepted or not.
 * 
 *
 * @param <T> the type of object to operate on
 */
public interface Filter<T> {

	/**
	 * Return true if the given object is accepted by this filter.
	 * 
	 * @param t the object to evaluate
	 * @return true if the object is accepted by the filter.
	 */
	boolean accept(T t);
}
