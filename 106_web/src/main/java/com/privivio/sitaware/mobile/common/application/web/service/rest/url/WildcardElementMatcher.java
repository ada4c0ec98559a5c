package com.privivio.sitaware.mobile.common.application.web.service.rest.url;

class WildcardElementMatcher implements ElementMatcher {

    private final String pathName;

    WildcardElementMatcher(String pathName) {
        this.pathName = pathName;
    }

    @Override
    public String getPathId() {
        return "*";
    }

    @Override
    public String getPathName() {
        return pathName;
    }

    @Override
    public boolean match(String pathElement) {
        // An empty segment, such as the one between two adjacent slashes, does not match.
        return pathElement.length() > 0;
    }
}
