/*
 * Drives the Florence on-screen keyboard on Linux by starting the florence program as external
 * processes. The constructor checks whether florence can be found and works out the keyboard size.
 * If florence exists and its config file under the basedir system property is writable, it
 * rewrites that file to fit the current screen and then leaves it read-only. enable starts
 * florence with that config, and show, hide and move are each sent as a separate florence command.
 * close destroys the process that enable started and makes the config writable again, so a later
 * instance can rewrite it.
 */
package com.privivio.sitaware.commons.osk.internal;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Scanner;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlorenceOnScreenKeyboard implements OnScreenKeyboard {
    private final Logger logger = LoggerFactory.getLogger(FlorenceOnScreenKeyboard.class);

    private static final String OSK_BASE_DIR = "bin/osk-linux";
    private static final String OSK_CONF_FILE = "florence.conf";
    private static final String OSK_NAME = "florence";

    /**
     * Built from the basedir system property, so the same path is used by initialise, close and
     * the --use-config argument.
     */
    private static final String OSK_CONF_PATH = MessageFormat.format("{0}/{1}/{2}", System.getProperty("basedir"), OSK_BASE_DIR, OSK_CONF_FILE);
    private static final String OSK_USE_CONFIG = MessageFormat.format("--use-config={0}", OSK_CONF_PATH);

    /**
     * Divisors that turn pixel sizes into Florence's scalex and scaley factors in initialise.
     */
    private static final double FLORENCE_RELATIVE_WIDTH = 38;
    private static final double FLORENCE_RELATIVE_HEIGHT = 10;

    private final Dimension keyboardSize;

    private final boolean available;
    /**
     * Holds only the process started by enable; commands such as show, hide and move start their
     * own processes, which are not kept.
     */
    private Optional<Process> florenceProcess = Optional.empty();
    /**
     * Local flag, not read back from Florence: it changes only when a show or hide command could
     * be started.
     */
    private boolean visibility = false;

    public FlorenceOnScreenKeyboard() {
        // Decided once, here; isAvailable returns this value even if florence is later installed
        // or removed.
        available = LinuxAPI.isInstalled(OSK_NAME);
        if (logger.isDebugEnabled()) {
            logger.debug("Is Florence installed? " + available);
        }
        keyboardSize = OnScreenKeyboardUtils.calculateKeyboardSize();
        initialise();
    }

    private void initialise() {
        if (available == false) {
            return;
        }

        // Nothing is changed when florence is missing or the file is not writable, for example
        // after an earlier instance left it read-only and close was not called.
        Path path = FileSystems.getDefault().getPath(OSK_CONF_PATH);
        if (Files.isWritable(path) == false) {
            return;
        }
        Dimension screenSize = DisplayUtils.getScreenDimensionPixels();
        try (Stream<String> stream = Files.lines(path)) {
            ArrayList<String> replaced = new ArrayList<>();

            stream.forEach(line -> {
                if (line.startsWith("file=")) {
                    // Doubled quotes in a MessageFormat pattern produce one literal quote, so the
                    // path is written inside single quotes, such as
                    // file='<basedir>/bin/osk-linux/layouts/florence.xml'.
                    replaced.add(MessageFormat.format("file=''{0}/{1}/{2}''", System.getProperty("basedir"), OSK_BASE_DIR, "layouts/florence.xml"));
                } else if (line.startsWith("style=")) {
                    replaced.add(MessageFormat.format("style=''{0}/{1}/{2}''", System.getProperty("basedir"), OSK_BASE_DIR, "styles/flat"));
                } else if (line.startsWith("xpos=")) {
                    // The keyboard sits at the left edge and at the bottom of the screen. For a
                    // screen 1080 pixels high and a keyboard 300 pixels high, ypos=780, and the #
                    // pattern writes it without grouping or decimals.
                    replaced.add("xpos=0");
                } else if (line.startsWith("ypos=")) {
                    replaced.add(MessageFormat.format("ypos={0,number,#}", screenSize.getHeight() - keyboardSize.getHeight()));
                } else if (line.startsWith("scalex=")) {
                    // {0} uses the root locale's number format, so 1920/38 is written as 50.526
                    // whatever the default locale is.
                    replaced.add(new MessageFormat("scalex={0}", Locale.ROOT).format(new Object[] {screenSize.getWidth() / FLORENCE_RELATIVE_WIDTH}));
                } else if (line.startsWith("scaley=")) {
                    // For a keyboard 300 pixels high, scaley=30. The root locale keeps the decimal
                    // point regardless of the default locale.
                    replaced.add(new MessageFormat("scaley={0}", Locale.ROOT).format(new Object[] {keyboardSize.getHeight() / FLORENCE_RELATIVE_HEIGHT}));
                } else {
                    // Every other line is copied unchanged and in order.
                    replaced.add(line);
                }
            });

            // The file is replaced with the rewritten lines.
            Files.write(path, replaced);

            // After this the file is read-only for everyone, so initialise in later instances
            // skips it until close restores write access.
            Files.setPosixFilePermissions(path, EnumSet.of(PosixFilePermission.OWNER_READ,
                    PosixFilePermission.GROUP_READ,
                    PosixFilePermission.OTHERS_READ));

        } catch (IOException e) {
            logger.error("", e);
        }
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void setVisible(boolean visibility) {

        if (visibility) {
            // The flag is set once the process has started; the code does not wait for florence to
            // finish or check its exit code.
            LinuxAPI.executeCommand(OSK_NAME, "show")
                    .ifPresent(p -> this.visibility = true);
        } else {
            LinuxAPI.executeCommand(OSK_NAME, "hide")
                    .ifPresent(p -> this.visibility = false);
        }
    }

    @Override
    public boolean isVisible() {
        return visibility;
    }

    @Override
    public void setBounds(Rectangle bounds) {

        // Keep bounds.x and move y down by 60 pixels.
        positionKeyboard(bounds.x, bounds.y + 60);
    }

    /**
     * Close Florence keyboard
     */
    @Override
    public synchronized void close() {
        // Destroys the process from enable, if there is one. Clearing the field means a second
        // close, or the close inside enable, has nothing to destroy.
        florenceProcess.ifPresent(p -> p.destroy());
        florenceProcess = Optional.empty();

        //Make config file writable if it is not
        Path path = FileSystems.getDefault().getPath(OSK_CONF_PATH);
        // Restores owner and group write access that initialise removed, so the next rewrite can
        // take place.
        if (Files.isWritable(path) == false) {
            try {
                Files.setPosixFilePermissions(path, EnumSet.of(
                        PosixFilePermission.OWNER_READ,
                        PosixFilePermission.OWNER_WRITE,
                        PosixFilePermission.OWNER_EXECUTE,
                        PosixFilePermission.GROUP_READ,
                        PosixFilePermission.GROUP_WRITE,
                        PosixFilePermission.GROUP_EXECUTE,
                        PosixFilePermission.OTHERS_READ));
            } catch (IOException e) {
                logger.error("Unable to make " + path + " writable", e);
            }
        }
    }

    /**
     * Because Florence does not have night mode feature this method does nothing
     *
     * @param enabled is not used
     */
    @Override
    public void setNightModeEnabled(boolean enabled) {
    }

    /**
     * Because Florence does not have night mode feature this method does nothing
     *
     * @param nightModeColor is not used
     */
    @Override
    public void setNightModeColor(Color nightModeColor) {
    }

    @Override
    public double getHeight() {
        // Adds the operating system's bottom panel height from DisplayUtils to the keyboard height
        // computed in the constructor.
        return keyboardSize == null ? 0d : keyboardSize.getHeight() + DisplayUtils.getOSBottomPanelHeight();
    }

    @Override
    public synchronized void enable() {
        // Destroys any earlier florence process first, so the field never holds more than one
        // process.
        close();
        if (logger.isDebugEnabled()) {
            logger.debug(OSK_NAME + " " + OSK_USE_CONFIG);
        }
        // Passes two separate arguments, florence and --use-config=<path>, so a path that contains
        // spaces stays in one argument.
        this.florenceProcess = LinuxAPI.executeCommand(OSK_NAME, OSK_USE_CONFIG);
        florenceProcess.ifPresent(process -> visibility = true);
    }

    private void positionKeyboard(int x, int y) {
        // Sends florence a move command with the position as x,y. For example, 0 and 840 become
        // 0,840, with no grouping separators.
        LinuxAPI.executeCommand(OSK_NAME, "move", MessageFormat.format("{0,number,#},{1,number,#}", x, y));
    }

    private static final class LinuxAPI {
        private static final Logger logger = LoggerFactory.getLogger(LinuxAPI.class);

        /**
         * Starts the command with stderr merged into stdout. An IOException, for example when the
         * program cannot be found, is logged and gives an empty Optional instead of being thrown.
         */
        static Optional<Process> executeCommand(String... command) {
            try {
                return Optional.of(new ProcessBuilder(command)
                        .redirectErrorStream(true)
                        .start());
            } catch (IOException e) {
                logger.error("Running command: " + Arrays.toString(command), e);
            }
            return Optional.empty();
        }

        /**
         * Splits on single spaces, so an argument that contains a space would be split into
         * several arguments.
         */
        static Optional<Process> executeCommand(String command) {
            return executeCommand(command.split(" "));
        }

        /**
         * Runs which for the program and counts it as installed if which prints anything. If which
         * itself cannot be started, the result is false.
         */
        static boolean isInstalled(String program) {
            try {
                InputStream inputStream = new ProcessBuilder("which", program)
                        .start()
                        .getInputStream();

                // Wrap in try-with-resources
                try (InputStream is = inputStream;
                        Scanner sc = new Scanner(is)) {
                    return sc.hasNext();
                }
            } catch (IOException e) {
                logger.error("", e);
            }
            return false;
        }
    }

}
