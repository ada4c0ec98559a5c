package com.privivio.sitaware.bm.platform.connection;

import com.privivio.sitaware.bm.platform.connection.internal.NoConnectionException;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;

/**
 * Catches information about whenever STC has no connection to the Platform that the
 * {@code SuccessInterceptor} might have accidentally intercepted and
 * passess the information to interested parts of the application.
 */
public class FaultInterceptor extends AbstractPhaseInterceptor<Message> {
    public FaultInterceptor() {
        super(Phase.PREPARE_SEND);
    }

    @Override
    public void handleMessage(Message message) throws Fault {

    }

    @Override
    public void handleFault(Message message) {
        // Only a Fault whose cause is a 404 response or a refused connection is rewritten. Any
        // other exception is left untouched.
        Exception e = message.getContent(Exception.class);

        if(e instanceof Fault) {
            Fault fault = (Fault) e;

            Throwable cause = fault.getCause();

            if (cause != null && (isNotFound(cause) || (isConnectedRefused(cause)))) {
                // Swaps the exception the caller will see for a NoConnectionException with the
                // cause's message, then marks the platform unreachable.
                message.setContent(Exception.class, new NoConnectionException(cause.getMessage()));
                PlatformConnectionStatus.onNoConnectionToService();
            }
        }
    }

    private boolean isNotFound(Throwable cause) {
        // From HTTPException.java
        return cause.toString().startsWith("org.apache.cxf.transport.http.HTTPException: HTTP response '404: Not Found'");
    }

    /**
     * Checks one level below the cause, whose message is "Connection refused: connect" on Windows and
     * "Connection refused" elsewhere.
     */
    private boolean isConnectedRefused(Throwable cause) {
        cause = cause.getCause();

        return cause != null && cause.getMessage() != null && cause.getMessage().startsWith("Connection refused");
    }

}
