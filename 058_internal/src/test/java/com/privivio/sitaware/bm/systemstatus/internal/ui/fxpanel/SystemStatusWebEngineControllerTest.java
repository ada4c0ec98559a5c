/*
 * Drives the status panel's web view controller against loopback HTTP addresses, with the view and
 * controller built on the JavaFX thread that TestDisplay starts. One test points it at a port with
 * nothing listening and waits for the failure text. The other serves the bundle's status page and
 * a JSON status-items endpoint whose value the test changes, then reads the rendered body text by
 * polling. That test also snapshots the live threads to find the scheduler started for the page
 * and checks that it ends on stop.
 */
package com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javafx.scene.web.WebView;

import org.junit.jupiter.api.Test;

/**
 * A provider's status page that cannot be loaded gives way to the bundle's failure page in the status panel; a shown
 * status page (the one the client's and the STC's web servers serve) follows its provider's items, stops fetching
 * without leaving its scheduler thread behind, and follows them again once fetching restarts.
 */
class SystemStatusWebEngineControllerTest {

    @Test
    void aStatusPageThatCannotBeLoadedShowsTheFailurePage() throws Exception {
        TestDisplay.start();
        int port;
        // Binding port 0 and closing the socket at once yields a free port with no listener, so
        // loading from it fails to connect.
        try (ServerSocket unused = new ServerSocket(0)) {
            port = unused.getLocalPort();
        }
        WebView view = TestDisplay.onFx(WebView::new);
        SystemStatusWebEngineController controller = TestDisplay.onFx(() -> new SystemStatusWebEngineController(view, null));
        // Only the descriptor's URL is set; its two other constructor arguments are null.
        controller.showStatusForProvider(new StatusProviderDescriptorItem("http://127.0.0.1:" + port
                + "/systemstatus/showStatus.html?providerId=Radio", null, null));
        assertEquals("The status could not be retrieved.", shownOnceItContains(view, "could not"));
        controller.stopCurrentRequest();
    }

    @Test
    void aShownStatusPageFollowsItsProvider() throws Exception {
        TestDisplay.start();
        // Read by the server's handler thread on each request, so every status-items answer
        // carries the value the test set last.
        AtomicReference<String> connection = new AtomicReference<>("good");
        // Port 0 lets the system pick a free port, read back later through getAddress; a backlog
        // of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/systemstatus/showStatus.html", exchange -> {
            try (InputStream page = getClass().getResourceAsStream("/webroot/systemstatus/showStatus.html")) {
                answer(exchange, "text/html", page.readAllBytes());
            }
        });
        // One item whose displayValue is read at request time; the assertions expect the page to
        // render it as name: value below the provider id and a blank line.
        server.createContext("/restservices/v1/system-status/providers/Radio/status-items", exchange -> answer(exchange,
                "application/json", ("[{\"displayName\":\"Connection\",\"displayValue\":\"" + connection.get() + "\"}]").getBytes(StandardCharsets.UTF_8)));
        server.start();
        try {
            // Threads alive before the controller exists; any new thread named pool- afterwards,
            // the prefix of the default Executors thread factory, is taken as the controller's
            // scheduler.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            WebView view = TestDisplay.onFx(WebView::new);
            SystemStatusWebEngineController controller = TestDisplay.onFx(() -> new SystemStatusWebEngineController(view, null));
            controller.showStatusForProvider(new StatusProviderDescriptorItem("http://127.0.0.1:" + server.getAddress().getPort()
                    + "/systemstatus/showStatus.html?providerId=Radio", null, null));
            assertEquals("Radio\n\nConnection: good", shownOnceItContains(view, "good"));
            // The page is not reloaded, so the new value can only appear through a later periodic
            // fetch.
            connection.set("lost");
            assertEquals("Radio\n\nConnection: lost", shownOnceItContains(view, "lost"));
            // Collected after two updates have shown, so the scheduler thread has already started.
            List<Thread> schedulers = Thread.getAllStackTraces().keySet().stream()
                    .filter(thread -> !before.contains(thread) && thread.getName().startsWith("pool-")).collect(Collectors.toList());
            controller.stopCurrentRequest();
            for (Thread scheduler : schedulers) {
                // Each join waits up to 15 seconds; a thread still alive afterwards is listed by
                // name in the next assertion.
                scheduler.join(15_000);
            }
            // Comparing against "[]" puts the names of any threads still running into the failure
            // message.
            assertEquals("[]", schedulers.stream().filter(Thread::isAlive).map(Thread::getName).collect(Collectors.toList()).toString());
            // Keeps the previous check from passing when no scheduler thread was found at all.
            assertFalse(schedulers.isEmpty());

            // The new value is set after rescheduling, so only a fetch from the restarted schedule
            // can show it.
            controller.reschedulePeriodicRequest();
            connection.set("back");
            assertEquals("Radio\n\nConnection: back", shownOnceItContains(view, "back"));
            controller.stopCurrentRequest();
        } finally {
            server.stop(0);
        }
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        // Status 200 with the exact body length gives a fixed-length response; closing the body
        // stream completes the exchange.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The page's text once it contains the given text, or after 15 s. */
    private static String shownOnceItContains(WebView view, String text) throws Exception {
        String shown = "";
        // Up to 150 tries, 100 ms apart, about 15 s in all; the loop stops as soon as the text
        // appears.
        for (int i = 0; i < 150 && !shown.contains(text); i++) {
            Thread.sleep(100);
            // Read on the FX thread, which owns the web engine; before any document exists the
            // text counts as empty, and trimming keeps surrounding whitespace out of the exact
            // comparisons.
            shown = TestDisplay.onFx(() -> view.getEngine().getDocument() == null ? ""
                    : String.valueOf(view.getEngine().executeScript("document.body.innerText")).trim());
        }
        return shown;
    }
}
