package com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsInuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

/**
 * A listener for messages received from FCS.
 *
 */
public interface FcsMessageListener {

    /**
     * Handle a handshake message
     * <p/>
     * @param handshakeMessage The received handshake.
     */
    public void onHandshake(FcsInuDataMessage handshakeMessage);

    /**
     * Handle a message
     * <p/>
     * @param message The received message.
     */
    public void onMessage(FcsMessage message);

    /**
     * Called when a message is received that can be parsed but has an error.
     * 
     * @param json The message in json format
     * @param errorMessage a descriptive message of the error.
     */
    public void onParsedWithError(byte[] json, String errorMessage);

    /**
     * Called when a message json can not be parsed.
     * 
     * @param json The message in json format
     * @param errorMessage a descriptive message of the error.
     */
    public void onParseFailure(byte[] json, String errorMessage);

    /**
     * Handle a error message
     * <p/>
     * @param error The received error.
     */
    public void onError(FcsErrorMessage error);


}
