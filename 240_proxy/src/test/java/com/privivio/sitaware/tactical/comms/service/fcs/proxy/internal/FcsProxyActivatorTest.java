package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal;

import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection.ConnectionControllerImpl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection.FcsConnectionTcp;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.ErrorMessageController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FileDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FireGunSupportDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.InuDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution.FcsMessageController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution.FcsProxyImpl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution.MessageDispatcher;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.MessageErrorCallbackFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunReportCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The FCS proxy wired as FcsProxyActivator wires it once both fire support licence features are
 * present (the test begins behind that check), against an FCS on this machine: the proxy connects,
 * sends its Connect handshake and, once acknowledged, sends gun commands to the FCS and hands the
 * FCS's gun reports to its listeners.
 */
class FcsProxyActivatorTest {

    @Test
    void theProxyConnectsSendsGunCommandsAndPassesOnGunReports() throws Exception {
        SystemTimeProvider.setTimeService(service(TimeService.class, (proxy, method, args) ->
                method.getName().equals("isReliable") ? (Object) true : (Object) System.currentTimeMillis()));
        BlockingQueue<String> reports = new ArrayBlockingQueue<>(1);
        try (ServerSocket fcs = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            FcsConnectionTcp connection = new FcsConnectionTcp(fcs.getInetAddress().getHostAddress(), fcs.getLocalPort());
            ConnectionControllerImpl connectionController = new ConnectionControllerImpl(connection,
                    ExecutorServiceFactory.getScheduledExecutorService("fcs-keepalive", 1), () -> "GUN1");
            connection.setErrorReporter(connectionController);
            FireGunSupportDataController fireGunSupportDataController = new FireGunSupportDataController();
            InuDataController inuDataController = new InuDataController();
            ErrorMessageController errorMessageController = new ErrorMessageController();
            FileDataController fileDataController = new FileDataController();
            FcsProxyImpl fcsProxy = new FcsProxyImpl(connectionController, connection::send, inuDataController,
                    fireGunSupportDataController, errorMessageController, fileDataController);
            MessageDispatcher dispatcher = new MessageDispatcher(new MessageErrorCallbackFactory(fcsProxy::sendMessage),
                    inuDataController, fireGunSupportDataController, errorMessageController, fileDataController,
                    fcsProxy::sendMessage, connectionController);
            connection.setMessageReceiver(new FcsMessageController(connectionController, dispatcher::dispatchMessage,
                    fcsProxy::sendMessage)::messageReceived);
            fcsProxy.addGunReportListener((missionId, command, errorCallback, time) -> reports.add(missionId + " " + command.name()));

            try (Socket link = fcs.accept()) {
                link.setSoTimeout(10000);
                assertTrue(frame(link.getInputStream()).contains("\"command\":\"Connect\""));
                send(link.getOutputStream(), "{\"type\":\"Handshake\",\"time\":\"2026-01-01T00:00:00.000Z\",\"command\":\"AckConnect\","
                        + "\"systemInfo\":{\"type\":\"SysInfo\",\"icdVersion\":\"1.0\",\"systemName\":\"FCS\",\"systemVersion\":\"1.0\",\"systemIdentifier\":\"F1\"}}");
                for (int i = 0; i < 100 && !connectionController.isConnected(); i++) {
                    Thread.sleep(50);
                }
                fcsProxy.sendGunCommand("A00042-1", FcsGunCommand.EOM);
                String command = frame(link.getInputStream());
                send(link.getOutputStream(), "{\"type\":\"GunReport\",\"time\":\"2026-01-01T00:00:01.000Z\",\"missionId\":\"A00042-1\",\"command\":\"ACKEOM\"}");

                assertTrue(command.contains("\"type\":\"GunCommand\"") && command.contains("\"missionId\":\"A00042-1\"")
                        && command.contains("\"command\":\"EOM\""), command);
                assertEquals("A00042-1 " + FcsGunReportCommand.ACKEOM.name(), reports.poll(10, TimeUnit.SECONDS));
            } finally {
                connectionController.stopService();
            }
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    /**
     * The next frame (STX, text, ETX) from the FCS's side of the link.
     */
    private static String frame(InputStream in) throws IOException {
        while (in.read() != 2) {
            // before the frame
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int b = in.read(); b != 3; b = in.read()) {
            text.write(b);
        }
        return text.toString(StandardCharsets.UTF_8);
    }

    private static void send(OutputStream out, String json) throws IOException {
        out.write(2);
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.write(3);
        out.flush();
    }
}
