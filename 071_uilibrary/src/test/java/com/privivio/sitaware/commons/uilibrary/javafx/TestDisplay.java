package com.privivio.sitaware.commons.uilibrary.javafx;

import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalController;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalVisibilityListener;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import javafx.application.Platform;

/**
 * For tests of the desktop client's views: starts the JavaFX toolkit (and lets Swing open windows) in
 * the test's JVM on an X display, an Xvfb of its own that ends with its last client, when DISPLAY is unset.
 */
public final class TestDisplay {
    interface C extends Library {
        int setenv(String name, String value, int overwrite);
    }

    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        if (System.getenv("DISPLAY") == null) {
            Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp", "-terminate").start();
            String display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream(), StandardCharsets.UTF_8)).readLine();
            Native.load("c", C.class).setenv("DISPLAY", display, 1);
            System.setProperty("java.awt.headless", "false");
        }
        Platform.startup(() -> { });
        Platform.setImplicitExit(false);
        started = true;
    }

    /** Runs the call on the JavaFX thread and waits for its result. */
    public static <T> T onFx(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    /** The modal dialogs that the modal controller shows from now on, in the order shown. */
    public static BlockingQueue<Modal> shownModals() throws Exception {
        BlockingQueue<Modal> shown = new LinkedBlockingQueue<>();
        SwingUtilities.invokeAndWait(() -> ModalController.instance().addModalDialogVisibilityListener(new ModalVisibilityListener() {
            @Override
            public void modalShown(Modal modal) {
                shown.add(modal);
            }

            @Override
            public void modalHidden() {
            }
        }));
        return shown;
    }
}
