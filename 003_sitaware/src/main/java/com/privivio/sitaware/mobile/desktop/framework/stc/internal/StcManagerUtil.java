package com.privivio.sitaware.mobile.desktop.framework.stc.internal;

import java.net.InetAddress;

public class StcManagerUtil {

    private StcManagerUtil() {}

    /**
     * Checks if the given address is localhost.
     *
     * @param address
     *            the address
     * @return true, if address is localhost
     */
    public static boolean isLocalHost(String address) {
        return address.equals(InetAddress.getLoopbackAddress().getHostAddress());
    }
}
