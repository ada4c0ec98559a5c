package com.privivio.sitaware.bm.application.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.platform.connection.ConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.PlatformConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.internal.PlatformConnectionExceptionUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jws.WebService;

import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The application's start, ahead of its licence check, has the calls of the STC services' clients keep the platform
 * connection state: a service the platform does not have reaches the caller as a no-connection error, and an answered
 * call makes the state connected.
 */
class ApplicationActivatorConnectionTest {

    @WebService
    public interface Ping {
        String ping();
    }

    @Test
    void callsOfTheServicesClientsKeepTheConnectionState(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        HttpServer platform = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        platform.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/status") ? 200 : 404, -1);
            exchange.close();
        });
        platform.start();
        BlockingQueue<ConnectionStatus> statuses = new LinkedBlockingQueue<>();
        PlatformConnectionStatus.addObserver(statuses::add);
        try {
            new ApplicationActivator().start(framework.getBundleContext());
            String address = "http://localhost:" + platform.getAddress().getPort();
            assertEquals(ConnectionStatus.WAITING_FOR_INITIAL_CONNECTION, statuses.poll(5, TimeUnit.SECONDS));

            JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
            factory.setServiceClass(Ping.class);
            factory.setAddress(address + "/Ping");
            Exception missing = assertThrows(Exception.class, ((Ping) factory.create())::ping);
            assertTrue(PlatformConnectionExceptionUtil.isConnectionDownException(missing), missing.toString());

            assertEquals(200, WebClient.create(address + "/status").get().getStatus());
            assertEquals(ConnectionStatus.CONNECTED, statuses.poll(5, TimeUnit.SECONDS));
        } finally {
            platform.stop(0);
            framework.stop();
        }
    }
}
