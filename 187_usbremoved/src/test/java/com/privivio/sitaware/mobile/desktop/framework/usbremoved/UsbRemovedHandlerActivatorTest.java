package com.privivio.sitaware.mobile.desktop.framework.usbremoved;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UsbRemovedHandlerActivatorTest {

    @TempDir
    Path home;

    /**
     * A client run from a USB stick: its home, on the stick, in args[0].
     */
    public static void main(String[] args) throws Exception {
        // A dynamic proxy for the keyboard interface that prints "keyboard " plus the method name
        // and returns null. The parent process sees the close call in the child's output.
        OnScreenKeyboardController keyboard = (OnScreenKeyboardController) Proxy.newProxyInstance(
                OnScreenKeyboardController.class.getClassLoader(), new Class<?>[] {OnScreenKeyboardController.class},
                (proxy, method, arguments) -> {
                    System.out.println("keyboard " + method.getName());
                    return null;
                });
        ClientTestPlatform.start(Paths.get(args[0]), "", ClientTestPlatform.provide(keyboard, OnScreenKeyboardController.class),
                new UsbRemovedHandlerActivator());
        System.out.println("started");
        // Keeps the child alive well beyond the parent's 20-second wait, so an exit inside that
        // wait comes from the handler and not from main returning.
        Thread.sleep(60_000);
    }

    @Test
    void whenTheStickWithTheClientsHomeIsRemovedTheKeyboardClosesAndTheClientHalts() throws Exception {
        Process client = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), UsbRemovedHandlerActivatorTest.class.getName(), home.toString())
                .redirectErrorStream(true).start();
        try (BufferedReader output = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder lines = new StringBuilder();
            for (String line = output.readLine(); line != null && !line.equals("started"); line = output.readLine()) {
                lines.append(line).append('\n');
            }
            // Deleting var while the child runs stands in for pulling out the stick. It happens
            // only after "started", so the handler is already active.
            FileUtils.deleteDirectory(home.resolve("var").toFile());
            for (String line = output.readLine(); line != null; line = output.readLine()) {
                lines.append(line).append('\n');
            }
            assertTrue(client.waitFor(20, TimeUnit.SECONDS), lines.toString());
            // stderr is merged into the collected output, so any failure message shows the child's
            // full log.
            assertEquals(253, client.exitValue(), lines.toString());
            assertTrue(lines.toString().contains("keyboard close"), lines.toString());
        } finally {
            client.destroyForcibly();
        }
    }
}
