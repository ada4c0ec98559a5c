/*
 * Stand-in for a Harris radio with its own GPS, which this machine lacks, as 200's position driver meets it:
 * - ascii-remote: on a serial port (a pseudo-terminal), it answers the ASCII remote commands GPS SATELLITE
 *   and GPS INFO with its satellites and its GPS's fix;
 * - falcon: a Falcon II radio on a serial port (a pseudo-terminal), it sends once a second its own SA message
 *   and those of the stations it hears, in fragments;
 * - rf7800s: an RF-7800S radio, it sends the same SA messages once a second in UDP datagrams to the driver.
 * Its own station is at the position and time it is started with; the heard stations are named with theirs.
 *
 *   java -cp 'target/stc-home/lib/*' devices.HarrisRadio --mode ascii-remote|falcon|rf7800s [--name ALPHA]
 *        [--lat 55.68] [--lon 12.57] [--alt 10] [--time 2030-01-01T12:00:00Z] [--stations BRAVO:56.0:10.0,CHARLIE:57.0:10.0]
 *        [--link /dev/ttyS90] [--port 4000 (rf7800s: the driver's UDP port on this machine)]
 */
package devices;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HarrisRadio {

    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final int SATELLITES = 8;

    private final String name;
    private final Gps gps;
    private final Map<String, double[]> heardStations = new LinkedHashMap<>();

    public HarrisRadio(String name, Gps gps) {
        this.name = name;
        this.gps = gps;
    }

    /** A station this radio hears, at the given place. */
    public HarrisRadio hears(String station, double latitude, double longitude) {
        heardStations.put(station, new double[] {latitude, longitude});
        return this;
    }

    /** The lines that answer an ASCII remote command, or none for a command this radio does not know. */
    public String answer(String command) {
        StringBuilder lines = new StringBuilder();
        if (command.equals("GPS SATELLITE")) {
            for (int i = 1; i <= SATELLITES; i++) {
                lines.append(String.format("GPS SATELLITE %02d TRACKING\r\n", i));
            }
        } else if (command.equals("GPS INFO")) {
            lines.append("GPS INFO STATE TRACKING\r\n")
                    .append("GPS INFO LATITUDE ").append(dms(gps.latitude, "N", "S", "%02d")).append("\r\n")
                    .append("GPS INFO LONGITUDE ").append(dms(gps.longitude, "E", "W", "%03d")).append("\r\n")
                    .append(String.format(Locale.ROOT, "GPS INFO ALTITUDE %.0fm\r\n", gps.altitude))
                    .append("GPS INFO HEADING 0deg\r\nGPS INFO EPE +/-5.0m\r\nGPS INFO DATUM WGD\r\nGPS INFO VALIDITY CURRENT\r\n")
                    .append("GPS INFO TIMESTAMP ").append(TIMESTAMP.format(gps.time())).append("\r\n");
        }
        return lines.toString();
    }

    /** Degrees, minutes and seconds as the radio writes them: "N 55'40'48.00". */
    private static String dms(double degrees, String positive, String negative, String degreeFormat) {
        double minutes = Math.abs(degrees) % 1 * 60;
        return String.format(Locale.ROOT, "%s " + degreeFormat + "'%02d'%05.2f", degrees < 0 ? negative : positive,
                (int) Math.abs(degrees), (int) minutes, minutes % 1 * 60);
    }

    /** Answers the commands (each ended by a carriage return) that the driver sends, until interrupted. */
    public void serveAsciiRemote(Pty pty) throws InterruptedException {
        StringBuilder received = new StringBuilder();
        while (!Thread.currentThread().isInterrupted()) {
            received.append(pty.read());
            for (int end; (end = received.indexOf("\r")) >= 0; received.delete(0, end + 1)) {
                pty.write(answer(received.substring(0, end).trim()).getBytes(StandardCharsets.US_ASCII));
            }
        }
    }

    /** The RMC sentences of this radio's station and of the stations it hears, by station name, now. */
    public Map<String, String> positions() {
        Map<String, String> positions = new LinkedHashMap<>();
        positions.put(name, gps.rmc(gps.time()));
        heardStations.forEach((station, at) -> positions.put(station, new Gps(at[0], at[1], 0, gps.time()).rmc(gps.time())));
        return positions;
    }

    /** The Falcon II fragments of the SA messages of all stations, now. */
    public byte[] falconFragments() {
        byte[] fragments = new byte[0];
        for (Map.Entry<String, String> position : positions().entrySet()) {
            fragments = concat(fragments, fragment(saMessage(position.getKey(), position.getValue())));
        }
        return fragments;
    }

    /** The RF-7800S datagrams of the SA messages of all stations, now. */
    public List<byte[]> rf7800sDatagrams() {
        List<byte[]> datagrams = new ArrayList<>();
        positions().forEach((station, rmc) -> {
            byte[] tuples = concat(concat(tuple(0x00, station.getBytes(StandardCharsets.US_ASCII)), tuple(0x01, new byte[] {1})),
                    tuple(0x03, rmc.getBytes(StandardCharsets.US_ASCII)));
            datagrams.add(concat(new byte[] {(byte) (tuples.length + 1)}, tuples));
        });
        return datagrams;
    }

    /** A Falcon II SA message: its total length (two bytes), then the tuples: station name and NMEA RMC string. */
    public static byte[] saMessage(String stationName, String rmc) {
        byte[] tuples = concat(tuple(0x00, stationName.getBytes(StandardCharsets.US_ASCII)), tuple(0x01, rmc.getBytes(StandardCharsets.US_ASCII)));
        return ByteBuffer.allocate(tuples.length + 2).putShort((short) (tuples.length + 2)).put(tuples).array();
    }

    /** A tuple: its type, its length (one byte each, the length counting both) and its value. */
    public static byte[] tuple(int type, byte[] value) {
        return ByteBuffer.allocate(value.length + 2).put((byte) type).put((byte) (value.length + 2)).put(value).array();
    }

    /** A data fragment from the radio (0x0E) to the host (0x201): type, length, destination, source (little endian), message. */
    public static byte[] fragment(byte[] message) {
        return ByteBuffer.allocate(message.length + 8).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 0x31).putShort((short) message.length).putShort((short) 0x201).putShort((short) 0x0E).put(message).array();
    }

    public static byte[] concat(byte[] first, byte[] second) {
        return ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
    }

    /** Plays the radio in the given mode ("ascii-remote", "falcon" or "rf7800s", to the given UDP port) until interrupted. */
    public void run(String mode, Pty pty, int udpPort) throws IOException, InterruptedException {
        if (mode.equals("ascii-remote")) {
            serveAsciiRemote(pty);
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            while (!Thread.currentThread().isInterrupted()) {
                if (mode.equals("falcon")) {
                    pty.write(falconFragments());
                } else {
                    for (byte[] datagram : rf7800sDatagrams()) {
                        socket.send(new DatagramPacket(datagram, datagram.length, InetAddress.getLoopbackAddress(), udpPort));
                    }
                }
                Thread.sleep(1000);
            }
        }
    }

    /** Plays the radio in the given mode ("ascii-remote" or "falcon") on a new pseudo-terminal until it is closed. */
    public Pty start(String mode, Path link) throws IOException {
        Pty pty = new Pty(link);
        return pty.play(() -> run(mode, pty, 0));
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = Gps.options(args);
        HarrisRadio radio = new HarrisRadio(options.getOrDefault("name", "ALPHA"), Gps.fromOptions(options));
        for (String station : options.getOrDefault("stations", "").split(",")) {
            String[] at = station.split(":");
            if (at.length == 3) {
                radio.hears(at[0], Double.parseDouble(at[1]), Double.parseDouble(at[2]));
            }
        }
        String mode = options.getOrDefault("mode", "ascii-remote");
        Pty pty = mode.equals("rf7800s") ? null : new Pty(options.containsKey("link") ? Path.of(options.get("link")) : null);
        System.out.println("Harris radio " + radio.name + " (" + mode + ") " + (pty != null ? "on " + pty.getName() : "to UDP port " + options.get("port")));
        try {
            radio.run(mode, pty, Integer.parseInt(options.getOrDefault("port", "0")));
        } finally {
            if (pty != null) {
                pty.close();
            }
        }
    }
}
