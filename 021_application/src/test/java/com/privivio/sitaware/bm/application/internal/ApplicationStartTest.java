package com.privivio.sitaware.bm.application.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.osgi.StartOSGi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the desktop client's home that the build lays out (target/desktop-home) as its users do, on an X
 * display (Xvfb when none is set): StartOSGi with app.name and basedir and no app.type, first with -install,
 * then plainly. No licence is installed, so the application shows its Linux licence message and stops.
 */
class ApplicationStartTest {
    private static final Path HOME = Paths.get(System.getProperty("desktop.home", "target/desktop-home"));

    @TempDir
    Path basedir;

    @Test
    void withoutALicenceTheStartShowsTheLinuxLicenceMessageAndStops() throws Exception {
        FileUtils.copyDirectory(HOME.resolve("bundles").toFile(), basedir.resolve("bundles").toFile());
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), basedir.resolve("etc").toFile());
        Process xvfb = null;
        String display = System.getenv("DISPLAY");
        if (display == null) {
            xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp").start();
            display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
        try {
            assertEquals(0, exitCode(launch(display, StartOSGi.class.getName(), "-install")));

            Path dialog = basedir.resolve("dialog.txt");
            assertEquals(0, exitCode(launch(display, DialogAnsweringStart.class.getName())), log());
            assertEquals("Licence: No valid licence for running on Linux was found. The application will exit.",
                    Files.readString(dialog));
            assertTrue(log().matches("(?s).*No valid license for running on Linux OS found.*STARTING -> STOPPING.*"), log());
        } finally {
            if (xvfb != null) {
                xvfb.destroy();
            }
        }
    }

    private Process launch(String display, String mainClass, String... args) throws IOException {
        String classPath = HOME.resolve("lib") + File.separator + "*" + File.pathSeparator
                + Paths.get(getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
        List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "-cp", classPath,
                "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager", "-Duser.home=" + basedir,
                "-Dapp.name=Frontline", "-Dbasedir=" + basedir, "-Ddialog.file=" + basedir.resolve("dialog.txt"), mainClass));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(basedir.resolve("console-" + System.nanoTime() + ".txt").toFile());
        builder.environment().put("DISPLAY", display);
        return builder.start();
    }

    private static int exitCode(Process process) throws InterruptedException {
        assertTrue(process.waitFor(120, TimeUnit.SECONDS));
        return process.exitValue();
    }

    private String log() throws IOException {
        Path log = basedir.resolve("var/logs/systematic.sitaware.log");
        return Files.exists(log) ? Files.readString(log) : "(no log)";
    }

    /**
     * The user's part: starts the launcher and answers the first message dialog that it shows with its first
     * button, after writing the dialog's title and message to the file that dialog.file names.
     */
    static class DialogAnsweringStart {
        public static void main(String[] args) throws Exception {
            Thread user = new Thread(() -> {
                try {
                    while (true) {
                        Thread.sleep(200);
                        for (Window window : Window.getWindows()) {
                            JOptionPane pane = window instanceof JDialog && window.isShowing()
                                    ? find(JOptionPane.class, window) : null;
                            if (pane != null) {
                                Files.writeString(Paths.get(System.getProperty("dialog.file")),
                                        ((JDialog) window).getTitle() + ": " + pane.getMessage());
                                SwingUtilities.invokeLater(() -> find(JButton.class, pane).doClick());
                                return;
                            }
                        }
                    }
                } catch (InterruptedException | IOException e) {
                    e.printStackTrace();
                }
            });
            user.setDaemon(true);
            user.start();
            StartOSGi.main(args);
        }

        private static <T> T find(Class<T> type, Component component) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                for (Component child : ((Container) component).getComponents()) {
                    T found = find(type, child);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
