package com.privivio.sitaware.framework.utility.filter;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Base class for simplifying implementation of compound filters.
 * <p>
 * This class simply keeps track of added filter instances and implements 
 * providing access to these to extending classes. The point of this is mainly to reduce
 * boilerplate in extending classes.
 * <p>
 * This class does not itself implement the {@link #accept(Object) accept} method and does therefore
 * not define any logic for computing if a child filter should be included.
 * 
 *
 * @param <T> the type of object to operate on
 */
public abstract class CompoundFilter<T> implements Filter<T> {

	/**
	 * A LinkedHashSet keeps insertion order, which is the order And and Or evaluate sub-filters. A
	 * filter equal to one already added is dropped.
	 */
	private Collection<Filter<?super T>> filters = new LinkedHashSet<>();
	
	/**
	 * Constructor.
	 * <p>
	 * Creates a new CompoundFilter
	 * 
	 * @param list variadic array of filters to include
	 */
	public CompoundFilter(Filter<? super T>... list) {
		// Filters are added one by one, so duplicates within the arguments also collapse to one
		// entry.
		for (Filter<? super T> filter: list){
			addFilter(filter);
		}
	}
	
	/**
	 * Adds a filter to the list of child filters.
	 * <p>
	 * An extending class must decide if this filter will have an immediate effect
	 * or if it is only added to the list, so that it can be included in the logical expression
	 * of the compound filter.
	 * 
	 * @param filter the Filter to add
	 */
	public void addFilter(Filter<? super T> filter){
		filters.add(filter);
	}
	
	/**
	 * Removes a filter from the list of child filters.
	 * <p>
	 * An extending class must decide if this will have an immediate effect or
	 * if just the Filter object is removed. 
	 * 
	 * @param filter the {@link Filter} to remove
	 */
	public void removeFilter(Filter<?super T> filter){
		// Removing a filter that was never added does nothing.
		filters.remove(filter);
	}
	
	/**
	 * Returns a Collection of all added filters.
	 * @return a Collection of added filters
	 */
	protected Collection<Filter<?super T>> getFilters(){
		// Returns the live set, not a copy. Adding or removing filters while a subclass iterates
		// it throws ConcurrentModificationException.
		return filters;
	}
}
