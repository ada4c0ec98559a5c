package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.ordering;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteComparator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;

import java.util.Arrays;

/**
 * A {@link RouteComparator} implemetation that compares how many transfer links a route entry has and
 * returns the route entry with the lowest amount if few transfer link indexes. This will force default routing
 * to always chose the route with the fewest amount of transfer links
 */
public class SortedRouteOrdering implements RouteComparator {

    /**
     * Returns the route entry with the fewest amount transfer link indexes. The link indexes are first sorted in ascending
     * order and compared to eachother. If the order of the transfer links are unique the entry with the lowest index is returned,
     * otherwise the shortest is returned on a first common index basis.
     */
    @Override
    public boolean compare(RouteEntry firstRoute, RouteEntry secondRoute) {
    	
    	// If only one of the entries is preferred, that one wins
    	if(firstRoute.getRouteInfo().isPreferred() != secondRoute.getRouteInfo().isPreferred()){
    		// Preference outranks link indexes. A preferred first route returns true, and a
    		// preferred second route returns false.
    		return firstRoute.getRouteInfo().isPreferred();
    	}
    	
        // After sorting, index 0 holds each route's smallest link index. Arrays.sort reorders the
        // very array that getLinkIndexes returned.
        int[] firstValues = sortedValues(firstRoute);
        int[] secondValues = sortedValues(secondRoute);

        //We don't have any valid RouteEntry candidates just return
        if(firstValues[0] == 0 || secondValues[0] == 0){
        	// A smallest index of 0 in either route skips all index comparison, and the route with
        	// more indexes wins. For example, [0,3] against [2] gives true.
        	return firstValues.length > secondValues.length;
        }

        // Different smallest indexes decide on their own. For example, [1,9] beats [2,3] because 1
        // < 2.
        if (firstValues[0] != secondValues[0]) {
            //There is unique ids in the two routes - send with the entry with smaller id
            return firstValues[0] < secondValues[0];
        }

        // The smallest indexes are equal, so the first differing index in the common prefix
        // decides. For example, [1,4,7] beats [1,5].
        for (int i = 0; i < Math.min(firstValues.length, secondValues.length); i++) {
        	
            if (firstValues[i] > secondValues[i]) {
                return false;
            }
            
            if (firstValues[i] < secondValues[i]) {
                return true;
            }
        }
        
        // The common prefix is identical. This gives true only when firstRoute has more indexes,
        // so equal lengths give false.
        return firstValues.length > secondValues.length;
    }

    // Sort the link indexes on the route entry in ascending order and return them as an array.
    private int[] sortedValues(RouteEntry route) {
        int[] values = route.getRouteInfo().getLinkIndexes();
        Arrays.sort(values);
        return values;
    }

}
