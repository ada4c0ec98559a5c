/*
 * Receive-only UDP socket: createSocket() binds to the port given at construction, or to any free
 * port when none was given. A failure to bind is logged and yields null, and sendMessage() always
 * throws UnsupportedOperationException.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io;

import java.net.DatagramSocket;
import java.net.SocketException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UdpUnicastSocket extends BaseUdpSocket {
    protected static final Logger logger = LoggerFactory.getLogger(UdpUnicastSocket.class);

    /**
     * -1 means no port was given, and createSocket() then lets the system pick one.
     */
    private int localPort = -1;


    public UdpUnicastSocket(MessageListener listener, int localPort) {
        super(listener);
        this.localPort = localPort;
    }

    public UdpUnicastSocket(MessageListener listener) {
        super(listener);
    }


    @Override
    protected DatagramSocket createSocket(){
        try {
            if(localPort != -1) {
                return new DatagramSocket(localPort);
            } else {
                return new DatagramSocket();
            }
        } catch (SocketException e) {
            logger.warn("Cannot bind to port {}. Port may already be in use.", localPort);
        }

        // Reached only after a bind failure; callers must handle a null socket.
        return null;
    }

    @Override
    public void sendMessage(Message message) {
        throw new UnsupportedOperationException("UDP Unicast Socket does not support sending data!");
    }
}
