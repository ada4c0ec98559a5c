/*
 * Starts an embedded NanoHTTPD server on a free local port before each test, points a
 * ServerAdapter at it under the /forms path, and stops both afterwards. The answer method acts as
 * the forms server. It opens a session through response headers and answers locateFormattedMessage
 * with a fixed split. It records those calls for inspection and answers every other API call with
 * a JSON error under status 472. Any other path waits briefly and returns an empty body.
 */
package com.privivio.iris.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.iris.forms.utils.LocateFormattedMessageResponse;
import com.privivio.iris.forms.utils.Protocol;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the forms client against a small forms server on this machine.
 */
class ServerAdapterTest {

    /**
     * NanoHTTPD's Status enum has no 472, so this custom status carries it. The error test expects
     * the adapter to turn this status and its JSON body into a ServerException carrying errorText.
     */
    private static final NanoHTTPD.Response.IStatus JSON_ENCODED_ERROR = new NanoHTTPD.Response.IStatus() {
        @Override
        public String getDescription() {
            return "472 Error";
        }

        @Override
        public int getRequestStatus() {
            return 472;
        }
    };

    /**
     * Written on server request threads and read on the test thread, hence a copy-on-write list.
     */
    private final List<Map<String, String>> apiCalls = new CopyOnWriteArrayList<>();
    private NanoHTTPD server;
    private ServerAdapter adapter;

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getListeningPort
        // when the adapter is built.
        server = new NanoHTTPD("localhost", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return answer(session);
            }
        };
        // The second argument makes the server threads daemons, so they cannot keep the JVM
        // running.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        adapter = new ServerAdapter(Protocol.HTTP, "localhost", server.getListeningPort(), "/forms");
    }

    @AfterEach
    void stopServer() {
        // The adapter is closed first, while the server it talks to is still up.
        adapter.dispose();
        server.stop();
    }

    @Test
    void locatesAFormattedMessageInASession() throws Exception {
        LocateFormattedMessageResponse response = adapter.LocateFormattedMessage("text MSG text");

        assertEquals("MSG", response.getBody());
        // The version comes from the Sif-ApiVersion header that the session reply set.
        assertEquals("2.0", adapter.getApiVersion());
        Map<String, String> call = apiCalls.get(0);
        assertEquals("s1", call.get("SessionId"));
        // args must hold JSON whose only field is message, with the text sent.
        assertEquals("{\"message\":\"text MSG text\"}", call.get("args"));
    }

    @Test
    void serverErrorIsRaisedAsServerException() {
        // getSchemaTemplates lands in the generic API branch, which answers 472 with errorText No
        // templates.
        ServerException error = assertThrows(ServerException.class, () -> adapter.getSchemaTemplates());
        assertEquals("No templates", error.getMessage());
    }

    private NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session) {
        Map<String, String> form;
        try {
            // parseBody must run before getParms so fields posted in a form body show up as well.
            // A parse failure becomes a 400 reply.
            session.parseBody(new HashMap<>());
            form = session.getParms();
        } catch (Exception e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", e.getMessage());
        }
        String path = session.getUri();
        // Session creation: the session id, key, incarnation number and API version travel in Sif-
        // headers, and the body is an empty JSON object.
        if (path.equals("/forms/sif/createSession")) {
            NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse("{}");
            response.addHeader("Sif-SessionId", "s1");
            response.addHeader("Sif-SessionKey", "k1");
            response.addHeader("Sif-IncarnationNo", "1");
            response.addHeader("Sif-ApiVersion", "2.0");
            return response;
        }
        // Only locateFormattedMessage calls are recorded, so apiCalls.get(0) in the first test is
        // that call.
        if (path.equals("/forms/sif/api") && "locateFormattedMessage".equals(form.get("func"))) {
            apiCalls.add(form);
            return NanoHTTPD.newFixedLengthResponse("{\"before\":\"text \",\"body\":\"MSG\",\"after\":\" text\"}");
        }
        // Any other API function gets the JSON error.
        if (path.equals("/forms/sif/api")) {
            return NanoHTTPD.newFixedLengthResponse(JSON_ENCODED_ERROR, "application/json", "{\"errorText\":\"No templates\",\"errorCode\":4}");
        }
        // Keep-alive: the server holds it a little, as a long poll.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the server thread can still see the interruption.
            Thread.currentThread().interrupt();
        }
        return NanoHTTPD.newFixedLengthResponse("");
    }
}
