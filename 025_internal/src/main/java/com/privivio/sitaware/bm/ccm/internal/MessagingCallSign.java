package com.privivio.sitaware.bm.ccm.internal;

import com.privivio.sitaware.bm.userinformation.settings.CallSign;

/**
 * Holds information about own call sign.
 */
public class MessagingCallSign {

    private static MessagingCallSign instance = new MessagingCallSign();
    private CallSign ownCallSign;

    private MessagingCallSign() {
    }

    /**
     * Returns true if the call sign is the own current call sign.
     * Otherwise returns false.
     *
     * @param callSign call sign to check
     * @return true (see above) or false (see above)
     */
    public static boolean isOwnCallSign(String callSign) {
        // Returns false until setOwnCallSign has run and also for a null argument. The match
        // ignores case, so "alpha" equals "ALPHA".
        return
                instance.ownCallSign != null && (
                        instance.ownCallSign.getCallSignString().equalsIgnoreCase(callSign));
    }

    /**
     * Set the current call sign.
     *
     * @param ownCallSign the current call sign
     */
    static void setOwnCallSign(CallSign ownCallSign) {
        instance.ownCallSign = ownCallSign;
    }
}
