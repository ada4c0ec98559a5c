package com.privivio.sitaware.tactical.comms.middleware.addon.common.message;

import com.privivio.sitaware.framework.utility.io.ByteUtilities;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum.ChecksumCalculator;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum.ChecksumCalculatorFactory;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.checksum.NoChecksumCalculator;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple message codec. Frames are delimited by edge flags, control characters in the
 * frame are escaped, and each frame may carry destination and source address fields
 * and a trailing checksum.
 */
public class SimpleMessageCodec {

    private static final Logger logger = LoggerFactory.getLogger(SimpleMessageCodec.class);

    private static final byte ESC = 0x1B;
    /**
     * Only these two bytes are escaped. A data byte equal to either is sent as ESC followed by the
     * byte.
     */
    private static final byte EDGE_FLAG = (byte) 0xB8;

    /**
     * Receive buffer capacity and encode limit: the worst-case frame with every byte escaped plus
     * both flags.
     */
    private final int networkDataLength;

    /**
     * Separate calculators keep decode and encode running state apart. Rx also takes in the
     * trailing checksum, while tx covers only addresses and data.
     */
    private ChecksumCalculator checksumCalcRx;
    private ChecksumCalculator checksumCalcTx;

    private ByteBuffer receiveBuffer;
    /**
     * Bytes per address field. Zero means frames carry no addresses.
     */
    private int addressLength;

    private SimpleMessageHandler messageHandler;

    private enum ReadState {
        WAIT_FOR_BOM,
        WAIT_FOR_BOM_SKIP,
        READ_CHECKED,
        READ
    }

    private ReadState state = ReadState.WAIT_FOR_BOM;

    /**
     * Constructs a new codec.
     *
     * @param stcMtu The maximum size of the data fields in datagram, excluding address fields
     *               and checksum data. This is to avoid senders having to care about the source
     *               and destination address field sizes used and the number of checksum fields
     *               present as it allows them to use the same max value between different
     *               implementations.
     * @param messageHandler The handler called when full messages are decoded successfully.
     * @param checksumCalculatorFactory The factory used to created checksum calculators, or null
     *                                  to not use checksum.
     */
    public SimpleMessageCodec(int stcMtu, SimpleMessageHandler messageHandler,
            ChecksumCalculatorFactory checksumCalculatorFactory) {
        this(stcMtu, 0, messageHandler, checksumCalculatorFactory);
    }

    /**
     * Constructs a new codec using the specified address length.
     *
     * Address fields are present if address length is larger than 0.
     *
     * @param stcMtu The maximum size of the data fields in datagram, excluding address fields
     *               and checksum data. This is to avoid senders having to care about the source
     *               and destination address field sizes used and the number of checksum fields
     *               present as it allows them to use the same max value between different
     *               implementations.
     * @param addressLength The number of bytes used for the source and destination address.
     *                      Address fields are only present if address length is larger than 0.
     * @param messageHandler The handler called when full messages are decoded successfully.
     * @param checksumCalculatorFactory The factory used to created checksum calculators, or null
     *                                  to not use checksum.
     */
    public SimpleMessageCodec(int stcMtu, int addressLength, SimpleMessageHandler messageHandler,
            ChecksumCalculatorFactory checksumCalculatorFactory) {
        this.addressLength = addressLength;
        this.messageHandler = messageHandler;

        if (checksumCalculatorFactory != null) {
            checksumCalcRx = checksumCalculatorFactory.createChecksumCalculator();
            // A calculator that accepts only DATA_ONLY, such as Bcc16BitModularSumCalculator,
            // throws here and so fails construction.
            checksumCalcRx.setUsageMode(ChecksumCalculator.UsageMode.INCL_CHK_LAST_MSB);

            checksumCalcTx = checksumCalculatorFactory.createChecksumCalculator();
            checksumCalcTx.setUsageMode(ChecksumCalculator.UsageMode.DATA_ONLY);
        } else {
            // Length 0 means no checksum is written, and every received frame passes.
            checksumCalcRx = new NoChecksumCalculator();
            checksumCalcTx = new NoChecksumCalculator();
        }

        // Must run after checksumCalcRx is set, because the length includes its checksum size.
        networkDataLength = getTotalDataLength(stcMtu);
    }

    /**
     * Every data, address and checksum byte may be escaped, which doubles it, plus two flags. E.g.
     * 10 data bytes, 2-byte addresses and a 2-byte checksum give (10+4+2)*2+2 = 34.
     */
    private int getTotalDataLength(int dataSize) {
        // Address length is from and to address fields.
        return (dataSize + addressLength*2 + checksumCalcRx.getLengthInBytes())*2 + 2;
    }

    /**
     * Sets (replaces current value) the message handler for deconstructed datagram. The
     * message handler is the handler/listener to notify when valid datagrams have been
     * received.
     *
     * @param messageHandler message handler for deconstructed datagram. The
     *                       message handler is the handler/listener to notify when valid
     *                       datagrams have been received.
     */
    public void setMessageHandler(SimpleMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Checks if this instance of the codec has a handler set up and returns the result.
     *
     * @return true if the handler has been set. False otherwise.
     */
    public boolean hasMessageHandler() {
        return this.messageHandler != null;
    }

    /**
     * Resets the receive buffer, ready for a new frame.
     */
    private void resetReceiveBuffer() {
        // The buffer is allocated at a start flag and set to null after a good frame or an error.
        if (receiveBuffer == null) {
            receiveBuffer = ByteBuffer.allocate(networkDataLength);
        } else {
            receiveBuffer.clear();
        }

        // The rx checksum restarts with every frame, including one that follows a checksum
        // failure.
        checksumCalcRx.reset();
    }

    /**
     * Sets the new read state.
     *
     * @param state The new state to set.
     */
    public void setState(ReadState state) {
        logger.debug("Changing read state from: " + this.state.name() + " to: " + state.name());

        this.state = state;
    }

    /**
     * Decodes a datagram contained in the byte array. The deconstructed message is sent to the
     * message handler. This function works as a state machine. Thus it can be called with
     * incomplete datagrams and continue to decode when the next call is made with the next bytes
     * from the datagram. The calls can even be split by one or several bytes..
     *
     * @param bytes The datagram.
     */
    public void decode(byte... bytes) {
        for (byte b : bytes) {
            // When one free byte is left, the partial frame is dropped and decoding waits for a
            // new start flag. The buffer is null when no frame is open.
            if (this.receiveBuffer != null && this.receiveBuffer.position() == this.receiveBuffer.capacity() - 1) {
                logger.debug("rx buffer full - resetting");
                resetRead();
            }
            try {
                switch (state) {
                    case WAIT_FOR_BOM:
                        // Outside a frame, every byte except a flag or ESC is ignored.
                        if (b == EDGE_FLAG) {
                            handleBomFound();
                        } else if (b == ESC) {
                            // In WAIT_FOR_BOM an ESC signals that the next byte is not a real BOM.
                            setState(ReadState.WAIT_FOR_BOM_SKIP);
                        }
                        break;
                    case WAIT_FOR_BOM_SKIP:
                        // The escaped byte is dropped, so an escaped flag between frames cannot
                        // open one.
                        setState(ReadState.WAIT_FOR_BOM);
                        break;
                    case READ:
                        // After ESC the byte is stored as data whatever its value, including
                        // EDGE_FLAG or ESC.
                        setState(ReadState.READ_CHECKED);
                        // Add ESC escaped byte to data
                        addReceivedByte(b);
                        break;
                    case READ_CHECKED:
                        readChecked(b);
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
              // Any exception, including one from the message handler, drops the partial frame.
              // The rest of this call's bytes keep being decoded from WAIT_FOR_BOM.
              resetRead();
              logger.warn("Error during decode",e);
            }
        }
    }

    private void handleBomFound() {
        resetReceiveBuffer();
        setState(ReadState.READ_CHECKED);
    }

    /**
     * The buffer is dropped rather than cleared, and it is reallocated at the next start flag.
     */
    private void resetRead() {
        receiveBuffer = null;
        setState(ReadState.WAIT_FOR_BOM);
    }

    /**
     * Called when the read position is not in escaped characters only included in data
     *
     * @param b The byte read.
     */
    private void readChecked(byte b) {
        switch (b) {
            // A flag closes the frame only if more bytes than the checksum length were read.
            // Otherwise it is skipped, so repeated flags act as one.
            case EDGE_FLAG:
                // When in READ_CHECKED a first EDGE_FLAG signals EOF
                // unless the buffer is empty in which case we should stay in READ_CHECKED

                if (receiveBuffer.position() > checksumCalcRx.getLengthInBytes()) {
                    if (handleMessageFrame()) {
                        // After a good frame a new opening flag is required; encode always writes
                        // both flags.
                        setState(ReadState.WAIT_FOR_BOM);
                        receiveBuffer = null;
                    } else {
                        // On checksum failure the closing flag is reused as the next frame's
                        // opening flag.
                        handleBomFound();
                    }
                }
                break;
            case ESC:
                // When in READ_CHECKED, an escape will signal that the next
                // character should be read regardless what it is.
                setState(ReadState.READ);
                break;
            default:
                addReceivedByte(b);
                break;
        }
    }

    private void addReceivedByte(byte b) {
        // Both escaped and plain bytes come through here. The checksum therefore covers unescaped
        // bytes, including the received checksum.
        checksumCalcRx.addByte(b);
        receiveBuffer.put(b);
    }

    /**
     * Deconstructs a received message and notifies the message handler.
     *
     * @return True on successful frame handling. False on checksum mismatch.
     *
     */
    private boolean handleMessageFrame() {

        // Move position to byte before start of checksum
        receiveBuffer.position(receiveBuffer.position() - checksumCalcRx.getLengthInBytes());
        // With the position moved back over the checksum, flip excludes it; e.g. 7 bytes read with
        // a 2-byte checksum gives limit 5.
        receiveBuffer.flip();

        // Check checksum
        if (!checksumCalcRx.isChecksumValid()) {
            logger.debug("Checksum mismatch! Calculated: " + checksumCalcRx.getChecksum());
            // Logs only the bytes before the checksum.
            receiveBuffer.rewind();
            byte[] receivedBytes = new byte[receiveBuffer.limit()];
            receiveBuffer.get(receivedBytes);
            logger.debug("received: " + ByteUtilities.encodeHex(receivedBytes));

            // Erroneous messages signalled to caller
            return false;
        }

        SimpleMessage msg = new SimpleMessage();
        if (addressLength > 0) {
            // Read in encode's order, destination then source, each addressLength bytes.
            msg.setDestinationAddress((int) ByteUtilities.getNumber(receiveBuffer, addressLength));
            msg.setSourceAddress((int) ByteUtilities.getNumber(receiveBuffer, addressLength));
        }

        // Data is the remainder of the frame after the address fields
        ByteBuffer slice = receiveBuffer.slice();

        // The slice shares the receive buffer's content. After success that buffer is set to null,
        // so later frames do not overwrite it.
        msg.setData(slice);
        if (hasMessageHandler()) {
            // Called synchronously on the decoding thread. An exception thrown here resets the
            // read state in decode.
            messageHandler.handleMessage(msg);
        }

        // Successful receive
        return true;
    }

    /**
     * Encodes the message data in the {@code data} buffer without addresses.
     *
     * As messages are self delimiting, sending multiple frames can
     * be done by concatenating the returned message ByteBuffers into one call
     * to write.
     *
     * @param data The data to be encoded.
     * @return The encoded datagram.
     */
    public ByteBuffer encode(ByteBuffer data) {
        return encode(data, null, null);
    }

    /**
     * Encodes the message data in the {@code data} buffer using the
     * given addresses.
     *
     * As messages are self delimiting, sending multiple frames can
     * be done by concatenating the returned message ByteBuffers into one call
     * to write.
     *
     * @param data The data to be encoded, which must not exceed the configured MTU.
     * @param destinationAddress The destination address of the message or null if no address is used.
     * @param sourceAddress The source address of the message or null if no address is used.
     * @return The encoded datagram.
     * @throws IllegalArgumentException If the data are too large or the addresses do not match
     * the address length.
     */
    public ByteBuffer encode(ByteBuffer data, Integer destinationAddress, Integer sourceAddress) {
        // The limit is stcMtu, recovered from networkDataLength, the escaped worst-case frame size.
        int maxDataLength = (networkDataLength - 2) / 2 - addressLength * 2 - checksumCalcRx.getLengthInBytes();
        if ((data.remaining()) > maxDataLength) {
            throw new IllegalArgumentException("data too long. Max is " + maxDataLength + " (was " + data.remaining() + ")");
        }

        // Both addresses are required when addressLength is above 0, and neither is allowed when
        // it is 0.
        if (addressLength == 0 && (sourceAddress != null || destinationAddress != null)) {
            throw new IllegalArgumentException("Address specified, but address length is 0");
        } else if (addressLength > 0 && (sourceAddress == null || destinationAddress == null)) {
            throw new IllegalArgumentException("Destination and/or source address not specified, but address length is set to " + addressLength);
        }

        // Worst case size with every byte escaped, plus the two edge flags
        ByteBuffer resultdata = ByteBuffer.allocate(getTotalDataLength(data.remaining()));

        // Serialises use of the shared tx calculator. decode does not take this lock.
        synchronized (this) {
            checksumCalcTx.reset();

            // Addresses are first written unescaped only to feed the checksum. They are written
            // again escaped once the buffer is cleared.
            if (addressLength > 0) {
                // Add from/to to checksum
                addAddress(destinationAddress, resultdata, false);
                addAddress(sourceAddress, resultdata, false);
                // Returns to index 0 to read back the 2 * addressLength raw bytes.
                resultdata.rewind();

                for (int i = 0; i < addressLength * 2; i++) {
                    checksumCalcTx.addByte(resultdata.get());
                }

                // Reset position to write the full checksum frame
                resultdata.rewind();
            }

            // The frame starts at index 0 and overwrites the raw address bytes.
            resultdata.clear();
            // The first BOM character is a BOM
            resultdata.put(EDGE_FLAG);

            // Add source/destination addresses
            if (addressLength > 0) {
                addAddress(destinationAddress, resultdata, true);
                addAddress(sourceAddress, resultdata, true);
            }

            // Add message data
            while (data.hasRemaining()) {
                byte val = data.get();

                // The checksum covers unescaped data; escaping changes only the wire bytes.
                checksumCalcTx.addByte(val);

                escapeControlCharacter(val, resultdata);
            }

            // Add checksum data
            if (checksumCalcTx.getLengthInBytes() > 0) {
                // Appended MSB first and escaped like data, to match INCL_CHK_LAST_MSB on receive.
                addNumber(checksumCalcTx.getChecksum(), checksumCalcTx.getLengthInBytes(), resultdata, true);
            }

            // BOM terminates the checksum
            resultdata.put(EDGE_FLAG);

            // The returned buffer reads from the opening flag to the closing flag.
            resultdata.flip();
        }

        // End of frame - return data
        return resultdata;
    }

    /**
     * Add an address character to the data buffer.
     */
    private void addAddress(int address, ByteBuffer buf, boolean escape) {
        addNumber(address, addressLength, buf, escape);
    }

    /**
     * Add a number of length octets to the data buffer. Octets are added MSB first.
     */
    private void addNumber(int number, int length, ByteBuffer buf, boolean escape) {
        // Writes length bytes big-endian: the loop writes all but the last, and the last is the
        // low byte. E.g. 0x1234 with length 2 gives 0x12, 0x34.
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

        // Near the end; special handling for the last iteration
        if (escape) {
            escapeControlCharacter((byte) number, buf);
        } else {
            buf.put((byte) number);
        }
    }

    /**
     * Appends the byte to the message, preceded by an escape character if the byte
     * has special meaning to the state machine in a data stream.
     *
     * Control characters are characters that are used for check sum and packaging
     * purposes.
     *
     * @param b The byte to append.
     * @param message The message buffer to be appended to.
     */
    private void escapeControlCharacter(byte b, ByteBuffer message) {
        // Every other value passes through unchanged.
        if (b == EDGE_FLAG || b == ESC) {
            message.put(ESC);
        }

        message.put(b);
    }
}
