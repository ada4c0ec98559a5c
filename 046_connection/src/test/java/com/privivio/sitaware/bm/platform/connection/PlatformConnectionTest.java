package com.privivio.sitaware.bm.platform.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.message.MessageImpl;
import org.junit.jupiter.api.Test;

/**
 * The connection state is kept from the calls to the platform: a refused call becomes a no-connection error
 * (logged while no connection was ever made), the first answered call makes the state connected, and for a
 * while after that no-connection errors of calls are handed to their callers without being logged.
 */
class PlatformConnectionTest {

    @Test
    void answeredCallConnectsAndRefusedCallsReachTheCaller() throws Exception {
        BlockingQueue<ConnectionStatus> statuses = new LinkedBlockingQueue<>();
        StatusObserver observer = statuses::add;
        PlatformConnectionStatus.addObserver(observer);
        try {
            assertEquals(ConnectionStatus.WAITING_FOR_INITIAL_CONNECTION, statuses.poll(5, TimeUnit.SECONDS));

            Message refused = new MessageImpl();
            refused.setContent(Exception.class, new Fault(new Exception("send failed", new ConnectException("Connection refused: connect"))));
            new FaultInterceptor().handleFault(refused);
            Exception noConnection = refused.getContent(Exception.class);
            assertFalse(noConnection instanceof Fault);
            assertTrue(PlatformConnectionStatus.shouldLogError(noConnection));

            Message answered = new MessageImpl();
            answered.put(Message.ENDPOINT_ADDRESS, "http://localhost/stc");
            new SuccessInterceptor().handleMessage(answered);
            assertEquals(ConnectionStatus.CONNECTED, statuses.poll(5, TimeUnit.SECONDS));
            assertFalse(PlatformConnectionStatus.shouldLogError(noConnection));

            List<Exception> errors = new ArrayList<>();
            PlatformConnection.callbackSync(() -> {
                throw noConnection;
            }).onResult(result -> errors.add(null)).onError(errors::add);
            assertEquals(List.of(noConnection), errors);
            assertSame("ok", PlatformConnection.fetch(() -> "ok").get());
        } finally {
            PlatformConnectionStatus.removeObserver(observer);
        }
    }
}
