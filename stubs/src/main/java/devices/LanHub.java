/*
 * Stand-in for the hub of a UDP hub network, which this machine lacks, as 203's LAN adapter meets it with its
 * hub client sockets (socket type UdpHubClient): it relays each datagram that a client sends to every other
 * client that it has heard from within the clients' time to live. The hub client sends from the hub's port on
 * all of this machine's addresses, so the hub takes that port on a second loopback address.
 *
 *   java -cp 'target/stc-home/lib/*' devices.LanHub [--address 127.0.0.2] [--port 9800] [--ttl 60]
 */
package devices;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanHub implements AutoCloseable {

    private final DatagramSocket socket;
    private final long ttlMillis;
    /** The clients by address, with the time each was last heard from. */
    private final Map<SocketAddress, Long> clients = new ConcurrentHashMap<>();

    public LanHub(String address, int port, int ttlSeconds) throws IOException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(address, port));
        ttlMillis = ttlSeconds * 1000L;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Relays the clients' datagrams until the hub is closed. */
    public void relay() throws IOException {
        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
        while (!socket.isClosed()) {
            socket.receive(packet);
            long now = System.currentTimeMillis();
            clients.put(packet.getSocketAddress(), now);
            clients.values().removeIf(heard -> heard + ttlMillis < now);
            for (SocketAddress client : clients.keySet()) {
                if (!client.equals(packet.getSocketAddress())) {
                    socket.send(new DatagramPacket(packet.getData(), packet.getLength(), client));
                }
            }
        }
    }

    /** Relays in a thread of its own until closed. */
    public LanHub start() {
        Thread thread = new Thread(() -> {
            try {
                relay();
            } catch (IOException e) {
                // closed
            }
        }, "LAN hub");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = Gps.options(args);
        try (LanHub hub = new LanHub(options.getOrDefault("address", "127.0.0.2"), Integer.parseInt(options.getOrDefault("port", "9800")),
                Integer.parseInt(options.getOrDefault("ttl", "60")))) {
            System.out.println("LAN hub on " + options.getOrDefault("address", "127.0.0.2") + ":" + hub.getPort());
            hub.relay();
        }
    }
}
