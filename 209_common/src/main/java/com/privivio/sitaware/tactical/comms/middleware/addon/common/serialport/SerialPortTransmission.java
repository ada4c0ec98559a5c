package com.privivio.sitaware.tactical.comms.middleware.addon.common.serialport;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.ByteUtilities;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum.ChecksumCalculatorFactory;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.datacutoff.DataCutOffDetectionListener;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.message.SimpleMessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.message.SimpleMessageHandler;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.SerialPortTransmissionConfig;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfLogger;
import com.privivio.sitaware.service.integration.support.lib.socketlogger.SocketPerfType;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.TransmissionStrategy;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for transmitting and receiving from a serial port.
 */
public class SerialPortTransmission implements TransmissionStrategy, DataConsumer, DataCutOffDetectionListener {

	private static final Logger logger = LoggerFactory.getLogger(SerialPortTransmission.class);

	//All concurrent access to the serial port must lock on this mutex:
	private final Object serialPortMutex = new Object();

	private final SimpleMessageCodec messageCodec;
	private final SerialPortTransmissionConfig config;
	private final Address ownAddress;
	private final Address localBroadcastAddress;
	private final SerialPortAdapter serialPortAdapter;
	private final Random random = new Random();

	private volatile long lastReceptionTime;

	//Buffer for data submitted without sending; null when all writes go directly to the serial port.
	private volatile ByteBuffer sendingStream;
	//When set, no data is written to the serial port.
	private volatile boolean dataCutOffEnabled;


	/**
	 * @param config
	 *            The configuration object for the serial port
	 * @param checksumCalculatorFactory
	 *            Calculator to calculate checksum for packets
	 * @param ownAddress
	 *            the address of this device, used in the encoding process
	 * @param localBroadcastAddress
	 *            the broadcast address of the network
	 * @param serialPortAdapter
	 *            the adapter used to communicate with the serial port
	 */
	public SerialPortTransmission(SerialPortTransmissionConfig config,
			ChecksumCalculatorFactory checksumCalculatorFactory, Address ownAddress, Address localBroadcastAddress,
			SerialPortAdapter serialPortAdapter) {
		this(config, checksumCalculatorFactory, ownAddress, localBroadcastAddress, serialPortAdapter, 0);
	}

	/**
	 * @param config
	 *            The configuration object for the serial port
	 * @param checksumCalculatorFactory
	 *            Calculator to calculate checksum for packets
	 * @param ownAddress
	 *            the address of this device, used in the encoding process
	 * @param localBroadcastAddress
	 *            the broadcast address of the network
	 * @param serialPortAdapter
	 *            the adapter used to communicate with the serial port
	 * @param maxBytesPrRound
	 *            The number of bytes we are allowed to transmit before we let
	 *            other callers synchronize on serial port. Setting this to 0
	 *            will result in that all calls to submit will write directly to
	 *            the serial port. The bigger this number is set, the more calls to submit can be deferred between
	 *            writing to the actual serial port. Could be used to set a
	 *            faster turnaround time per device.
	 */
	public SerialPortTransmission(SerialPortTransmissionConfig config,
			ChecksumCalculatorFactory checksumCalculatorFactory, Address ownAddress, Address localBroadcastAddress,
			SerialPortAdapter serialPortAdapter, int maxBytesPrRound) {
		this.config = config;
		this.ownAddress = ownAddress;
		this.localBroadcastAddress = localBroadcastAddress;

		messageCodec = new SimpleMessageCodec(config.getMtuSize(), config.getAddressLength(), null,
				checksumCalculatorFactory);

		this.serialPortAdapter = serialPortAdapter;

		//If maxBytesPrRound is 0 or less, all bytes sent will go directly towards the serial port (default if this value is not set).
		if (maxBytesPrRound > 0) {
			// Extra MTU bytes of headroom above maxBytesPrRound, so one more encoded message still
			// fits. For example, 1000 and an MTU of 256 give a 1256-byte buffer. Overrunning it
			// makes ByteBuffer.put throw BufferOverflowException.
			sendingStream = ByteBuffer.allocate(maxBytesPrRound + config.getMtuSize());
		}

		//Guard for a missing adapter
		if (serialPortAdapter != null) {
			serialPortAdapter.setDataConsumer(this);
		} else {
			logger.warn("No serial port adapter set!");
		}

	}

	// TransmissionStrategy methods ------------

	/**
	 * Attempts a connection to the serial port of the device and some validation of operators.
	 *
	 * @throws java.io.IOException
	 *             when not possible to establish connection (if serial port is
	 *             already established by another application).
	 */
	public void initializeConnection() throws IOException {
		writeDebug("trying to initialize connection");
		// Checked before the port is opened, so a missing handler never leaves a port open.
		if (!messageCodec.hasMessageHandler()) {
			throw new IllegalStateException("No message handler has been set for transmission strategy.");
		}
		try {
			serialPortAdapter.initPort();
		} catch (SerialPortException spe) {
			//Release resources.
			dispose();
			throw new IOException("Not possible to open serial port: " + spe.getMessage(), spe);
		}

		writeDebug("Serial Port connected.");
	}

	/**
	 * Set the message handler used to receive data from the serial port.
	 *
	 * @param messageHandler
	 *            handler responsible for receiving data from the serial port.
	 */
	public void setMessageHandler(SimpleMessageHandler messageHandler) {
		messageCodec.setMessageHandler(messageHandler);
	}

	/**
	 * Sets the new baud rate for the API in operation. It can be done on during run-time.
	 *
	 * @param baudRate New baud rate to set
	 * @throws java.io.IOException
	 *             when not possible to set up a baud rate
	 */
	public void setBaudRate(BaudRateType baudRate) throws IOException {
		serialPortAdapter.setBaudRate(baudRate);
	}

	/**
	 * Releases any connected resources and closes the com/serial port. The
	 * serialPort can't be used again after this.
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
	 * @return true if connection to com/serial port is closed
	 */
	public boolean isClosed() {
		// A missing adapter counts as closed.
		return serialPortAdapter == null || !serialPortAdapter.isOpen();
	}

	@Override
	public int submitBySending(Datagram msg, String socketId) throws IOException {
		ByteBuffer encodedMessage = null;

		if (msg != null) {
			encodedMessage = getEncodedMessage(msg);
		}

		//Handling submit scenario that is without sending
		int sentBytes = 0;
		// Buffered data is flushed together with the new message in a single write. If the buffer
		// exists but is empty, the message takes the direct path below.
		if (sendingStream != null && sendingStream.position() > 0) {
			if (encodedMessage != null) {
				sendingStream.put(encodedMessage);
			}
			sendingStream.flip();
			sentBytes = writeToIOStream(sendingStream);
			// Cleared even when the write returned 0 because of data cut-off, so buffered messages
			// are dropped rather than kept for later.
			sendingStream.clear();
		} else if (encodedMessage != null) {
			sentBytes = writeToIOStream(encodedMessage);

			//		we need to rewind the buffer because we might have to send this message again
			encodedMessage.rewind();
		}
		return sentBytes;
	}

	@Override
	public SubmittedData submitWithoutSending(Datagram msg) throws IOException {
		if (sendingStream == null) {
			// With maxBytesPrRound <= 0 there is no buffer, and deferred submits cannot be
			// supported.
			throw new UnsupportedOperationException();
		}
		ByteBuffer encodedMessage = getEncodedMessage(msg);
		sendingStream.put(encodedMessage);
		encodedMessage.rewind();
		// The size reported is the encoded length including codec framing, not the payload length.
		return new SubmittedData(new Datagram(msg.getReceiver(), encodedMessage), encodedMessage.limit());
	}

	private ByteBuffer getEncodedMessage(Datagram msg) {
		ByteBuffer encodedMessage;
		if (config.getAddressLength() > 0) {
			// With a non-zero address length, receiver and sender are passed to the codec as their
			// hashCode values. With address length 0, no addresses are encoded.
			encodedMessage = messageCodec.encode(msg.getPayload(), msg.getReceiver().hashCode(), ownAddress.hashCode());
		} else {
			encodedMessage = messageCodec.encode(msg.getPayload(), null, null);
		}
		return encodedMessage;
	}

	/**
	 * Will try to write a buffer of bytes to the com/serial port. As the serial
	 * port is half-duplex this methods takes a mutex to gain exclusive control
	 * of the serial port. The mutex is mainly used during transmitting and
	 * receiving.
	 *
	 * @param bytesToSend
	 *            the bytes to send to the serial port.
	 * @return bytes actually written
	 * @throws IOException
	 *             when a non recoverable I/O error occurs while writing to the
	 *             serial port.
	 */
	protected int writeToIOStream(ByteBuffer bytesToSend) throws IOException {
		// The lock is held across RTS setup, the write, the teardown and the random delay. Other
		// senders and cut-off changes wait until the whole cycle is done.
		synchronized (serialPortMutex) {

			//Here we will only send data if data cut off is not enabled.
			//If in the receiving side data cutoff has been requested then we will cut off data and we will not even
			//try to send anything.
			if (!dataCutOffEnabled) {
				// The array is sized by limit but filled from position, so the buffer must be at
				// position 0 (freshly encoded, rewound or flipped). Otherwise get throws
				// BufferUnderflowException.
				byte[] arrayOfBytes = new byte[bytesToSend.limit()];
				bytesToSend.get(arrayOfBytes);

				try {
					writeDebug("Start writing '" + arrayOfBytes.length + "' bytes.");
					writeDebug("msg: " + ByteUtilities.encodeHex(arrayOfBytes));
					setupTx();
					serialPortAdapter.write(arrayOfBytes);
					writeDebug(arrayOfBytes.length + "' bytes written to COM port.");
					teardownTx(arrayOfBytes);

					//Wait a random time before returning from this method.
					//This is to avoid multiple sender ends sending at the same time!
					//If transmitting with RTS set, consumers have to pace their transmission themselves
					if (!config.getRxEventsWhileRTS()) {
						// The delay runs while the lock is still held, so the next local sender is
						// also held back.
						waitRandomDelay();
					}

					return arrayOfBytes.length;
				} catch (SerialPortException spe) {
					//Release resources.
					dispose();
					throw new IOException("Error writing data to COM port.", spe);
				} catch (InterruptedException e) {
					logger.error("An error occurred while sleeping", e);
					Thread.currentThread().interrupt();
					return arrayOfBytes.length;
				}
			} else {
				writeDebug("Did not send data because dataCutOffEnabled");
			}

			return 0;
		}
	}

	/**
	 * Sleeps a random amount of time in order to avoid transmission collisions.
	 *
	 * @throws java.lang.InterruptedException
	 *             if the thread is interrupted while sleeping.
	 */
	private void waitRandomDelay() throws InterruptedException {
		if (config.getCdDelayWait() > 0) {
			// nextInt(n) + 1 gives 1..n ms. For example, cdDelayWait 50 waits 1 to 50 ms, never 0.
			int wait = random.nextInt(config.getCdDelayWait()) + 1;
			SocketPerfLogger.log(serialPortAdapter.getPortName(), SocketPerfType.SERIAL_PORT_WAIT_AFTER_WRITE, wait);
			Thread.sleep(wait);
		}

	}

	private void teardownTx(byte[] arrayOfBytes) throws SerialPortException {
		//Up to 3 times the time it takes for the serial port driver to transmit the data stored in its tx queue
		serialPortAdapter.awaitTxQueueEmpty(calculateMaxTxEmptyWait(arrayOfBytes.length));
		// RTS is driven by this class only when there is no flow control. Otherwise the driver
		// handles it.
		if (config.getFlowControlType() == FlowControlType.NONE) {
			tearDownTransmitter();
		}
	}

	private void setupTx() throws SerialPortException, InterruptedException {
		if (config.getFlowControlType() == FlowControlType.NONE) {
			//			Setup for transmission
			setupTransmitter(config.getWaitForCTS());
		}
	}

	private long calculateMaxTxEmptyWait(int amountOfBytes) {
		int baudRate = serialPortAdapter.getBaudRate().convertToJssc();
		double bytesPSecond = baudRate / 8.0;
		double secondsToTransmit = amountOfBytes / bytesPSecond;
		// 8 bits per byte; start and stop bits are not counted. For example, 120 bytes at 9600
		// baud is 1200 B/s, so 0.1 s, times 3 gives 300 ms. The cast truncates.
		return (long) (1000 * secondsToTransmit * 3);
	}

	/**
	 * Checks if the line is free for transmitting. Will block for a while
	 * to see if a carrier detect occurs.
	 *
	 * @return true if line was busy and will have to wait.
	 * @throws SerialPortException
	 *             if request for carrier detect returns error from underlying library.
	 */
	public boolean lineIsBusy() throws SerialPortException {
		// If carrier is already present, the method returns at once and RTS is not touched.
		boolean lineBusy = serialPortAdapter.isCarrierDetected();

		// Listening for carrier only happens without flow control and with a positive cdDelayWait.
		if (!lineBusy && config.getFlowControlType() == FlowControlType.NONE
				&& config.getCdDelayWait() > 0) {

			//			Set RTS if we need to transmit and listen at the same time
			if (config.getRxEventsWhileRTS()) {
				serialPortAdapter.setRTS(true);
			}

			//			Wait for CD. If CD occurs; break out of loop and restart
			//			If CD was not set, we keep lineBusy false, and continue
			//				Also, we will now have RTS active while transmitting
			lineBusy = serialPortAdapter.seeIfCarrierDetectOccurs(config.getCdDelayWait(), true);
			// Line taken during the wait: RTS is dropped so another station can finish.
			if (lineBusy) {
				serialPortAdapter.setRTS(false);
			} else if (!config.getRxEventsWhileRTS()) {
				// Line free: RTS is left set for the coming transmission. In either mode RTS is
				// active when this returns false.
				serialPortAdapter.setRTS(true);
			}

		}
		return lineBusy;
	}

	/**
	 * Non supported method.
	 *
	 * @throws java.lang.UnsupportedOperationException
	 *             always.
	 */
	public int sendDatagram(Datagram msg) throws IOException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Non supported method. Do not use!
	 *
	 * @throws java.lang.UnsupportedOperationException
	 *             always.
	 */
	public Datagram receive(String socketId) throws IOException {
		//SI's should use datagramHandlers to consume data. Not a regular transmission strategy
		// that should be used by the stand sockets
		throw new UnsupportedOperationException();
	}

	/**
	 * Could be used to retrieve the local broadcast address, no checks is
	 * performed so do not use if not absolutely sure of what you are doing.
	 *
	 * @return the local broadcast address
	 */
	public Address getLocalBroadcastAddress(String socketId) {
		return this.localBroadcastAddress;
	}

	/**
	 * @return the configured MTU size
	 */
	@Override
	public int getMtuSize() {
		return config.getMtuSize();
	}

	/**
	 * Receives all data sent to this connection and passes it on to the
	 * message codec for decoding.
	 *
	 * @param data received from the serial port.
	 */
	@Override
	public void consume(byte[] data) {
		if (data != null) {
			// The timestamp is updated before decoding, so undecodable data still counts as
			// reception.
			this.lastReceptionTime = SystemTimeProvider.getSystemTime();
			messageCodec.decode(data);
		}
	}

	/**
	 * Called when data cut off has been enabled when receiving data. This will
	 * disable sending until the sender has finished and there is a new call to
	 * DataCutOffFinished()
	 */
	@Override
	public void dataCutOffStarted() {
		// Taking the mutex makes the flag change wait for any write in progress. A transmission
		// that has started always completes.
		synchronized (serialPortMutex) {
			dataCutOffEnabled = true;
		}
	}

	/**
	 * Called when data cut off has finished.
	 */
	@Override
	public void dataCutOffFinished() {
		synchronized (serialPortMutex) {
			dataCutOffEnabled = false;
		}
	}

	/**
	 * Called when data cut off has exceeded the timeout set for it
	 */
	@Override
	public void dataCutOffTimedOut() {
		logger.warn("Data Cut Off exceeded the set timeout - Will start sending data again");

		//We will reset the dataCutOffEnabled flag and start sending data again.
		dataCutOffFinished();
	}

	// Private methods -------------

	/**
	 * Should rarely be used.
	 *
	 * @return the time data was last received
	 */
	protected long getLastReceptionTime() {
		return lastReceptionTime;
	}

	private void writeDebug(String logString) {
		if (logger.isDebugEnabled()) {
			logger.debug(logString);
		}
	}

	/**
	 * Sets RTS and waits for the modem to be set up. All calling methods must
	 * be within a block that locks on the transmission mutex of this object.
	 *
	 * @param waitForCTS
	 *            if true, will wait for Clear To Send before it continues.
	 */
	private void setupTransmitter(boolean waitForCTS) throws SerialPortException {
		serialPortAdapter.setRTS(true);
		if (waitForCTS) {
			// Blocks until CTS is seen.
			serialPortAdapter.awaitCtsDetect(true);
		}
		try {
			// An interrupt only shortens the modem setup wait. Transmission still goes ahead.
			Thread.sleep(config.getModemSetupJitter());
		} catch (InterruptedException e) {
			logger.warn("The thread was interrupted while waiting for the modem to be setup.", e);
		}
	}

	/**
	 * Waits for the modem to be torn down and clears RTS. All calling methods
	 * must be within a block that locks on the transmission mutex of this object.
	 */
	private void tearDownTransmitter() throws SerialPortException {
		try {
			Thread.sleep(config.getModemTearDownJitter());
		} catch (InterruptedException e) {
			logger.warn("The thread was interrupted while waiting for the modem to be torn down.", e);
		}
		// RTS is cleared even if the jitter sleep was interrupted.
		serialPortAdapter.setRTS(false);
	}
}
