/*
 * Matches a URL segment only when it equals the literal text, case-sensitively. It captures
 * nothing, so getPathName returns null and URLMatcher stores no parameter for it.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest.url;

class FixedElementMatcher implements ElementMatcher {

    private final String value;

    FixedElementMatcher(String value) {
        this.value = value;
    }

    @Override
    public String getPathId() {
        return value;
    }

    @Override
    public String getPathName() {
        return null;
    }

    @Override
    public boolean match(String pathElement) {
        return value.equals(pathElement);
    }
}
