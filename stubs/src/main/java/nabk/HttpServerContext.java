// Part of the stand-in for the outside ballistic computer (see BallisticComputer): a path of the JDK's HTTP server
// as a JAX-WS HTTP SPI context, through which CXF's JAX-WS endpoint (its http_jaxws_spi transport) is served.
package nabk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.Principal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.ws.spi.http.HttpContext;
import javax.xml.ws.spi.http.HttpExchange;

class HttpServerContext extends HttpContext {
    private final String path;

    HttpServerContext(HttpServer server, String path) {
        this.path = path;
        server.createContext(path, exchange -> {
            try {
                handler.handle(new Exchange(exchange));
            } finally {
                exchange.close();
            }
        });
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getAttribute(String name) {
        return null;
    }

    @Override
    public Set<String> getAttributeNames() {
        return Collections.emptySet();
    }

    private final class Exchange extends HttpExchange {
        private final com.sun.net.httpserver.HttpExchange exchange;
        private int status = 200;
        private boolean sent;

        Exchange(com.sun.net.httpserver.HttpExchange exchange) {
            this.exchange = exchange;
        }

        @Override
        public Map<String, List<String>> getRequestHeaders() {
            return exchange.getRequestHeaders();
        }

        @Override
        public String getRequestHeader(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return exchange.getResponseHeaders();
        }

        @Override
        public void addResponseHeader(String name, String value) {
            exchange.getResponseHeaders().add(name, value);
        }

        @Override
        public String getRequestURI() {
            return exchange.getRequestURI().toString();
        }

        @Override
        public String getContextPath() {
            return "";
        }

        @Override
        public String getRequestMethod() {
            return exchange.getRequestMethod();
        }

        @Override
        public HttpContext getHttpContext() {
            return HttpServerContext.this;
        }

        @Override
        public void close() throws IOException {
            getResponseBody().close();
        }

        @Override
        public InputStream getRequestBody() {
            return exchange.getRequestBody();
        }

        /**
         * The headers go out with the first use of the body, as a chunked response of the status set so far.
         */
        @Override
        public OutputStream getResponseBody() throws IOException {
            if (!sent) {
                sent = true;
                exchange.sendResponseHeaders(status, 0);
            }
            return exchange.getResponseBody();
        }

        @Override
        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return exchange.getRemoteAddress();
        }

        @Override
        public InetSocketAddress getLocalAddress() {
            return exchange.getLocalAddress();
        }

        @Override
        public String getProtocol() {
            return exchange.getProtocol();
        }

        @Override
        public String getScheme() {
            return "http";
        }

        @Override
        public String getPathInfo() {
            String requestPath = exchange.getRequestURI().getPath();
            return requestPath.length() > path.length() ? requestPath.substring(path.length()) : null;
        }

        @Override
        public String getQueryString() {
            return exchange.getRequestURI().getRawQuery();
        }

        @Override
        public Object getAttribute(String name) {
            return null;
        }

        @Override
        public Set<String> getAttributeNames() {
            return Collections.emptySet();
        }

        @Override
        public Principal getUserPrincipal() {
            return null;
        }

        @Override
        public boolean isUserInRole(String role) {
            return false;
        }
    }
}
