package com.privivio.sitaware.bm.platform.connection.internal;

import java.util.HashSet;

/**
 * Helper class to identify PlatformConnection related exceptions.
 */
public class PlatformConnectionExceptionUtil {

    /**
     * Check if this is a connection is down exception.
     * @param t the exception
     * @return true if it is, else false
     */
    public static boolean isConnectionDownException(Throwable t) {
        return getNoConnectionException(t) != null;
    }

    /**
     * Finds a NoConnectionException in the cause chain of the exception, looking at most 10 levels deep.
     * @param t the exception
     * @return the NoConnectionException found, or null if there is none
     */
    public static Exception getNoConnectionException(Throwable t) {
        // Guards against cause cycles. A throwable seen twice ends the search with null.
        HashSet<Throwable> ex = new HashSet<>();
        int i = 0;
        // Checks at most 10 throwables: t itself and nine causes.
        do {
            if(ex.contains(t)) {
                return null;
            } else {
                ex.add(t);
            }

            if(t instanceof NoConnectionException) {
                return (Exception) t;
            }

            t = t.getCause();
        } while (t != null && ++i < 10);

        return null;
    }
}
