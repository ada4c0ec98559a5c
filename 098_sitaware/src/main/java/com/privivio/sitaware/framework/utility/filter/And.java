package com.privivio.sitaware.framework.utility.filter;

/**
 * Class implementing an "And" compound Filter.
 * <p>
 * The And class allows combining zero or more {@link Filter} instances in a logical AND expression.
 * Filter accept implementation loops through each registered sub-filter and checks if all filters accept the
 * given object.
 * 
 *
 * @param <T> the type of object to operate on
 * 
 */
public class And<T> extends CompoundFilter<T>{

	/**
	 * Constructor.
	 * <p>
	 * Creates an And filter
	 * 
	 * @param filters the filters to include
	 */
	public And(Filter<? super T>... filters) {
		// Passing a null array rather than no arguments throws NullPointerException in the
		// CompoundFilter constructor.
		super(filters);
	}
	
	@Override
	public boolean accept(T t) {
		// Stops at the first rejecting sub-filter, so later ones are not evaluated. With no
		// sub-filters every object is accepted.
		for (Filter<? super T> f: getFilters()) {
			if (!f.accept(t)) return false;
		}
		return true;
	}
}
