// Stand-in for IRIS Web Forms (the external forms program "IrisProxy" that 055 starts and reaches on this machine;
// not in this repository): a plain forms server. It opens sessions and holds their keep-alive calls, lists the
// templates kept in templates.json of its home folder (a JSON array of templates, none without the file), and
// serves forms.html, whose integration API edits the message as plain text in one text area.
package iriswebforms;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IrisProxy extends NanoHTTPD {

    private static final Response.IStatus API_ERROR = new Response.IStatus() {
        @Override
        public String getDescription() {
            return "472 Error";
        }

        @Override
        public int getRequestStatus() {
            return 472;
        }
    };

    private static final String FORMS_PAGE = """
            <!DOCTYPE html>
            <html><body style="margin:0">
            <textarea id="message" style="width:100%;height:95vh;box-sizing:border-box"></textarea>
            <script>
            var field = document.getElementById("message");
            var defaultValues = {};
            function ok(handler, result) { if (handler && handler.result) { handler.result(result || {}); } }
            window.IntegrationAPI = {
                OnApplicationStateChanged: function (handler) { handler.onApplicationStateChanged({state: "ready"}); },
                SetUnmodified: function (handler) { ok(handler); },
                SetDefaultValues: function (values) { defaultValues = values; },
                ForceDefaultValuesOnLoad: function (force) { },
                CreateMessage: function (template, handler) {
                    var lines = [template.basicTemplate, template.identifier];
                    for (var key in defaultValues) { lines.push(key + ": " + defaultValues[key]); }
                    field.readOnly = false;
                    field.value = lines.join("\\n");
                    ok(handler);
                },
                LoadMessage: function (message, validate, template, returnTemplates, locate, handler) {
                    var marker = "#IRIS_METADATA\\nREADONLY=YES\\n#IRIS_METADATA\\n";
                    field.readOnly = message.indexOf(marker) === 0;
                    field.value = field.readOnly ? message.substring(marker.length) : message;
                    ok(handler);
                },
                GetMessage: function (format, encode, handler) { ok(handler, {message: field.value}); },
                ValidateMessage: function (show, handler) { ok(handler, {valid: field.value.trim().length > 0}); },
                GetMessageIdentification: function (handler) { ok(handler, {basicTemplate: field.value.split("\\n")[0]}); }
            };
            var Sif = {
                Model: {document: {curInput: function () {
                    return {v: field.value, input: {inputEl: {dom: field}, getValue: function () { return field.value; }}};
                }}},
                Utility: {
                    Clipboard: {clipboard: {replaceSelection: function (dom, text) {
                        dom.setRangeText(text, dom.selectionStart, dom.selectionEnd, "end");
                    }}},
                    fieldChanged: function () { },
                    Tab: {autoTabHandling: {autoTab: function () { }}}
                }
            };
            </script>
            </body></html>
            """;

    private final Path home;
    private final Map<String, Object> sessions = new HashMap<>();

    public IrisProxy(int port, Path home) {
        super("localhost", port);
        this.home = home;
    }

    /**
     * Runs as the program is run: {@code IrisProxy -p <port> --home <folder>}; its other options are not used.
     */
    public static void main(String[] args) throws IOException {
        int port = 8370;
        Path home = Paths.get(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("-p")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--home")) {
                home = Paths.get(args[i + 1]);
            }
        }
        new IrisProxy(port, home).start(SOCKET_READ_TIMEOUT, false);
    }

    @Override
    public Response serve(IHTTPSession request) {
        try {
            if (Method.POST.equals(request.getMethod())) {
                request.parseBody(new HashMap<>());
            }
            Map<String, String> parameters = request.getParms();
            switch (request.getUri()) {
                case "/sif/createSession":
                    String id = UUID.randomUUID().toString();
                    synchronized (sessions) {
                        sessions.put(id, new Object());
                    }
                    Response session = newFixedLengthResponse("{}");
                    session.addHeader("Sif-SessionId", id);
                    session.addHeader("Sif-SessionKey", UUID.randomUUID().toString());
                    session.addHeader("Sif-IncarnationNo", "1");
                    return session;
                case "/sif/ka":
                    return keepAlive(parameters);
                case "/sif/api":
                    if ("getSchemaTemplates".equals(parameters.get("func"))) {
                        Path templates = home.resolve("templates.json");
                        return newFixedLengthResponse(Files.exists(templates) ? Files.readString(templates) : "[]");
                    }
                    return newFixedLengthResponse(API_ERROR, "application/json",
                            "{\"errorText\":\"Not supported: " + parameters.get("func") + "\",\"errorCode\":1}");
                case "/forms.html":
                    return newFixedLengthResponse(Response.Status.OK, "text/html", FORMS_PAGE);
                default:
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            }
        } catch (IOException | ResponseException | InterruptedException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    /**
     * A keep-alive call is held until its timer (sent as ten times the milliseconds) runs out or a call with limit 0
     * ends the session's keep-alive.
     */
    private Response keepAlive(Map<String, String> parameters) throws InterruptedException {
        Object session;
        synchronized (sessions) {
            session = sessions.get(parameters.get("SessionId"));
        }
        if (session == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "No session");
        }
        synchronized (session) {
            if ("0".equals(parameters.get("limit"))) {
                synchronized (sessions) {
                    sessions.remove(parameters.get("SessionId"));
                }
                session.notifyAll();
            } else {
                session.wait(Math.max(1, Long.parseLong(parameters.getOrDefault("timer", "0")) / 10));
            }
        }
        return newFixedLengthResponse("");
    }
}
