/*
 * Runs a real web server on a free local port with one REST resource and web socket notifications,
 * and drives it with the JDK HTTP client. startServer gives each test a fresh notification
 * service, JSON service and server, and stopServer stops the server afterwards. The REST test
 * checks path and query parameter binding, mapping of the POST body, 404 for unmatched paths, a
 * custom exception-to-status mapping and 500 for an unconvertible path parameter. The web socket
 * test checks the subscribe answer, delivery of a published update and the error answer to an
 * unknown action.
 */
package com.privivio.sitaware.mobile.common.application.web.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.mobile.common.application.web.WebServer;
import com.privivio.sitaware.mobile.common.application.web.service.rest.RestWebService;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.framework.notification.internal.NotificationLoader;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WebServerBuilderTest {

    private final HttpClient client = HttpClient.newHttpClient();
    private NotificationService notificationService;
    private WebServer server;
    private int port;

    /**
     * Resource under /notes whose three methods cover a parameterized GET, a POST with a JSON body
     * and a GET that throws.
     */
    @Path("/notes")
    public static class NotesResource {
        @GET
        @Path("/{id}")
        public Note get(@PathParam("id") Integer id, @QueryParam("text") String text) {
            return new Note(id, text);
        }

        @POST
        @Path("/")
        public Note create(Note note) {
            // Returns the id plus one, so the response proves that the body was parsed rather than
            // echoed.
            return new Note(note.id + 1, note.text);
        }

        @GET
        @Path("/failures/stc")
        public Note stc() throws StcConnectionException {
            // Throws unconditionally, which lets the test check the status mapped for
            // StcConnectionException.
            throw new StcConnectionException("no STC");
        }
    }

    public static class Note {
        public Integer id;
        public String text;

        public Note() {
        }

        Note(Integer id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    /**
     * Minimal Jackson-backed JsonService, so requests, responses and web socket messages are
     * serialized with default ObjectMapper settings.
     */
    static class JacksonJsonService implements JsonService {
        private final ObjectMapper mapper = new ObjectMapper();

        @Override
        public String toJson(Object object) throws java.io.IOException {
            return mapper.writeValueAsString(object);
        }

        @Override
        public <T> T fromJson(String json, Class<T> type) throws java.io.IOException {
            return mapper.readValue(json, type);
        }

        @Override
        public void addMixIn(Class<?> target, Class<?> mixin) {
            mapper.addMixIn(target, mixin);
        }
    }

    @BeforeEach
    void startServer() throws Exception {
        TestServiceRegistry registry = new TestServiceRegistry();
        // Starts the real notification loader on a test registry, so published updates flow
        // through the same service the web socket subscribes to.
        new NotificationLoader().onStart(registry);
        notificationService = registry.get(NotificationService.class);
        JsonService jsonService = new JacksonJsonService();
        RestWebService api = new RestWebService("/api", jsonService);
        api.addRestService(NotesResource.class, new NotesResource());
        // Opening port 0 lets the OS choose a free port. The socket is closed so that the server
        // can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = WebServerBuilder.port(port).localhost(true).websocket(notificationService, jsonService)
                .services(Collections.singletonList(api)).build();
        // Maps StcConnectionException to 503, which the request to /failures/stc checks.
        server.addExceptionMapper(StcConnectionException.class, e -> Response.Status.SERVICE_UNAVAILABLE);
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    private HttpResponse<String> send(HttpRequest.Builder request, String path) throws Exception {
        return client.send(request.uri(URI.create("http://localhost:" + port + path)).timeout(Duration.ofSeconds(30)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void answersTheRegisteredRestResourcesOnItsPort() throws Exception {
        HttpResponse<String> get = send(HttpRequest.newBuilder().GET(), "/api/notes/7?text=hello");
        assertEquals(200, get.statusCode());
        // The path element "7" is converted to the Integer id and the query parameter fills text.
        assertEquals("{\"id\":7,\"text\":\"hello\"}", get.body());

        HttpResponse<String> post = send(HttpRequest.newBuilder().POST(HttpRequest.BodyPublishers.ofString("{\"id\":1,\"text\":\"new\"}")),
                "/api/notes/");
        assertEquals("{\"id\":2,\"text\":\"new\"}", post.body());

        // /notes/7/8 has one element more than either GET pattern, so nothing matches.
        assertEquals(404, send(HttpRequest.newBuilder().GET(), "/api/notes/7/8").statusCode());
        assertEquals(404, send(HttpRequest.newBuilder().GET(), "/other").statusCode());
        // This path has three elements, so it matches /failures/stc rather than /{id}, and the
        // mapped exception gives 503.
        assertEquals(503, send(HttpRequest.newBuilder().GET(), "/api/notes/failures/stc").statusCode());
        // "seven" matches /{id} but can't become an Integer, which gives 500 rather than 404.
        assertEquals(500, send(HttpRequest.newBuilder().GET(), "/api/notes/seven").statusCode());
    }

    @Test
    void pushesSubscribedNotificationsToWebSocketClients() throws Exception {
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        WebSocket socket = client.newWebSocketBuilder().buildAsync(URI.create("ws://localhost:" + port + "/"), new WebSocket.Listener() {
            @Override
            public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                // PING texts are skipped, so the queue holds only request answers and
                // notifications.
                if (!"PING".contentEquals(data)) {
                    messages.add(data.toString());
                }
                // The JDK web socket delivers further messages only after request is called, so
                // asking for one more after each message keeps them coming.
                webSocket.request(1);
                return null;
            }
        }).get(5, TimeUnit.SECONDS);

        socket.sendText("{\"id\":\"1\",\"action\":\"subscribe\",\"topic\":\"notes\"}", true);
        // The answer echoes the request id, with success true and an empty error text.
        assertEquals("{\"id\":\"1\",\"success\":true,\"error\":\"\"}", messages.poll(5, TimeUnit.SECONDS));
        notificationService.publish(new NotificationUpdate<>("saved", "notes"));
        // The published update reaches the subscriber as JSON with its payload under "data".
        assertTrue(messages.poll(5, TimeUnit.SECONDS).contains("\"data\":\"saved\""));

        socket.sendText("{\"id\":\"2\",\"action\":\"listen\",\"topic\":\"notes\"}", true);
        // "listen" is not a NotificationAction value, so the request fails and the answer reports
        // success false.
        assertTrue(messages.poll(5, TimeUnit.SECONDS).contains("\"success\":false"));
        // abort closes the socket at once, without a closing handshake.
        socket.abort();
    }
}
