/*
 * Two route kinds, each carrying the camel-case string returned by getValue, e.g. "followRoute"
 * for FOLLOW_ROUTE.
 */
package com.privivio.sitaware.symbolmapper.internal.enums;

public enum RouteType {
    FOLLOW_ROUTE("followRoute"), ANY_PATH("anyPath");

    final String value;
    private RouteType(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return this.value;
    }
}
