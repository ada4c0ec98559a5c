package com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.ErrorReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.OutboundMessage;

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
 * An FCS transport that uses text markers (STX and ETX) to distinguish messages. Implementers must provide
 * an input stream and an output stream with setInput and setOutput.
 */
public abstract class AbstractFcsTransport implements FcsTransport {
    private static final Logger log = LoggerFactory.getLogger(AbstractFcsTransport.class);
    /**
     * Each message is framed as 0x02, body, 0x03. The body must not contain 0x03, because reading
     * stops at the first one.
     */
    private static final int START_OF_TEXT = 0x2;
    private static final int END_OF_TEXT = 0x3;
    private static final int END_OF_STREAM = -1;

    private ErrorReporter errorReporter;

    private OutputStream output;
    private InputStream input;

    // Semaphore for ensuring one thread at a time when sending.
    private final Semaphore sendPermits = new Semaphore(1);

    // Messages are received in a dedicated thread and sent to this consumer.
    private Consumer<byte[]> messageReceiver;

    // The executor for the message-receiver thread.
    private ExecutorService receiverExecutor;

    // A stream to send non-message bytes to when scanning for the start of message.
    private OutputStream discardStream = new NullOutputStream();

    // The maximum length of a message.
    private final int maxMessageLength;

    // The task for receiving messages
    private volatile Future<?> receiverTask;


    /**
     * Create a new FCS transport.
     *
     * @param maxMessageLength The maximum length of a message.
     */
    AbstractFcsTransport(int maxMessageLength) {
        this.maxMessageLength = maxMessageLength;

        // One dedicated thread, so a new receive loop queues behind a cancelled one that is still
        // blocked in a read.
        receiverExecutor = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("fcs-msg-receiver");

        log.debug("initialize");
    }

    /**
     * Sets the output stream for sending messages.
     *
     * @param outputStream The output stream to use.
     */
    protected void setOutput(OutputStream outputStream) {
        this.output = outputStream;
    }

    protected void clearOutput() {
        output = null;
    }

    /**
     * Sets the input stream for receiving messages.
     *
     * @param inputStream The input stream to use.
     */
    protected void setInput(InputStream inputStream) {
        this.input = inputStream;
    }

    /**
     * Close errors are ignored. Input is cleared anyway, so the next readUntil fails at once.
     */
    protected void closeInput() {
        if(input != null) {
            try {
                input.close();
            } catch (IOException ioe) { }
        }

        input = null;
    }

    /**
     * @param messageReceiver the messageReceiver to set
     */
    public void setMessageReceiver(Consumer<byte[]> messageReceiver) {
        this.messageReceiver = messageReceiver;
    }

    /**
     * Cancelling first keeps at most one receive loop submitted.
     */
    @Override
    public void connect() throws IOException {
        if (messageReceiver == null) {
            throw new IllegalStateException("messageReceiver must be set");
        }

        cancelReceiving();
        startReceiving();
    }

    @Override
    public void disconnect() {
        cancelReceiving();
    }

    /**
     * cancel(true) interrupts the loop's thread, but a blocked stream read may keep waiting;
     * closing the stream is what ends it.
     */
    private void cancelReceiving() {
        if (receiverTask != null) {
            receiverTask.cancel(true);
            receiverTask = null;
        }
    }

    @Override
    public void setErrorReporter(ErrorReporter errorReporter) {
        log.debug("setErrorReporter");
        this.errorReporter = errorReporter;
    }

    @Override
    public void send(OutboundMessage message) {
        log.debug("send");
        sendMessage(message, true);
    }

    // Reads data from the stream and passes each received message to the message receiver
    public void startReceiving() {
        // The loop ends only on IOException, and then calls errorReporter.onMessage. The error
        // reporter must therefore be set before a read can fail. A failure in the message receiver
        // is logged and receiving continues.
        receiverTask = receiverExecutor.submit(() -> {
            while (true) {
                try {
                    byte jsonBytes[] = receive();
                    try {
                        messageReceiver.accept(jsonBytes);
                    } catch (RuntimeException e) {
                        log.error("Message receiver failed to handle received message.", e);
                    }
                } catch (IOException ioe) {
                    // If failure to read,
                    // break the endless-loop.
                    errorReporter.onMessage("Failed to read");
                    break;
                }
            }
        });
    }

    /**
     * Wait for a message.
     *
     * @return The received message bytes.
     *
     * @throws IOException If reading fails or no complete message is found.
     */
    @Override
    public byte[] receive() throws IOException {
        // The failure is reported as a status event first (only if a reporter is set), then
        // rethrown to the loop.
        try {
            // Scan for a message-start by ignoring everything until START_OF_TEXT is found.
            readUntil(START_OF_TEXT, discardStream);

            // Read the message content until END_OF_TEXT is found.
            ByteArrayOutputStream receivedMessage = new ByteArrayOutputStream();
            readUntil(END_OF_TEXT, receivedMessage);

            return receivedMessage.toByteArray();
        } catch (Exception e) {
            // Report the I/O failure before rethrowing.
            reportIoError("IO error when receiving message.", e.getMessage());
            throw e;
        }
    }

    private void reportIoError(String statusMessage, String broadcastMessage) {
        if (errorReporter != null) {
            errorReporter.onStatus(true, statusMessage, broadcastMessage);
        }
    }

    /**
     * The tag byte is consumed but not written. Each call counts on its own, so the bytes skipped
     * before the start marker have their own limit. With a limit of 10, 11 bytes are copied and a
     * 12th non-tag byte throws.
     */
    private void readUntil(int tag, OutputStream outputStream) throws IOException {

        InputStream inputStream = input;  // Local copy in case the input is cleared by a disconnect while reading.

        // Abort immediately if there is no connection.
        if (inputStream == null) {
            throw new IOException("input stream null.");
        }

        int ch, cnt = 0;
        do {
            ch = inputStream.read();

            if (ch == tag)
                break;

            // If no tag-found and the end-of-stream is reached, then:
            if (ch == END_OF_STREAM)
                throw new IOException("can not find tag " + tag + " before eof.");

            // Check for maximum length on message.
            if (cnt++ > maxMessageLength)
                throw new IOException("can not find tag " + tag + " in " + maxMessageLength + " bytes.");

            // Write the input to the designated output-stream (populate message-container).
            outputStream.write(ch);

        } while (true);
    }

    @Override
    public boolean sendNoWait(OutboundMessage message) {
        log.debug("sendNoWait");
        return sendMessage(message, false);
    }

    /**
     * With halt true it waits for the permit with no time limit. With halt false it gives up after
     * 100 ms and returns false. An interrupt while waiting also returns false without sending.
     */
    private boolean sendMessage(OutboundMessage message, boolean halt) {
        try {
            if (halt) {  // Message MUST be sent - we really don't care if the thread has to wait...
                sendPermits.acquire();
            } else {
                boolean permitGranted = sendPermits.tryAcquire(100, TimeUnit.MILLISECONDS);
                if (!permitGranted)
                    return false;
            }
        } catch (InterruptedException ie) {
            log.info("Interrupted send: ", ie);
            return false;
        }

        // When not connected, output is null and the write throws; this is reported and false is
        // returned. The permit is released in finally so a failed write never blocks later
        // senders.
        try {
            // Write message to output stream
            output.write(START_OF_TEXT);
            message.writeTo(output);
            output.write(END_OF_TEXT);
            output.flush();
        } catch (Exception e) {
            reportIoError("IO error when sending message.", e.getMessage());
            return false;
        } finally {
            sendPermits.release();
        }
        return true;
    }
}
