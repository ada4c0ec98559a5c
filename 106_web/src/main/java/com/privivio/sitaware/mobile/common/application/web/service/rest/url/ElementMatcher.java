/*
 * Matches one slash-separated URL segment. "{name}" becomes a wildcard that captures the segment
 * under name, and any other text must match exactly.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest.url;

interface ElementMatcher {

    String getPathId();

    String getPathName();

    boolean match(String pathElement);

    static ElementMatcher fromElement(String element) {
        if (element.startsWith("{")) {
            if (!element.endsWith("}")) {
                // "{id" fails here, while "{}" passes and gives an empty name.
                throw new IllegalArgumentException("Missing trailing '}");
            }
            return new WildcardElementMatcher(element.substring(1, element.length() - 1));
        } else {
            return new FixedElementMatcher(element);
        }
    }
}
