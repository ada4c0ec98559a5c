/*
 * Carries the reason a socket was disconnected, plus an optional Throwable, to
 * SocketAccessBrokerActor.setDisconnected.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

/**
 * Convenience class for passing disconnection messages with error causes.
 */
public class DisconnectionMessage {

    /**
     * Tells whether connecting, reconnecting, sending or receiving failed.
     */
    public enum DisconnectionCause {
        FailedConnect,
        FailedReconnect,
        FailedSend,
        FailedReceive
    }

    /**
     * Null until setError is called; hasError reports whether it was set.
     */
    private Throwable error;
    private DisconnectionCause disconnectionCause;

    public DisconnectionMessage() {
    }

    /**
     * Sets only the cause; the error stays null, so hasError is false until setError is called.
     */
    public DisconnectionMessage(DisconnectionCause disconnectionCause) {
        this.disconnectionCause = disconnectionCause;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }

    public DisconnectionCause getDisconnectionCause() {
        return disconnectionCause;
    }

    public void setDisconnectionCause(DisconnectionCause disconnectionCause) {
        this.disconnectionCause = disconnectionCause;
    }

}
