package com.privivio.sitaware.framework.utility.filter;

import java.util.Collection;

/**
 * Class implementing an "Or" compound Filter.
 * <p>
 * The Or class allows combining zero or more {@link Filter} instances in a logical OR expression.
 * Filter accept implementation loops through each registered sub-filter and checks if any of the filters accept the
 * given object.
 * 
 *
 * @param <T> the type of object to operate on
 * 
 */
public class Or<T> extends CompoundFilter<T> {

	/**
	 * Constructor.
	 * <p>
	 * Creates an Or filter
	 * 
	 * @param filters the filters to include
	 */
	public Or(Filter<? super T>... filters) {
		super(filters);
	}

	
	@Override
	public boolean accept(T t) {
		Collection<Filter<?super T>> filters = getFilters();
		for(Filter<?super T> f: filters){
			// Returns on the first accepting sub-filter.
			if(f.accept(t)) return true;
		}
		//No filters means that all are allowed
		return filters.size()==0?true:false;
	}
	

}
