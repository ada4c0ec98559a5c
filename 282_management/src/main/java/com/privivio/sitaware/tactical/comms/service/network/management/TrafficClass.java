/*
 * Maps readable traffic class names to short string codes, such as Messaging to "MSG" and Unit to
 * "UNITS".
 */
package com.privivio.sitaware.tactical.comms.service.network.management;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

@JapiAnnotations.SDKUsersImplement
public final class TrafficClass {
    public static final String FriendlyForceTracking = "FFT";
    public static final String SituationalPicture = "SIT";
    public static final String Messaging = "MSG";
    public static final String Unit = "UNITS";
    public static final String FileTransfer = "FT";
    public static final String FireSupport = "FS";
    /**
     * Still defined, but marked deprecated.
     */
    @Deprecated
    public static final String Sniper = "SNIPER";
    public static final String Raw = "RAW";
}
