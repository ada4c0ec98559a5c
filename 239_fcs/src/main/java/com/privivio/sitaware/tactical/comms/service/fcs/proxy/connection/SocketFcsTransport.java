package com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An FCS transport that connects to an FCS using TCP.
 */
public class SocketFcsTransport extends AbstractFcsTransport {
    private static final Logger log2 = LoggerFactory.getLogger(SocketFcsTransport.class);
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final int MAX_MESSAGE_SIZE = 10 * 1024 * 1024;  // Messages larger than this cause a read error.
    private final String host;
    private final int port;
    private Socket socket = null;

    /**
     * Create a new FCS transport using TCP
     *
     * @param host Host name of the server
     * @param port port number of the server
     */
    public SocketFcsTransport(String host, int port) {
        super(MAX_MESSAGE_SIZE);
        log2.debug("initialize");
        this.host = host;
        this.port = port;
    }

    @Override
    public void connect() throws IOException {
        log2.debug("connect");
        // Setup connection and if failure... throw exception
        socket = new Socket();

        try {
            // Times out after 1000 ms. On failure socket stays null and no streams are set.
            socket.connect(new InetSocketAddress(host, port), 1000);
        } catch (IOException e) {
            socket = null;
            throw e;
        }

        // Both streams must be set before super.connect starts the receive loop.
        setOutput(socket.getOutputStream());
        setInput(new BufferedInputStream(socket.getInputStream()));
        super.connect();
    }

    @Override
    public void disconnect() {
        // The receive task is cancelled first. Closing the socket then ends any read still blocked
        // on it, and the loop sees that as a read failure.
        super.disconnect();
        log2.debug("disconnect");
        try {

            if(socket != null) {
                socket.close();  // Nothing will happen if already disconnected.
            }
        } catch (Exception ex) {

        } finally {
            // Runs even if close throws, so both streams are always cleared.
            closeInput();
            clearOutput();

            socket = null;
        }

    }
}
