package com.privivio.sitaware.service.integration.support.lib.serialport;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.ByteUtilities;
import com.privivio.sitaware.service.integration.support.lib.checksum.ChecksumCalculatorFactory;
import com.privivio.sitaware.service.integration.support.lib.datacutoff.DataCutOffDetectionListener;
import com.privivio.sitaware.service.integration.support.lib.message.SimpleMessageCodec;
import com.privivio.sitaware.service.integration.support.lib.message.SimpleMessageHandler;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortTransmissionConfig;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfLogger;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfType;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.TransmissionStrategy;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SerialPortTransport which takes care of writing messages to and reading messages from a serial
 * port handler (e.g. GSM modem)
 *
 */
public class SerialPortTransmission implements TransmissionStrategy, DataConsumer, DataCutOffDetectionListener {

    /**
     * Writes, the data cut-off flag changes and the RTS/CTS handshake all serialise on
     * serialPortMutex, so a cut-off that starts cannot interrupt a write already in progress.
     */
    private final static Logger logger = LoggerFactory.getLogger(SerialPortTransmission.class);

    private final Object serialPortMutex = new Object();
    private final SimpleMessageCodec messageCodec;
    private final SerialPortTransmissionConfig config;
    private final Address ownAddress;
    private final Address localBroadcastAddress;
    private final SerialPortAdapter serialPortAdapter;
    private final Random random = new SecureRandom();
    private volatile long lastReceptionTime;
    private volatile ByteBuffer sendingStream;
    private volatile boolean dataCutOffEnabled;

    /**
     * Will provide various support to fascilitate the use of Datagram based communications over a
     * serial port interface.
     *
     * @param config properties configurations for this class
     * @param checksumCalculatorFactory factory which can provide checksum calculators
     * @param ownAddress the address of the local node
     * @param localBroadcastAddress This is the local broadcast Address.
     * @param serialPortAdapter adapter which connects to the COM port
     */
    public SerialPortTransmission(SerialPortTransmissionConfig config,
            ChecksumCalculatorFactory checksumCalculatorFactory,
            Address ownAddress,
            Address localBroadcastAddress,
            SerialPortAdapter serialPortAdapter) {
        this(config, checksumCalculatorFactory, ownAddress, localBroadcastAddress, serialPortAdapter, 0);
    }

    /**
     * Will provide various support to fascilitate the use of Datagram based communications over a
     * serial port interface.
     *
     * @param config properties configurations for this class
     * @param checksumCalculatorFactory factory which can provide checksum calculators
     * @param ownAddress the address of the local node
     * @param localBroadcastAddress This is the local broadcast Address.
     * @param serialPortAdapter adapter which connects to the COM port
     * @param maxBytesPrRound the upper limit of bytes to send in one go. This is used if several
     * messages are waiting in the buffer at the same time. If no limit is provided,
     * submitWithoutSending is not supported.
     */
    public SerialPortTransmission(SerialPortTransmissionConfig config,
            ChecksumCalculatorFactory checksumCalculatorFactory,
            Address ownAddress,
            Address localBroadcastAddress,
            SerialPortAdapter serialPortAdapter,
            int maxBytesPrRound) {
        this.config = config;
        this.ownAddress = ownAddress;
        this.localBroadcastAddress = localBroadcastAddress;
        this.messageCodec = new SimpleMessageCodec(config.getMtuSize(),
                config.getAddressLength(),
                null, checksumCalculatorFactory);
        this.serialPortAdapter = serialPortAdapter;
        // Buffering is enabled only for a positive limit. The extra MTU of capacity leaves room to
        // append one more encoded message after the round limit is reached, e.g. 1000 + 256 = 1256
        // bytes.
        if (maxBytesPrRound > 0) {
            sendingStream = ByteBuffer.allocate(maxBytesPrRound + config.getMtuSize());
        }

        if (serialPortAdapter != null) {
            serialPortAdapter.setDataConsumer(this);
        } else {
            logger.warn("No serial port adapter set!");
        }
    }

    /**
     * When the message handler has been set then the transmission channel can be initialized.
     *
     * @throws IOException if initialisation of the channel fails
     */
    public void initializeConnection() throws IOException {
        writeDebug("trying to initialize connection");

        // A handler must be set first, because decoded incoming data is delivered through it.
        if (!messageCodec.hasMessageHandler()) {
            throw new IllegalStateException("No message handler has been set for transmission strategy.");
        }
        try {
            serialPortAdapter.initPort();
        } catch (SerialPortException spe) {
            // The adapter is closed on failure, so a failed initialisation leaves no port half
            // open.
            dispose();
            throw new IOException("Not possible to open serial port: " + spe.getMessage(), spe);
        }
        writeDebug("Serial Port connected.");
    }

    public void setMessageHandler(SimpleMessageHandler messageHandler) {
        messageCodec.setMessageHandler(messageHandler);
    }

    /**
     * Set the baud rate of the connection.
     *
     * @param baudRate the baud rate set to this.
     *
     * @throws IOException if the baud rate could not be set.
     */
    public void setBaudRate(BaudRateType baudRate) throws IOException {
        serialPortAdapter.setBaudRate(baudRate);
    }

    /**
     * Closes the serial port adapter.
     *
     */
    public void dispose() {
        if (serialPortAdapter != null) {
            try {
                serialPortAdapter.close();
            } catch (IOException e) {
                logger.error("Could not close serial port adapter", e);
            }
        }
    }

    /**
     * The channel is considered closed if no serial port adapter is set or its port is not open.
     *
     * @return true if the channel is closed
     */
    public boolean isClosed() {
        return (serialPortAdapter == null) || !serialPortAdapter.isOpen();
    }

    /**
     * writes msg over the serial port connection.
     *
     * @param msg to send over the connection.
     *
     * @return the number of bytes actually sent.
     * @throws IOException if no bytes could be written on the serial port connection.
     */
    public int submitBySending(Datagram msg, String socketId) throws IOException {
        ByteBuffer encodedMessage = null;
        if (msg != null) {
            encodedMessage = getEncodedMessage(msg);
        }
        int sentBytes = 0;
        // If messages were queued by submitWithoutSending, this message is appended and everything
        // goes out in one write. The buffer is then cleared, whatever the write returned.
        if (sendingStream != null && sendingStream.position() > 0) {
            if (encodedMessage != null) {
                sendingStream.put(encodedMessage);
            }
            sendingStream.flip();
            try {
                sentBytes = writeToIOStream(sendingStream);
            } finally {
                sendingStream.clear();
            }
        } else if (encodedMessage != null) {
            sentBytes = writeToIOStream(encodedMessage);
            // Rewinding lets the caller read the encoded bytes again after the write has consumed
            // them.
            encodedMessage.rewind();
        }
        return sentBytes;
    }

    /**
     * The message is only buffered here. It is written by the next submitBySending call, and the
     * returned count is its encoded length.
     */
    public SubmittedData submitWithoutSending(Datagram msg) throws IOException {
        if (sendingStream == null) {
            throw new UnsupportedOperationException();
        }
        ByteBuffer encodedMessage = getEncodedMessage(msg);
        sendingStream.put(encodedMessage);
        encodedMessage.rewind();

        return new SubmittedData(new Datagram(msg.getReceiver(), encodedMessage), encodedMessage.limit());
    }

    private ByteBuffer getEncodedMessage(Datagram msg) {
        final ByteBuffer encodedMessage;
        // With addressing on, the receiver and sender hash codes are what go into the frame, not
        // the addresses themselves.
        if (config.getAddressLength() > 0) {
            encodedMessage = messageCodec.encode(msg.getPayload(), msg.getReceiver().hashCode(), ownAddress.hashCode());
        } else {
            encodedMessage = messageCodec.encode(msg.getPayload(), null, null);
        }
        return encodedMessage;
    }

    protected int writeToIOStream(ByteBuffer bytesToSend) throws IOException {
        synchronized (serialPortMutex) {
            // This is checked under the lock, so the flag cannot change between the check and the
            // write.
            if (dataCutOffEnabled) {
                writeDebug("Did not send data because dataCutOffEnabled");
                return 0;
            }
            // The array is sized by limit(), so the buffer must be at position 0, as after a flip
            // or a fresh encode. Otherwise get() underflows.
            byte[] arrayOfBytes = new byte[bytesToSend.limit()];
            bytesToSend.get(arrayOfBytes);

            try {
                writeDebug("Start writing '" + arrayOfBytes.length +"' bytes.");
                writeDebug("msg: " +   ByteUtilities.encodeHex(arrayOfBytes));
                setupTx();
                serialPortAdapter.write(arrayOfBytes);
                writeDebug(arrayOfBytes.length +"' bytes written to COM port.");
                teardownTx(arrayOfBytes);
                // The random back-off runs only when RTS is not kept up for receive events.
                if (!config.getRxEventsWhileRTS()) {
                    waitRandomDelay();
                }
            } catch (SerialPortException spe) {
                dispose();
                throw new IOException("Error writing data to COM port.", spe);
            } catch (InterruptedException e) {
                logger.error("An error occurred while sleeping", e);
                Thread.currentThread().interrupt();
                return arrayOfBytes.length;
            }
            return arrayOfBytes.length;
        }
    }

    /**
     * The wait is chosen uniformly from 1 to cdDelayWait ms; with cdDelayWait 50 it is 1–50 ms. A
     * value of zero or less skips the wait.
     */
    private void waitRandomDelay() throws InterruptedException {
        if (config.getCdDelayWait() > 0) {
            int wait = random.nextInt(config.getCdDelayWait()) + 1;
            SocketPerfLogger.log(serialPortAdapter.getPortName(), SocketPerfType.SERIAL_PORT_WAIT_AFTER_WRITE, wait);
            Thread.sleep(wait); //Wait some time before doing other stuff over serial port
        }
    }

    /**
     * RTS must not drop until the TX queue has drained, or the tail of the frame would be cut off.
     * RTS is toggled by hand only when hardware flow control is NONE.
     */
    private void teardownTx(byte[] arrayOfBytes) throws SerialPortException {
        //Make sure TX buffer is empty before continuing.
        serialPortAdapter.awaitTxQueueEmpty(calculateMaxTxEmptyWait(arrayOfBytes.length));
        if (config.getFlowControlType() == FlowControlType.NONE) {
            tearDownTransmitter();
        }
    }

    private void setupTx() throws SerialPortException, InterruptedException {
        if (config.getFlowControlType() == FlowControlType.NONE) {
            setupTransmitter(config.getWaitForCTS());
        }
    }

    /**
     * This allows three times the nominal line time. For example, 100 bytes at 9600 baud: 9600 / 8
     * = 1200 B/s, 100 / 1200 ≈ 0.083 s, × 1000 × 3 = 250 ms.
     */
    private long calculateMaxTxEmptyWait(int amountOfBytes) {
        int baudRate = serialPortAdapter.getBaudRate().convertToJssc();
        double bytesPSecond = baudRate / 8.0; //There is 8 bits in a byte
        double secondsToTransmit = amountOfBytes / bytesPSecond;
        return (long) (1000 * secondsToTransmit * 3.0); //max wait is 3 times time to transmit based on baud rate
    }

    /**
     * A carrier means the line is busy. Without flow control, and with cdDelayWait > 0, the code
     * also listens up to cdDelayWait for a CD event. When the result is false on that path, RTS is
     * left asserted.
     */
    public boolean lineIsBusy() throws SerialPortException {
        boolean lineBusy = serialPortAdapter.isCarrierDetected();
        if (!lineBusy && config.getFlowControlType() == FlowControlType.NONE) {
            if (config.getCdDelayWait() > 0) {
                //If configured then wait some time and see if a CD event is generated.
                if (config.getRxEventsWhileRTS()) {
                    serialPortAdapter.setRTS(true);
                }
                lineBusy = serialPortAdapter.seeIfCarrierDetectOccurs(config.getCdDelayWait(), true);
                if (lineBusy) {
                    serialPortAdapter.setRTS(false);
                } else if (!config.getRxEventsWhileRTS()) {
                    serialPortAdapter.setRTS(true);
                }
            }
            return lineBusy;
        }
        return lineBusy;
    }

    public int sendDatagram(Datagram msg) throws IOException {
        throw new UnsupportedOperationException();
    }

    public Datagram receive(String socketId) throws IOException {
        throw new UnsupportedOperationException();
    }

    public Address getLocalBroadcastAddress(String socketId) {
        return localBroadcastAddress;
    }

    public int getMtuSize() {
        return config.getMtuSize();
    }

    /**
     * Null data is ignored. The reception time is stamped before decoding, so it still updates if
     * decoding fails.
     */
    @Override
    public void consume(byte[] data) {
        if (data != null) {
            lastReceptionTime = SystemTimeProvider.getSystemTime();
            messageCodec.decode(data);
        }
    }

    @Override
    public void dataCutOffStarted() {
        synchronized (serialPortMutex) {
            dataCutOffEnabled = true;
        }
    }

    @Override
    public void dataCutOffFinished() {
        synchronized (serialPortMutex) {
            dataCutOffEnabled = false;
        }
    }

    @Override
    public void dataCutOffTimedOut() {
        // Sending resumes the same way as on a normal finish.
        logger.warn("Data Cut Off exceeded the set timeout - Will start sending data again");
        dataCutOffFinished();
    }

    protected long getLastReceptionTime() {
        return lastReceptionTime;
    }

    private void writeDebug(String logString) {
        if (logger.isDebugEnabled()) {
            logger.debug(logString);
        }
    }

    /**
     * The steps run in order: assert RTS, optionally block until CTS, then let the modem settle.
     * An interrupt during the settle is only logged, and transmission continues.
     */
    private void setupTransmitter(boolean waitForCTS) throws SerialPortException {
        //asserting RTS
        serialPortAdapter.setRTS(true);
        if (waitForCTS) {
            serialPortAdapter.awaitCtsDetect(true);

        }
        try {
            Thread.sleep(config.getModemSetupJitter());
        } catch (InterruptedException e) {
            logger.warn("The thread was interrupted while waiting for the modem to be setup.", e);
        }
    }

    /**
     * The tear-down delay comes before RTS drops, giving the modem time after the last byte.
     */
    private void tearDownTransmitter() throws SerialPortException {
        try {
            Thread.sleep(config.getModemTearDownJitter());
        } catch (InterruptedException e) {
            logger.warn("The thread was interrupted while waiting for the modem to be torn down.", e);
        }
        serialPortAdapter.setRTS(false);
    }
}
