/*
 * Stand-in for a GPS receiver on a serial port, which this machine lacks: it keeps the position and the clock
 * it is started with and sends its NMEA 0183 fix (RMC, GGA and GSA sentences) once a second on a
 * pseudo-terminal, which 205's NMEA adapter, or Debian's gpsd for 199's driver, opens as its serial port.
 * The Harris radio stand-in carries one as the radio's own GPS.
 *
 *   java -cp 'target/stc-home/lib/*' devices.Gps [--lat 55.68] [--lon 12.57] [--alt 10] [--time 2030-01-01T12:00:00Z] [--link /dev/ttyS90]
 */
package devices;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Gps {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss.SS").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("ddMMyy").withZone(ZoneOffset.UTC);

    final double latitude;
    final double longitude;
    final double altitude;
    private final long startTime;
    private final long startNanos = System.nanoTime();

    /** A receiver with a fix at the given place whose clock runs on from the given time. */
    public Gps(double latitude, double longitude, double altitude, Instant time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.startTime = time.toEpochMilli();
    }

    /** The receiver's time now. */
    public Instant time() {
        return Instant.ofEpochMilli(startTime + (System.nanoTime() - startNanos) / 1000000);
    }

    /** The recommended minimum sentence of the fix at the given time (standing still). */
    public String rmc(Instant time) {
        return sentence("GPRMC," + TIME.format(time) + ",A," + coordinates() + ",0.0,0.0," + DATE.format(time) + ",,");
    }

    /** The fix data: quality GPS, eight satellites, the altitude above the geoid. */
    public String gga(Instant time) {
        return sentence(String.format(Locale.ROOT, "GPGGA,%s,%s,1,08,0.9,%.1f,M,0.0,M,,", TIME.format(time), coordinates(), altitude));
    }

    /** The active satellites: a 3D fix from eight. */
    public String gsa() {
        return sentence("GPGSA,A,3,01,02,03,04,05,06,07,08,,,,,1.5,0.9,1.2");
    }

    private String coordinates() {
        return String.format(Locale.ROOT, "%02d%07.4f,%s,%03d%07.4f,%s", (int) Math.abs(latitude), Math.abs(latitude) % 1 * 60,
                latitude < 0 ? "S" : "N", (int) Math.abs(longitude), Math.abs(longitude) % 1 * 60, longitude < 0 ? "W" : "E");
    }

    /** "$", the body, "*" and the checksum: the exclusive or of the body's characters. */
    public static String sentence(String body) {
        int checksum = 0;
        for (char c : body.toCharArray()) {
            checksum ^= c;
        }
        return String.format("$%s*%02X", body, checksum);
    }

    /** Sends the fix once a second until interrupted. */
    public void sendFixes(Pty pty) throws InterruptedException {
        while (!Thread.currentThread().isInterrupted()) {
            Instant time = time();
            pty.write((rmc(time) + "\r\n" + gga(time) + "\r\n" + gsa() + "\r\n").getBytes(StandardCharsets.US_ASCII));
            Thread.sleep(1000);
        }
    }

    /** Plays the receiver on a new pseudo-terminal (linked under the given name, if not null) until it is closed. */
    public Pty start(Path link) throws java.io.IOException {
        Pty pty = new Pty(link);
        return pty.play(() -> sendFixes(pty));
    }

    /** The command line's "--name value" pairs. */
    static Map<String, String> options(String[] args) {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        return options;
    }

    static Gps fromOptions(Map<String, String> options) {
        return new Gps(Double.parseDouble(options.getOrDefault("lat", "55.68")), Double.parseDouble(options.getOrDefault("lon", "12.57")),
                Double.parseDouble(options.getOrDefault("alt", "10")), Instant.parse(options.getOrDefault("time", Instant.now().toString())));
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = options(args);
        Gps gps = fromOptions(options);
        try (Pty pty = new Pty(options.containsKey("link") ? Path.of(options.get("link")) : null)) {
            System.out.println("GPS at " + gps.latitude + ", " + gps.longitude + " on " + pty.getName());
            gps.sendFixes(pty);
        }
    }
}
