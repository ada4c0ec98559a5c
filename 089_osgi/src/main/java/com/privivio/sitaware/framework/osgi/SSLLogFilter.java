/*
 * Passes every log statement except repeats of the SSL renegotiate-denied warning: the first such
 * warning passes and sets a flag, and each later one is dropped.
 */
package com.privivio.sitaware.framework.osgi;

import com.privivio.sitaware.framework.logging.LogFilter;

public class SSLLogFilter implements LogFilter {

    /**
     * Held per filter instance and never reset.
     */
    private boolean isRenegotiateLogged = false;

    @Override
    public boolean accept(String statement) {
        if (statement.startsWith("[WARNING] SSL renegotiate denied: java.nio.channels.SocketChannel")) {
            if (isRenegotiateLogged) {
                return false;
            } else {
                isRenegotiateLogged = true;
            }
        }
        return true;
    }
}
