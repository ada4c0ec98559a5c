/*
 * Stand-in for a gun's fire control system (FCS), which this machine lacks, as 240's FCS proxy meets it: a TCP
 * server on this machine that takes the proxy's JSON messages, each framed by STX and ETX, and answers as its
 * own state gives: the Connect handshake with AckConnect and its gun status, heartbeats with AckHeartbeat, a
 * fire order with the gun report that acknowledges its command, a gun command with its acknowledgement for a
 * mission it holds (Can't Comply for others; End of Mission closes the mission), MET data with the gun status
 * that now has MET loaded, and what it cannot read with an error.
 *
 *   java -cp 'target/stc-home/lib/*' devices.FcsPeer [--port 5000] [--name GUN1]
 */
package devices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FcsPeer implements AutoCloseable {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final ObjectMapper JSON = new ObjectMapper();

    private final ServerSocket server;
    private final String name;
    /** The missions that this gun holds, with the command of each. */
    private final Map<String, String> missions = new ConcurrentHashMap<>();
    private volatile Instant metValidity;

    public FcsPeer(int port, String name) throws IOException {
        this.server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        this.name = name;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The missions that this gun holds now, with the command of each. */
    public Map<String, String> getMissions() {
        return Map.copyOf(missions);
    }

    /** Serves the proxy, one connection at a time, until closed. */
    public void serve() throws IOException {
        while (!server.isClosed()) {
            try (Socket link = server.accept()) {
                InputStream in = link.getInputStream();
                for (byte[] frame; (frame = frame(in)) != null; ) {
                    for (ObjectNode answer : answer(frame)) {
                        send(link.getOutputStream(), answer);
                    }
                }
            } catch (IOException e) {
                // the proxy went away; wait for the next connection
            }
        }
    }

    /** The answers to one message from the proxy. */
    ObjectNode[] answer(byte[] frame) {
        JsonNode message;
        try {
            message = JSON.readTree(frame);
        } catch (IOException e) {
            return new ObjectNode[] {error("InvalidMessageContent", "json was invalid: " + e.getMessage())};
        }
        String missionId = message.path("missionId").asText(null);
        String command = message.path("command").asText("");
        switch (message.path("type").asText()) {
            case "Handshake":
                if (command.equals("Connect")) {
                    ObjectNode ack = message("Handshake").put("command", "AckConnect");
                    ack.putObject("systemInfo").put("type", "SysInfo").put("icdVersion", "1.0").put("systemName", "FCS")
                            .put("systemVersion", "1.0").put("systemIdentifier", name);
                    return new ObjectNode[] {ack, gunStatus()};
                }
                return command.equals("Heartbeat") ? new ObjectNode[] {message("Handshake").put("command", "AckHeartbeat")} : new ObjectNode[0];
            case "FireOrder":
                if (missionId == null || command.isEmpty()) {
                    return new ObjectNode[] {error("InvalidMessageContent", "fire order without mission or command")};
                }
                missions.put(missionId, command);
                return new ObjectNode[] {gunReport(missionId, "ACK" + command)};
            case "GunCommand":
                if (missionId == null || missions.replace(missionId, command) == null) {
                    return new ObjectNode[] {gunReport(missionId, "CANTCO")};
                }
                if (command.equals("EOM")) {
                    missions.remove(missionId);
                }
                return new ObjectNode[] {gunReport(missionId, "ACK" + command)};
            case "MetCM":
            case "MetGM":
                metValidity = Instant.now().plus(4, ChronoUnit.HOURS);
                return new ObjectNode[] {gunStatus()};
            case "Error":
                System.out.println("FCS proxy reports an error: " + message);
                return new ObjectNode[0];
            default:
                return new ObjectNode[] {error("UnexpectedMessage", "unexpected message: " + message.path("type").asText())};
        }
    }

    private static ObjectNode message(String type) {
        return JSON.createObjectNode().put("type", type).put("time", TIME.format(Instant.now()));
    }

    private static ObjectNode gunReport(String missionId, String command) {
        return message("GunReport").put("missionId", missionId).put("command", command);
    }

    private ObjectNode gunStatus() {
        ObjectNode status = message("GunStatus").put("glsStatus", true).put("mvrStatus", true).put("metDataLoaded", metValidity != null)
                .put("powderTempKnown", true);
        return metValidity == null ? status : status.put("metDataValidity", TIME.format(metValidity));
    }

    private static ObjectNode error(String errorType, String description) {
        return message("Error").put("errorType", errorType).put("description", description);
    }

    /** The next frame (STX, message, ETX) from the proxy, or null when the link is closed. */
    private static byte[] frame(InputStream in) throws IOException {
        for (int b = in.read(); b != 2; b = in.read()) {
            if (b < 0) {
                return null;
            }
        }
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        for (int b = in.read(); b != 3; b = in.read()) {
            if (b < 0) {
                return null;
            }
            message.write(b);
        }
        return message.toByteArray();
    }

    private static void send(OutputStream out, JsonNode message) throws IOException {
        out.write(2);
        out.write(JSON.writeValueAsBytes(message));
        out.write(3);
        out.flush();
    }

    /** Serves in a thread of its own until closed. */
    public FcsPeer start() {
        Thread thread = new Thread(() -> {
            try {
                serve();
            } catch (IOException e) {
                // closed
            }
        }, "FCS " + name);
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = Gps.options(args);
        try (FcsPeer fcs = new FcsPeer(Integer.parseInt(options.getOrDefault("port", "5000")), options.getOrDefault("name", "GUN1"))) {
            System.out.println("FCS " + fcs.name + " on 127.0.0.1:" + fcs.getPort());
            fcs.serve();
        }
    }
}
