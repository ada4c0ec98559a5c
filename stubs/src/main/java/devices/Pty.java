/*
 * Stand-in helper, not a device of its own: the pseudo-terminal pair (Linux, through JNA) on which the serial
 * device stand-ins of this folder (Gps, HarrisRadio) play their device. The stand-in holds the master end;
 * the driver opens the slave end, by its name or by a link under a serial device name, as its serial port.
 */
package devices;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Pty implements AutoCloseable {

    interface LibC extends Library {
        int posix_openpt(int flags);

        int grantpt(int fd);

        int unlockpt(int fd);

        String ptsname(int fd);

        int tcgetattr(int fd, byte[] termios);

        void cfmakeraw(byte[] termios);

        int tcsetattr(int fd, int when, byte[] termios);

        int read(int fd, byte[] buffer, int count);

        int write(int fd, byte[] buffer, int count);

        int close(int fd);
    }

    private static final LibC LIBC = Native.load("c", LibC.class);

    private final int fd;
    private final String slave;
    private final Path link;
    private Thread device;

    /** A device's side of the line, played until interrupted. */
    public interface Device {
        void play() throws Exception;
    }

    /**
     * Opens a pair in raw mode (no echo, no line editing) and, where link is given, links that name to its slave
     * end (drivers that list serial ports find only names such as /dev/ttyS900).
     */
    public Pty(Path link) throws IOException {
        fd = LIBC.posix_openpt(2 | 0400 | 04000); // O_RDWR | O_NOCTTY | O_NONBLOCK: what nobody reads is lost, as on a wire
        if (fd < 0 || LIBC.grantpt(fd) != 0 || LIBC.unlockpt(fd) != 0) {
            throw new IOException("No pseudo-terminal");
        }
        byte[] termios = new byte[256];
        LIBC.tcgetattr(fd, termios);
        LIBC.cfmakeraw(termios);
        LIBC.tcsetattr(fd, 0, termios);
        slave = LIBC.ptsname(fd);
        this.link = link;
        if (link != null) {
            Files.deleteIfExists(link);
            Files.createSymbolicLink(link, Path.of(slave));
        }
    }

    /** The name under which a driver opens the device. */
    public String getName() {
        return link != null ? link.toString() : slave;
    }

    /** Reads what the driver sent, waiting while it sends nothing or has not opened its end. */
    public String read() throws InterruptedException {
        byte[] buffer = new byte[256];
        for (int n; ; Thread.sleep(50)) {
            if ((n = LIBC.read(fd, buffer, buffer.length)) > 0) {
                return new String(buffer, 0, n, java.nio.charset.StandardCharsets.ISO_8859_1);
            }
        }
    }

    /** Sends to the driver; what its end cannot take now is lost. */
    public void write(byte[] data) {
        LIBC.write(fd, data, data.length);
    }

    /** Plays the device on this terminal in a thread of its own, until the terminal is closed. */
    public Pty play(Device device) {
        this.device = new Thread(() -> {
            try {
                device.play();
            } catch (Exception e) {
                // stopped
            }
        }, "device on " + getName());
        this.device.setDaemon(true);
        this.device.start();
        return this;
    }

    @Override
    public void close() throws IOException {
        if (device != null) {
            device.interrupt();
            try {
                device.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        LIBC.close(fd);
        if (link != null) {
            Files.deleteIfExists(link);
        }
    }
}
