package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Callback interface type used when callback method is needed.
 * 
 * @param <T> generic type of callback parameter
 */
@JapiAnnotations.SDKUsersImplement
public interface CallBack<T> {
    
    /**
     * Receives the callback value of type T; the interface sets no rule on null.
     */
    public void accept(T t);

}
