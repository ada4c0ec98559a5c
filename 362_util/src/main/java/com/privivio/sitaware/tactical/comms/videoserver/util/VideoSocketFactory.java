/*
 * Opens a loopback server channel on a port chosen by the system and turns that bound address into
 * a tcp URL for FFmpeg.
 */
package com.privivio.sitaware.tactical.comms.videoserver.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;

public class VideoSocketFactory {

    public ServerSocketChannel createSocket() throws IOException {
        ServerSocketChannel sock = ServerSocketChannel.open();
        // Loopback only, ephemeral port, backlog of one connection
        sock.bind(new InetSocketAddress("127.0.0.1", 0), 1);
        return sock;
    }

    public String getFFmpegPathTo(ServerSocketChannel sock) {
        final String host = sock.socket().getInetAddress().getHostAddress();
        // Port 0 at bind lets the system pick a free port, so this reads the one actually
        // assigned.
        final int port = sock.socket().getLocalPort();
        return "tcp://" + host + ":" + port;
    }

}
