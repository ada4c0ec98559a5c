/*
 * Adapts NanoHTTPDServer to the WebServer interface and owns its ExceptionMapper, so mappers added
 * through addExceptionMapper take effect on the running server.
 */
package com.privivio.sitaware.mobile.common.application.web.server;

import com.privivio.sitaware.mobile.common.application.web.WebServer;

import java.io.IOException;
import java.util.function.Function;

import javax.ws.rs.core.Response;

final class NanoWebServer implements WebServer {

    private final NanoHTTPDServer nanoHTTPDServer;
    private final ExceptionMapper exceptionMapper;

    NanoWebServer(NanoHTTPDServer nanoHTTPDServer) {
        this.nanoHTTPDServer = nanoHTTPDServer;
        this.exceptionMapper = new ExceptionMapper();

        // The server shares this instance, so it is set here before start can be called.
        this.nanoHTTPDServer.setExceptionMapper(exceptionMapper);
    }

    @Override
    public void start() throws IOException {
        // The false argument starts the listener as a non-daemon thread.
        nanoHTTPDServer.start(NanoHTTPDServer.SOCKET_READ_TIMEOUT, false);
    }

    @Override
    public void stop() {
        nanoHTTPDServer.closeAllConnections();
    }

    @Override
    public <E extends Throwable> void addExceptionMapper(Class<E> type, Function<E, Response.StatusType> mapper) {
        this.exceptionMapper.addExceptionMapper(type, mapper);
    }
}
