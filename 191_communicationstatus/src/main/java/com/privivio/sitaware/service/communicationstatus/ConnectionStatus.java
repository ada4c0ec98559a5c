/*
 * Defines the two states a connection can be in: connected or not.
 */
package com.privivio.sitaware.service.communicationstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

@JapiAnnotations.SDKUsersImplement
public enum ConnectionStatus {

    Connected,
    NotConnected;
}
