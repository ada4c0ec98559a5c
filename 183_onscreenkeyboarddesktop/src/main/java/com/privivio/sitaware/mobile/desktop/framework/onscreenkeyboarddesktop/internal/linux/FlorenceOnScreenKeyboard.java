package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.linux;

import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboard;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardUtils;

import java.awt.Dimension;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of a tablet OSK for Linux systems
 * we are using Florence OSK as the tablet OSK solution,
 * this class is the wrapper for the Florence OSK api
 */
public class FlorenceOnScreenKeyboard implements OnScreenKeyboard {

    private final Logger logger = LoggerFactory.getLogger(FlorenceOnScreenKeyboard.class);
    public static final String OSK_BASE_DIR = "bin/include/osk/linux";

    private static final String OSK_CONF_FILE = "florence.conf";
    private static final String OSK_NAME = "florence";
    private static final String ROOT_PATH = System.getProperty("systematic.sitaware.home");
    /**
     * There is no separator between ROOT_PATH and OSK_BASE_DIR, so the home property must end with
     * one. "/opt/sa/" gives "/opt/sa/bin/include/osk/linux/florence.conf".
     */
    private static final String OSK_CONF_PATH = MessageFormat.format("{0}{1}/{2}", ROOT_PATH, OSK_BASE_DIR, OSK_CONF_FILE);
    private static final String OSK_USE_CONFIG = MessageFormat.format("--use-config={0}", OSK_CONF_PATH);

    // Relative width and height of the current OSK used by Florence based on the configuration (florence.conf)
    private static final double FLORENCE_RELATIVE_WIDTH = 38.0;
    private static final double FLORENCE_RELATIVE_HEIGHT = 10.0;

    private final boolean available;
    private Dimension keyboardSize;
    private Process florenceProcess;
    private boolean visibility;

    public FlorenceOnScreenKeyboard() {
        this.visibility = false;
        // Installation is checked only once here, so the keyboard stays unavailable even if
        // Florence is installed later.
        available = LinuxApi.isInstalled(OSK_NAME);
        logger.debug("Florence installed on device: {}", available);

        // The size is computed even when the keyboard is unavailable, so getHeight() always has a
        // value.
        keyboardSize = OnScreenKeyboardUtils.calculateKeyboardSize();
        if (isAvailable()) {
            correctConfiguration();
        }
    }

    /**
     * Rewrites the Florence configuration file ('florence.conf') before it is used
     * by the Florence process: the layout and style paths, the position and the
     * scale are replaced with values for the current screen size, and the file is
     * then made read-only.
     */
    private void correctConfiguration() {
        Path path = FileSystems.getDefault().getPath(OSK_CONF_PATH);

        // The file is left read-only after each rewrite, so write permission is restored first.
        // If it still cannot be written, this returns early and keyboardSize keeps its earlier value.
        makeWritable(path);
        if (!Files.isWritable(path)) {
            logger.error("{} is not writeable", path);
            return;
        }

        Dimension screenSize = OnScreenKeyboardUtils.getScreenSize();

        keyboardSize = OnScreenKeyboardUtils.calculateKeyboardSize();

        // scalex is width multiplier (multiply by screen width to get pixels)
        String scaleX = "scalex=" + (screenSize.getWidth() / FLORENCE_RELATIVE_WIDTH);

        // scaley is height multiplier (multiply by existing value)
        String scaleY = "scaley=" + (keyboardSize.getHeight() / FLORENCE_RELATIVE_HEIGHT);

        // xpos is left-right position (values are expressed in pixels)
        String xPos = "xpos=0";

        // ypos is up-down position (values are expressed as an offset from the bottom of the screen)
        String yPos = MessageFormat.format("ypos={0,number,#}", screenSize.getHeight());

        // In MessageFormat, '' is a literal quote, so the path is written inside single quotes.
        String layout = MessageFormat.format("file=''{0}/{1}/{2}''", ROOT_PATH, OSK_BASE_DIR, "layouts/florence.xml");

        String style = MessageFormat.format("style=''{0}/{1}/{2}''", ROOT_PATH, OSK_BASE_DIR, "styles/flat");

        try (Stream<String> lines = Files.lines(path)) {
            ArrayList<String> replaced = new ArrayList<>();
            // Only lines starting with these keys are replaced. Other lines are kept, and keys
            // absent from the file are not added.
            lines.forEach(line -> {
                if (line.startsWith("file=")) {
                    replaced.add(layout);
                } else if (line.startsWith("style=")) {
                    replaced.add(style);
                } else if (line.startsWith("xpos=")) {
                    replaced.add(xPos);
                } else if (line.startsWith("ypos=")) {
                    replaced.add(yPos);
                } else if (line.startsWith("scalex=")) {
                    replaced.add(scaleX);
                } else if (line.startsWith("scaley=")) {
                    replaced.add(scaleY);
                } else {
                    replaced.add(line);
                }
            });

            Files.write(path, replaced);
            // The file becomes read-only after the rewrite, and the next rewrite or close() makes it
            // writable again.
            Files.setPosixFilePermissions(path, EnumSet.of(
                    PosixFilePermission.OWNER_READ,
                    PosixFilePermission.GROUP_READ,
                    PosixFilePermission.OTHERS_READ
            ));
        } catch (IOException e) {
            logger.error("I/O error while updating keyboard configuration", e);
        }
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    /**
     * Posts message to florence to show or hide the keyboard,
     */
    @Override
    public void setVisible(boolean visibility, boolean screenSizeChange) {
        if (screenSizeChange) {
            correctConfiguration();
            LinuxApi.executeCommand(OSK_NAME, "move",
                    "0," +  OnScreenKeyboardUtils.getScreenSize().getHeight());
        }

        if (visibility) {
            Process process = LinuxApi.executeCommand(OSK_NAME, "show");
            // The flag changes only when the command starts. Its exit status is not checked.
            if (process != null) {
                this.visibility = true;
            }
        } else {
            Process process = LinuxApi.executeCommand(OSK_NAME, "hide");
            if (process != null) {
                this.visibility = false;
            }
        }
    }

    @Override
    public boolean isVisible() {
        return visibility;
    }

    @Override
    public synchronized void enable() {
        // This stops any earlier process so only one runs, and it restores write permission on the
        // configuration file.
        close();

        florenceProcess = LinuxApi.executeCommand(OSK_NAME, OSK_USE_CONFIG);
        if (florenceProcess != null) {
            this.visibility = true;
        }
    }

    @Override
    public synchronized void close() {
        // Ensuring only one process is running and cleaning up
        if (florenceProcess != null) {
            // destroy() does not wait for the process to end.
            florenceProcess.destroy();
        }
        florenceProcess = null;

        makeWritable(FileSystems.getDefault().getPath(OSK_CONF_PATH));
    }

    private void makeWritable(Path path) {
        if (!Files.isWritable(path)) {
            try {
                Files.setPosixFilePermissions(path, EnumSet.of(
                        PosixFilePermission.OWNER_READ,
                        PosixFilePermission.OWNER_WRITE,
                        PosixFilePermission.OWNER_EXECUTE,
                        PosixFilePermission.GROUP_READ,
                        PosixFilePermission.GROUP_WRITE,
                        PosixFilePermission.GROUP_EXECUTE,
                        PosixFilePermission.OTHERS_READ
                ));
            } catch (IOException e) {
                logger.error(String.format("Unable to make %s writable", path), e);
            }
        }
    }

    @Override
    public double getHeight() {
        return keyboardSize.getHeight();
    }
}
