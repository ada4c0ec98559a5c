package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.List;

/**
 * Transforms objects from class E to class F 1-1 i.e. every object in the E collection must have a unique transformation to
 * class F. Objects that transform to null are left out of the result.
 *
 * @param <E> un-transformed class
 * @param <F> transformed class
 */
@JapiAnnotations.SDKUsersImplement
public abstract class CollectionTransformer<E,F> {
    
    public abstract F transform(E e);
    
    /**
     * Keeps input order and drops null results. Always returns a new ArrayList; an empty input
     * gives an empty list, and a null list throws NullPointerException.
     */
    public List<F> transform(List<? extends E> eList) {
        List<F> fList = new ArrayList<F>();
        
        for (E e : eList) {
            F f = transform(e);
            
            if (f != null) {
                fList.add(f);
            }
        }
        
        return fList;
    }
}
