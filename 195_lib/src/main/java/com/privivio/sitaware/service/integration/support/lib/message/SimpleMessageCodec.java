package com.privivio.sitaware.service.integration.support.lib.message;

import com.privivio.sitaware.framework.utility.io.ByteUtilities;
import com.privivio.sitaware.service.integration.support.lib.checksum.ChecksumCalculator;
import com.privivio.sitaware.service.integration.support.lib.checksum.ChecksumCalculatorFactory;
import com.privivio.sitaware.service.integration.support.lib.checksum.NoChecksumCalculator;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Frames each message between EDGE_FLAG bytes. The body is the destination address, then the
 * source address, both optional, then the data, then the checksum. Any EDGE_FLAG or ESC byte
 * inside the body is preceded by ESC.
 */
public class SimpleMessageCodec {
	private static final Logger logger = LoggerFactory.getLogger(SimpleMessageCodec.class);

	private static final byte ESC = 0x1b;  // 27 - escape character
	private static final byte EDGE_FLAG = (byte) 0xb8;  // 184/-72 Beginning/End Of Message (BOM/EOM)

	/**
	 * WAIT_FOR_BOM drops bytes until a flag arrives. WAIT_FOR_BOM_SKIP drops the single byte after
	 * an ESC. READ_CHECKED handles an ordinary body byte. READ takes the byte after an ESC
	 * literally.
	 */
	private enum ReadState {WAIT_FOR_BOM, WAIT_FOR_BOM_SKIP, READ_CHECKED, READ}

	/**
	 * Worst-case encoded frame size, which is also the receive buffer capacity.
	 */
	private final int networkDataLength;

	private ChecksumCalculator checksumCalcRx;
	private ChecksumCalculator checksumCalcTx;

	private ByteBuffer receiveBuffer;

	private ReadState state = ReadState.WAIT_FOR_BOM;
	private int addressLength;
	private SimpleMessageHandler messageHandler;

	/**
	 * Simple Message Codec constructor
	 * @param stcMtu The maximum size of the data portion of the message
	 * @param messageHandler Callback interface to invoke with new messages
	 * @param checksumCalculatorFactory Factory creating checksum calculators for messages
	 */
	public SimpleMessageCodec(int stcMtu, SimpleMessageHandler messageHandler, ChecksumCalculatorFactory checksumCalculatorFactory) {
		this(stcMtu, 0, messageHandler, checksumCalculatorFactory);
	}

	/**
	 * Simple Message Codec constructor with addressing
	 * @param stcMtu The maximum size of the data portion of the message (without header)
	 * @param addressLength The length in bytes of each address
	 * @param messageHandler Callback interface to invoke with new messages
	 * @param checksumCalculatorFactory Factory creating checksum calculators for messages
	 */
	public SimpleMessageCodec(int stcMtu, int addressLength, SimpleMessageHandler messageHandler, ChecksumCalculatorFactory checksumCalculatorFactory) {
		this.addressLength = addressLength;
		this.messageHandler = messageHandler;
		if (checksumCalculatorFactory != null) {
			checksumCalcRx = checksumCalculatorFactory.createChecksumCalculator();
			// The receive side also feeds the trailing checksum bytes into the calculator, so
			// isChecksumValid judges data and checksum together. The transmit side sees only the
			// unescaped address and data bytes.
			checksumCalcRx.setUsageMode(ChecksumCalculator.UsageMode.INCL_CHK_LAST_MSB);
			checksumCalcTx = checksumCalculatorFactory.createChecksumCalculator();
			checksumCalcTx.setUsageMode(ChecksumCalculator.UsageMode.DATA_ONLY);
		} else {
			checksumCalcRx = new NoChecksumCalculator();
			checksumCalcTx = new NoChecksumCalculator();
		}

		networkDataLength = getTotalDataLength(stcMtu);
	}

	/**
	 * Worst case assumes every byte gets escaped. Example: 100 data bytes, 2-byte addresses and a
	 * 2-byte checksum give (100 + 4 + 2) * 2 + 2 = 214.
	 */
	private int getTotalDataLength(int dataSize) {
		// data, destination and source address and checksum,
		// (up to) double length because of esc characters, and extra because of BOM and EOM marker
		return (dataSize + (2 * addressLength) + checksumCalcRx.getLengthInBytes()) * 2 + 2;

	}

	public void setMessageHandler(SimpleMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public boolean hasMessageHandler() {
		return messageHandler != null;
	}

	/**
	 * The buffer is allocated lazily and only cleared when it is reused. The checksum must restart
	 * with each frame.
	 */
	private void resetReceiveBuffer() {
		if (receiveBuffer == null) {
			receiveBuffer = ByteBuffer.allocate(networkDataLength);
		} else {
			receiveBuffer.clear();
		}
		checksumCalcRx.reset();
	}

	public void setState(ReadState state) {
		logger.debug("Changing read state from: " + this.state.name() + " to: " + state.name());

		this.state = state;
	}

	/**
	 * Decodes a number of raw bytes.
	 * Can be called multiple times with partial data (e.g. receiving data from stream of unknown packet boundaries)
	 *
	 * @param bytes raw bytes to decode
	 */
	public void decode(byte... bytes) {

		for (byte b : bytes) {
			// One slot is kept spare. When it is reached, the partial frame is dropped and
			// decoding resynchronises on the next BOM instead of overflowing on put.
			if (receiveBuffer != null && receiveBuffer.position() == receiveBuffer.capacity() - 1) {
				logger.debug("rx buffer full - resetting");
				resetRead();
			}

			try {
				switch (state) {
					case WAIT_FOR_BOM:
						if (b == EDGE_FLAG) {
							// found BOM - ready for messages
							handleBomFound();
						} else if (b == ESC) {
							// an escaped byte outside a message must not be taken as BOM, so skip the next byte
							setState(ReadState.WAIT_FOR_BOM_SKIP);
						}

						break;
					case WAIT_FOR_BOM_SKIP:
						setState(ReadState.WAIT_FOR_BOM);
						break;

					case READ:
						// previous char was ESC, so anything should be accepted
						setState(ReadState.READ_CHECKED); // return to checked state as next char

						addReceivedByte(b);
						break;

					case READ_CHECKED:
						readChecked(b);
				}
			} catch (Exception e) {
				resetRead();
				logger.warn("Error during decode", e);
			}
		}
	}

	private void handleBomFound() {
		resetReceiveBuffer();
		setState(ReadState.READ_CHECKED);
	}

	private void resetRead() {
		// A null buffer forces a fresh allocation at the next BOM and skips the full-buffer check.
		receiveBuffer = null;
		setState(ReadState.WAIT_FOR_BOM);
	}

	/**
	 * ESC itself is never stored or checksummed, so the checksum covers the unescaped bytes.
	 */
	private void readChecked(byte b) {
		switch (b) {
			case EDGE_FLAG:
				// A frame needs at least one byte beyond the checksum. With a 2-byte checksum,
				// three body bytes is the minimum.
				if (receiveBuffer.position() > checksumCalcRx.getLengthInBytes()) {
					if (handleMessageFrame()) {
						setState(ReadState.WAIT_FOR_BOM);
						// The delivered slice shares this buffer's content, so it is discarded
						// rather than cleared. Reusing it would overwrite the message.
						receiveBuffer = null;
					} else {
						// checksum mismatch - next bom will be at this byte
						handleBomFound();
					}
				}
				// too few bytes received for a message, hence we are at the beginning of message and BOM can be ignored
				break;

			case ESC:
				setState(ReadState.READ);
				break;
			default:
				addReceivedByte(b);
		}
	}

	private void addReceivedByte(byte b) {
		checksumCalcRx.addByte(b);
		receiveBuffer.put(b);
	}

	/**
	 * Returns true only when the checksum matches and the message was built. The limit is moved
	 * back to exclude the checksum, and reading the addresses advances the position so the slice
	 * holds only the data.
	 */
	private boolean handleMessageFrame() {
		// set limit to remove checksum chars
		receiveBuffer.position(receiveBuffer.position() - checksumCalcRx.getLengthInBytes());
		receiveBuffer.flip();

		if (checksumCalcRx.isChecksumValid()) {

			SimpleMessage msg = new SimpleMessage();

			if (addressLength > 0) {
				// Destination is read before source, matching the order encode writes them.
				msg.setDestinationAddress((int) ByteUtilities.getNumber(receiveBuffer, addressLength));
				msg.setSourceAddress((int) ByteUtilities.getNumber(receiveBuffer, addressLength));
			}

			ByteBuffer slice = receiveBuffer.slice();
			msg.setData(slice);
			if (hasMessageHandler()) {
				messageHandler.handleMessage(msg);
			}
			return true;
		} else {
			logger.debug("Checksum mismatch! Calculated: " + checksumCalcRx.getChecksum());
			// Dumps the whole frame, checksum excluded, for debugging.
			receiveBuffer.rewind();
			byte[] receivedBytes = new byte[receiveBuffer.limit()];
			receiveBuffer.get(receivedBytes);
			logger.debug("received: " + ByteUtilities.encodeHex(receivedBytes));
			return false;
		}
	}

	/**
	 * Encodes the given data into a complete framed packet.
	 *
	 * @param data The data to encode
	 * @return The encoded packet
	 */
	public ByteBuffer encode(ByteBuffer data) {
		return encode(data, null, null);
	}

	/**
	 * Encodes the given data into a complete framed packet.
	 *
	 * @param data The data to encode
	 * @return The encoded packet
	 */
	public ByteBuffer encode(ByteBuffer data, Integer destinationAddress, Integer sourceAddress) {
		if (getTotalDataLength(data.remaining()) > networkDataLength) {
			throw new IllegalArgumentException("data too long. Max encoded length is " + networkDataLength + " (was " + getTotalDataLength(data.remaining()) + ")");
		}

		if (addressLength == 0 && (sourceAddress != null || destinationAddress != null)) {
			throw new IllegalArgumentException("Address specified, but address length is 0");
		}

		if (addressLength > 0 && (sourceAddress == null || destinationAddress == null)) {
			throw new IllegalArgumentException("Destination and/or source address not specified, but address length is set to " + addressLength);
		}

		ByteBuffer resultdata = ByteBuffer.allocate(getTotalDataLength(data.remaining()));

		// checksumCalcTx is shared by all encode calls, so its reset, feed and read must not
		// interleave.
		synchronized (this) {

			checksumCalcTx.reset();

			if (addressLength > 0) {
				// add the two address portions to checksum calculation
				// (they are added to the buffer later - but in the order they will be added, so calculate them first if needed)
				addAddress(destinationAddress, resultdata, false);
				addAddress(sourceAddress, resultdata, false);
				resultdata.rewind();

				for (int i = 0; i < addressLength * 2; i++) { // 2 x address length for SRC/DST each consisting of x octets
					checksumCalcTx.addByte(resultdata.get());
				}

				resultdata.rewind();
			}

			// build the data (with BOM, escaped control characters, address and checksum) 
			// and calculate the checksum on the fly
			// Start with the edge flag and address (if present)
			resultdata.clear();
			resultdata.put(EDGE_FLAG);

			if (addressLength > 0) {
				addAddress(destinationAddress, resultdata, true);
				addAddress(sourceAddress, resultdata, true);
			}

			// Add application specific data (with escaped special characters when needed)
			while (data.hasRemaining()) {
				byte val = data.get();
				checksumCalcTx.addByte(val);
				escapeControlCharacter(val, resultdata);
			}

			// add checksum
			if (checksumCalcTx.getLengthInBytes() > 0) {
				// The checksum is appended big-endian and escaped, but it is not fed back into the
				// calculator.
				addNumber(checksumCalcTx.getChecksum(), checksumCalcTx.getLengthInBytes(), resultdata, true);
			}

			resultdata.put(EDGE_FLAG);

			resultdata.flip();
		}

		return resultdata;
	}

	private void addAddress(int address, ByteBuffer buf, boolean escape) {
		addNumber(address, addressLength, buf, escape);
	}

	/**
	 * Writes the low length bytes big-endian and drops any higher bytes. Example: 0x1234 with
	 * length 3 gives 00 12 34.
	 */
	private void addNumber(int number, int length, ByteBuffer buf, boolean escape) {  // NOSONAR
		// add the appropriate bytes to the buffer with big endian conversion
		int shift = 8 * (length - 1);
		while (--length > 0) {
			byte b = (byte) (number >> shift);
			if (escape) {
				escapeControlCharacter(b, buf);
			} else {
				buf.put(b);
			}
			shift -= 8;
		}
		// add the last (least significant) byte
		if (escape) {
			escapeControlCharacter((byte) number, buf);
		} else {
			buf.put((byte) number);
		}
	}


	/**
	 * Example: 0xb8 is written as 1b b8. On decode, the READ state stores the byte after ESC
	 * unchanged.
	 */
	private void escapeControlCharacter(byte b, ByteBuffer message) { // NOSONAR
		// if there's a dangerous char to escape present, do it!
		if (b == EDGE_FLAG || b == ESC) {
			message.put(ESC);
		}
		message.put(b);
	}
}
