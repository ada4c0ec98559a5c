/*
 * Converts between the internal Transmission model, which holds its payload as an array of user
 * data segments, and the middleware datagram types. Outbound, toDatagram joins the segments back
 * into one payload and builds a data, attachment or chat datagram from it. Inbound, fromDatagram
 * picks a builder by datagram class, encodes the chat text or copies the data bytes, and splits
 * the result into segments sized to fit a packet. All methods are static and share no state.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmChatDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDataDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionContentType;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding.PayloadMessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding.SegmentFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding.TransmissionItemEncoder;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Factory converting between Transmissions and Datagrams.
 */
public class TransmissionFactory {

	/**
	 * Builds one datagram for the whole transmission, so all segments must be present before the
	 * call; the payload is reassembled once and used by whichever branch applies.
	 */
	public static CcmDatagram toDatagram(Transmission transmission, CcmIpAddress destination) throws IOException {
		CcmDatagram result;
		
		// CcmDataDatagram for data types
		byte[] payload = SegmentFactory.assemble(transmission.getUserDataSegments());

		switch (transmission.getTransmissionType()) {
			case Data:
                // Data and attachment datagrams differ only in content type; both are built with
                // Routine priority regardless of the transmission's own priority, and both keep
                // the parent transmission id.
                result = new CcmDataDatagram(transmission.getTransmissionId(), null,
						destination, ByteBuffer.wrap(payload), TransmissionPriority.Routine,
						TransmissionContentType.Data, transmission.getParentTransmissionId());
				break;

			case Attachment:
                result = new CcmDataDatagram(transmission.getTransmissionId(), null,
						destination, ByteBuffer.wrap(payload), TransmissionPriority.Routine,
						TransmissionContentType.Attachment, transmission.getParentTransmissionId());
				break;

			// CcmChatDatagram for chat
			case Chat:
                // A chat payload is not raw text: it holds the encoded message, timestamp and call
                // sign, which decodeChat splits back out; the current system time is passed
                // alongside the decoded timestamp.
                PayloadMessageEncoder.ChatDecodeResult chatDecodeResult = PayloadMessageEncoder.decodeChat(payload);
				result = new CcmChatDatagram(transmission.getTransmissionId(), destination,
						chatDecodeResult.getMessage(), chatDecodeResult.getTimeStamp(),
						SystemTimeProvider.getTime(), chatDecodeResult.getCallSign());
				break;

			// Throw if unsupported types are encountered
			default:
				// Reached for every type other than Data, Attachment and Chat, including control
				// types such as Ack or Pause, and Unknown.
				throw new IllegalArgumentException("Unable to handle transmission with type: " + transmission.getTransmissionType() + ". Only supported types are chat and data. ");
		}

		return result;
	}

	/**
	 * Dispatches on the runtime class of the datagram; maxPacketSize is the full packet budget,
	 * and each builder subtracts the worst-case item header from it before segmenting.
	 */
	public static Transmission fromDatagram(CcmDatagram ccmDatagram, int maxPacketSize) {
        Transmission transmission;
        if (ccmDatagram instanceof CcmDataDatagram) {
            CcmDataDatagram dataDatagram = (CcmDataDatagram) ccmDatagram;
            transmission = getTransmissionFromCcmDataDatagram(dataDatagram, maxPacketSize);
        } else if (ccmDatagram instanceof CcmChatDatagram) {
            CcmChatDatagram chatDatagram = (CcmChatDatagram) ccmDatagram;
            transmission = getTransmissionFromCcmChatDatagram(chatDatagram, maxPacketSize);
        } else {
            throw new IllegalArgumentException("Unknown datagram type!");
        }
        return transmission;
    }

	private static Transmission getTransmissionFromCcmChatDatagram(CcmChatDatagram chatDatagram, int mtu) {

		// Rejects an empty message before encoding, so no zero-length chat transmission is
		// created.
		if (chatDatagram.getMessage().isEmpty()) {
		    // TODO: Throw an ccm exception instead
            throw new IllegalArgumentException("Cannot send empty chat message.");
        }

        // Encode the chat message into a byte array
        byte[] payload = PayloadMessageEncoder.encodeChat(chatDatagram.getMessage(),
                chatDatagram.getTimeOfTransmission(), chatDatagram.getCallSign());

        return getChatTransmission(chatDatagram, mtu, payload);
    }

    private static Transmission getChatTransmission(CcmChatDatagram chatDatagram, int maxPacketSize, byte[] payload) {
        // Each segment gets the packet size minus the largest possible header; were that header
        // maximum 24 bytes, a 1024-byte packet would leave 1000 payload bytes per segment.
        final UserDataSegment[] segments = SegmentFactory.segment(
                maxPacketSize - TransmissionItemEncoder.HEADER_MAX_SIZE_BYTE,
                payload,
                TransmissionType.Chat,
                chatDatagram.getTransmissionId(),
                TransmissionPriority.Routine,
                null);

        // Chat transmissions always get Routine priority and no parent id; the cast needs the
        // destination to be a CcmIpAddress and throws ClassCastException otherwise.
        return new Transmission(chatDatagram.getTransmissionId(),
                null,
                TransmissionType.Chat,
                segments,
                (CcmIpAddress) chatDatagram.getDestination(),
                TransmissionPriority.Routine);
    }

	private static Transmission getTransmissionFromCcmDataDatagram(CcmDataDatagram dataDatagram, int mtu) {
		// Copies only the bytes between the buffer's position and limit, leaving the buffer itself untouched.
		ByteBuffer payloadBuffer = dataDatagram.getPayload().duplicate();
		// The array is sized from remaining(), so only the unread part of the buffer is sent; a
		// buffer already read to its limit yields zero bytes and is rejected below.
		byte[] payload = new byte[payloadBuffer.remaining()];
		payloadBuffer.get(payload);

        if (payload.length == 0) {
            // TODO: Throw an ccm exception instead
            throw new IllegalArgumentException("Cannot send empty data message.");
        }

		// Any content type other than Data, Chat included, becomes Attachment here.
		TransmissionType transmissionType = dataDatagram.getContentType() == TransmissionContentType.Data ? TransmissionType.Data : TransmissionType.Attachment;

        return getDataTransmission(dataDatagram, mtu, payload, transmissionType, dataDatagram.getPriority());
    }

    private static Transmission getDataTransmission(CcmDataDatagram dataDatagram, int maxPacketSize, final byte[] payload, TransmissionType dataTransmissionType, TransmissionPriority priority) {
        // Unlike chat, data segments carry the datagram's own priority and parent transmission id,
        // stamped onto every segment as well as onto the transmission.
        final UserDataSegment[] segments = SegmentFactory.segment(
                maxPacketSize - TransmissionItemEncoder.HEADER_MAX_SIZE_BYTE,
                payload,
                dataTransmissionType,
                dataDatagram.getTransmissionId(),
                priority,
				dataDatagram.getParentTransmissionId());

        return new Transmission(dataDatagram.getTransmissionId(),
				dataDatagram.getParentTransmissionId(),
                dataTransmissionType,
                segments,
                (CcmIpAddress) dataDatagram.getDestination(),
                priority);
    }
}
