/*
 * Gathers socket type names as string constants whose values equal their field names, in a final
 * class that holds only static fields.
 */
package com.privivio.sitaware.tactical.comms.service.network.management;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

@JapiAnnotations.SDKProvidedService
public final class SocketTypes {
    public static final String UdpMulticast = "UdpMulticast";
    public static final String UdpBroadcast = "UdpBroadcast";
    public static final String UdpHubServer = "UdpHubServer";
    public static final String UdpHubClient = "UdpHubClient";
    /**
     * The last three constants are marked deprecated but are still defined.
     */
    @Deprecated
    public static final String TadiranPRC730_930 = "TadiranPRC730_930";
    @Deprecated
    public static final String ThalesPR4Gv3 = "ThalesPR4Gv3";
    @Deprecated
    public static final String Harris7800V = "Harris7800V";
}
