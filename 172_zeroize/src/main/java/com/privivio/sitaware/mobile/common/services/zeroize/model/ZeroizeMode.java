/*
 * Lists the two zeroize modes returned by the /zeroize-mode endpoint.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.model;

public enum ZeroizeMode {
    ZEROIZE,
    SIMPLE;
}
