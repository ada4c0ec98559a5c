/*
 * Decides whether a service or method name is excluded by testing it against two separate sets of
 * regular expressions, compiled once in the constructor.
 */
package com.privivio.sitaware.framework.auditing;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Service and Method/operation exclude filter based on regex
 *
 */
public class ServiceMethodExcludeFilter {
    private Set<Pattern> excludedServices = Collections.emptySet();
    private Set<Pattern> excludedMethods = Collections.emptySet();

    /**
     * Each string goes through Pattern.compile, so an invalid expression throws
     * PatternSyntaxException here; empty lists give a filter that excludes nothing.
     */
    public ServiceMethodExcludeFilter(List<String> serviceRegex, List<String> methodRegex) {
        excludedServices = new HashSet<>();
        excludedMethods = new HashSet<>();

        for (String token : serviceRegex) {
            Pattern pattern = Pattern.compile(token);
            excludedServices.add(pattern);
        }

        for (String token : methodRegex) {
            Pattern pattern = Pattern.compile(token);
            excludedMethods.add(pattern);
        }
    }

    public boolean isServiceExcluded(String serviceName) {
        return isMatched(excludedServices, serviceName);
    }

    public boolean isMethodExcluded(String methodName) {
        return isMatched(excludedMethods, methodName);
    }

    /**
     * A name is excluded only if some pattern matches the whole input: "get.*" excludes "getUser",
     * but "get" alone does not. A null name is never excluded.
     */
    private static boolean isMatched(Set<Pattern> patterns, String input) {
        if (input != null) {
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(input);
                if (matcher.matches()) {
                    return true;
                }
            }
        }
        return false;
    }
}
