package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.ErrorReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessageWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connection for i/o streams.
 */
public abstract class AbstractFcsConnection implements FcsConnection {

    private static final Logger logger = LoggerFactory.getLogger(AbstractFcsConnection.class);

    /**
     * A frame is the bytes between STX and ETX. Receiving stops at the first ETX, so a payload
     * containing that byte would be split.
     */
    private static final int STX = 2;
    private static final int ETX = 3;
    private static final int EOF = -1;

    private ErrorReporter errorReporter;
    private OutputStream outputStream;
    private InputStream inputStream;
    /**
     * A semaphore ensuring that only one message is sent at a time.
     */
    private final Semaphore sendSemaphore = new Semaphore(1);
    private Consumer<byte[]> messageReceiver;
    private ExecutorService service;

    /**
     * This sink discards any bytes that arrive before STX.
     */
    private OutputStream dummyOutputStream = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            // do nothing.
        }
    };

    private final int maxLength;
    private volatile Future<?> receiveFuture;

    AbstractFcsConnection(int maxLength) {
        this.maxLength = maxLength;
        // With a single dedicated thread, at most one receive loop runs. A newly submitted loop
        // waits until the previous one exits.
        this.service = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("fcs-msg-receiver");
        logger.debug("initialize");
    }

    /**
     * Set the outputStream implementation.
     * @param outputStream outputStream implementation
     */
    protected void defineOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Unset the outputStream.
     */
    protected void undefineOutputStream() {
        this.outputStream = null;
    }

    /**
     * Define the inputStream implementation.
     * @param inputStream inputStream implementation.
     */
    protected void defineInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Closes the inputstream and makes it possible to set new input stream.
     */
    protected void undefineInputStream() {
        if(inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // ignored.
            }
        }
        this.inputStream = null;
    }

    /**
     * Sets the consumer to the receiving part.
     * NOTE: Must be set before calling {@link #connect()}.
     * @param messageReceiver message consumer implementation.
     */
    public void setMessageReceiver(Consumer<byte[]> messageReceiver) {
        this.messageReceiver = messageReceiver;
    }

    @Override
    public void connect() throws IOException {
        if(messageReceiver == null) {
            throw new IllegalStateException("messageReceiver must be set");
        }
        // The old loop is stopped first so a reconnect never leaves two readers on the stream.
        stopMessageReceiving();
        startMessageReceiving();
    }

    @Override
    public void disconnect() {
        stopMessageReceiving();
    }
    
    private void stopMessageReceiving() {
        // make sure the earlier receiving thread is done.
        if(receiveFuture != null) {
            // cancel(true) only interrupts. The loop below has no interrupt check, so it ends when
            // a read throws, for example after undefineInputStream closes the stream.
            receiveFuture.cancel(true);
            receiveFuture = null;
        }
    }

    /**
     * Define an error reporter.
     * @param errorReporter error reporter implementation.
     */
    @Override
    public void setErrorReporter(ErrorReporter errorReporter) {
        logger.debug("setErrorReporter");
        this.errorReporter = errorReporter;
    }


    @Override
    public void send(FcsMessageWriter message) {
        logger.debug("send");
        sendAux(message, true);
    }

    public void startMessageReceiving() {
        receiveFuture = service.submit(() -> {
            try {
                // The loop exits only on an exception. An IOException reports a disconnection,
                // while a failure in the message consumer is logged and receiving continues.
                while(true) {
                    byte[] received = receiveMessage();
                    try {
                        messageReceiver.accept(received);
                    } catch (RuntimeException e) {
                        logger.error("Message consumer failed to handle received message.", e);
                    }
                }
            } catch (IOException e) {
                this.errorReporter.disconnected("Failed to read");
            }
        });
    }

    /**
     * Receive a message from the service.
     * This method must not be called from another receiving thread.
     * @return received data.
     * @throws IOException if error occur while receiving.
     */
    @Override
    public byte[] receiveMessage() throws IOException {
        try {

            // discard any data received before the STX byte.
            receiveUntilTagOrEof(STX, dummyOutputStream);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            receiveUntilTagOrEof(ETX, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // The error is reported and then rethrown, so the receive loop still ends.
            reportError("IO error when receiving message.", e.getMessage());
            throw e;
        }

    }

    private void reportError(String type, String errorDescription) {
        if(errorReporter != null) {
            errorReporter.reportError(true, type, errorDescription);
        }
    }

    private void receiveUntilTagOrEof(int tag, OutputStream targetOutputStream) throws IOException {
        // copy the input stream to a local variable to avoid reading null if
        // undefine is called during this method.
        InputStream copyOfInputStream = this.inputStream;

        if(copyOfInputStream == null){
            throw new IOException("input stream null.");
        }
        int num = 0;
        // The tag byte itself is consumed but never written to the target.
        int next = copyOfInputStream.read();
        while (next != tag && next != EOF) {
            // The check comes before the increment. With maxLength 10, 11 non-tag bytes are copied
            // and the 12th throws. This limit also applies to the discarded prefix.
            if(num++ > maxLength) {
                throw new IOException("can not find tag " +tag + " in " + maxLength + " bytes.");
            }

            targetOutputStream.write(next);
            next = copyOfInputStream.read();
        }
        // On EOF before the tag, any partial data is dropped and the call throws.
        if(next == EOF) {
            throw new IOException("can not find tag " +tag + " before eof.");
        }
    }

    @Override
    public boolean sendNoWait(FcsMessageWriter message) {
        logger.debug("sendNoWait");
        return sendAux(message, false);
    }

    
    private boolean sendAux(FcsMessageWriter message, boolean mustWait) {
        try {
            if(mustWait) {
                // The waiting send blocks until the semaphore is free, while sendNoWait gives up
                // after 100 ms and returns false.
                sendSemaphore.acquire();
            } else {
                if(!sendSemaphore.tryAcquire(100, TimeUnit.MILLISECONDS)) {
                    return false;
                }
            }
        } catch (InterruptedException interrupted) {
            logger.info("Interrupted send: ", interrupted);
            return false;
        }
        try {
            // STX, body and ETX are written under the semaphore so concurrent frames never
            // interleave. A null stream after undefineOutputStream lands in the catch and returns
            // false.
            outputStream.write(STX);
            message.write(outputStream);
            outputStream.write(ETX);
            outputStream.flush();
        } catch (Exception e) {
            reportError("IO error when sending message.", e.getMessage());
            return false;
        } finally {
            // Releasing in finally keeps a failed write from blocking later sends.
            sendSemaphore.release();
        }
        return true;
    }
}
