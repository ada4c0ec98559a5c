/*
 * Single-method test reporting whether a given value matches; implementations supply the rule.
 */
package com.privivio.sitaware.framework.utility.collection;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

@JapiAnnotations.SDKUsersImplement
public interface SearchCriteriaMatcher<T> {
    boolean matches(T value);
}
