package com.privivio.sitaware.tactical.comms.service.ccm.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmAddressConfiguration;
import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketConfiguration;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.udp.UdpCcmSocket;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.NoContentSelectedException;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmTypeIds;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CCM sockets come from the licensed CCM IP socket feature; these tests begin behind its
 * check, with a UDP socket created from a configuration as the feature creates it. Its recipient
 * "peer" is this machine, so what is sent to peer@ccm comes back in over loopback from peer.
 */
class CommunicationControlServiceImplTest {
    /**
     * The socket name comes first and the peer name second, matching the names in the
     * configuration below.
     */
    private static final RecipientId PEER = new RecipientId("ccm", "peer");

    /**
     * JUnit makes a new instance for each test method by default, so every test gets a fresh
     * service and provider.
     */
    private final CommunicationControlServiceImpl service = new CommunicationControlServiceImpl();
    private final RecordingProvider provider = new RecordingProvider();
    private UdpCcmSocket socket;

    @BeforeEach
    void startSocket(@TempDir Path home) throws Exception {
        int port;
        // Binding to port 0 lets the OS pick a free port. The port is released when this block
        // closes and is then given to the CCM socket.
        try (DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // The own and peer addresses are both loopback, so the socket sends to itself. Storage is
        // rooted in the per-test temp directory, which JUnit deletes afterwards.
        socket = new UdpCcmSocket(new CcmIpSocketConfiguration("ccm", port, 64000, 1460, new CcmAddressConfiguration("own", "127.0.0.1"),
                new CcmAddressConfiguration[] {new CcmAddressConfiguration("peer", "127.0.0.1")}, 10, 10, 10, 10, 120, 120, 10.0, 20.0, null),
                new PersistenceStorageInternalImpl(Map.of(DataType.HOME_ETC, home.toString())));
        // Recipients come from the added socket and FFT data from the added provider, and every
        // test below relies on both.
        service.addSocket(socket);
        service.addDataProvider(provider);
    }

    @AfterEach
    void closeSocket() {
        // Closing the socket frees the port before the next test binds a new one.
        socket.close();
    }

    @Test
    void dataSelectionIsSentToTheRecipientWhoseProviderReceivesItAndTheTransmissionIsAcknowledged() throws Exception {
        // The single configured peer address becomes the recipient peer@ccm.
        Recipient peer = service.getRecipients().get(0);
        assertEquals(PEER, peer.getId());
        assertTrue(peer.isAvailable());
        DataSelection selection = new DataSelection(List.of(CcmTypeIds.FFT_DATA_TYPE_ID), Map.of(), false);
        List<DataInformation> information = service.getDataInformation(PEER, selection);
        // The expected 11 is the size that RecordingProvider reports for the one selected type.
        assertEquals(11, service.getTotalTransmissionSize(information));

        // The transfer loops back, so the same provider both supplies "track data" and receives it
        // as coming from peer on socket ccm.
        long id = service.startTransfer(PEER, selection, TransmissionPriority.Routine, 0);

        assertEquals("ccm/peer: track data", provider.delivered.get(10, TimeUnit.SECONDS));
        // The success callback carries the same id that startTransfer returned.
        assertEquals(id, (long) provider.completed.get(10, TimeUnit.SECONDS));
        Transmission sent = service.getTransmissions(new long[] {id}).get(0);
        assertEquals(TransmissionState.Acknowledged, sent.getState());
        assertEquals(Transmission.Direction.OUTGOING, sent.getDirection());
        // Token 0 asks for every change made so far.
        TransmissionChangeSet all = service.getCcmChangeSets(0);
        assertEquals(PEER, all.getRecipientChangeSets().get(0).getRecipient().getId());
        assertTrue(all.getRecipientChangeSets().get(0).getNewMessages().contains(sent));
    }

    @Test
    void chatAndAttachmentSentToTheRecipientComeInFromItWithTheAttachmentsContent() throws Exception {
        // Taking the token before sending limits the later polls to changes made after this point.
        long token = service.getCcmChangeSets(0).getChangeToken();
        Attachment attachment = new Attachment();
        attachment.setFileName("plan.txt");
        attachment.setFile("the plan".getBytes(StandardCharsets.UTF_8));

        // The chat's id becomes the attachment's parent id, which links the two messages.
        long id = service.startTransfer(PEER, new CcmChatMessage("Alpha", PEER, 0, "hello"), TransmissionPriority.Flash);
        service.startTransfer(PEER, new CcmAttachmentMessage(id, attachment), TransmissionPriority.Routine);

        // The outgoing copy and the looped-back copy can both appear, and received() keeps only
        // one that has a reception time.
        CcmChatMessage chat = received(token, CcmChatMessage.class);
        assertEquals("hello", chat.getMessage());
        assertEquals("Alpha", chat.getCallSign());
        assertEquals(PEER, chat.getSenderOrReceiver());
        CcmAttachmentMessage file = received(token, CcmAttachmentMessage.class);
        assertEquals("plan.txt", file.getAttachment().getFileName());
        assertEquals(id, (long) file.getParentTransmissionId());
        // The content is read through the service from the received attachment, not taken from the
        // local object.
        assertEquals("the plan", new String(service.getAttachmentContent(file.getAttachment()), StandardCharsets.UTF_8));
    }

    /** The first transmission of the type received from the peer since the token. */
    private <T extends Transmission> T received(long token, Class<T> type) throws InterruptedException {
        // Polls up to 100 times at 100 ms intervals, about ten seconds in all, for a message of
        // the given type that has a reception time.
        for (int i = 0; i < 100; i++) {
            T found = service.getCcmChangeSets(token).getRecipientChangeSets().stream().map(TransmissionRecipientChangeSet::getNewMessages)
                    .flatMap(List::stream).filter(t -> type.isInstance(t) && t.getReceptionTime() != null).map(type::cast).findFirst().orElse(null);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        // Reaching this point means no such message arrived within about ten seconds.
        throw new AssertionError("Nothing received");
    }

    @Test
    void aTransferToAnUnknownRecipientOrWithoutDataIsRefusedAndNoDataHasNoInformation() {
        // No registered provider serves the SIT type, so this selection has no content for the
        // peer.
        DataSelection selection = new DataSelection(List.of(CcmTypeIds.SIT_DATA_TYPE_ID), Map.of(), true);
        // The same selection raises IllegalArgumentException for nobody@ccm but
        // NoContentSelectedException for peer, so the recipient is checked before the content.
        assertThrows(IllegalArgumentException.class,
                () -> service.startTransfer(new RecipientId("ccm", "nobody"), selection, TransmissionPriority.Routine, 0));
        assertThrows(NoContentSelectedException.class, () -> service.startTransfer(PEER, selection, TransmissionPriority.Routine, 0));
        // An empty DataSelection is refused in the same way, yet it yields an empty information
        // list rather than an exception.
        assertThrows(NoContentSelectedException.class, () -> service.startTransfer(PEER, new DataSelection(), TransmissionPriority.Routine, 0));
        assertEquals(List.of(), service.getDataInformation(PEER, new DataSelection()));
    }

    /** The FFT provider of the receiving side: it gives "track data" and records what it is given. */
    private static class RecordingProvider implements CcmDataProvider {
        /**
         * CompletableFuture.complete keeps only the first value, so later deliveries do not change
         * what the tests read.
         */
        final CompletableFuture<String> delivered = new CompletableFuture<>();
        final CompletableFuture<Long> completed = new CompletableFuture<>();

        @Override
        public int getDataTypeId() {
            return CcmTypeIds.FFT_DATA_TYPE_ID;
        }

        @Override
        public ByteBuffer requestData(Map<String, List<String>> filter, boolean onlyChanges, String socketName, String recipient, long id) {
            // Returns the same bytes for every filter, recipient and id.
            return StandardCharsets.UTF_8.encode("track data");
        }

        @Override
        public DataInformation getDataInformation(Map<String, List<String>> filters, boolean onlyChanges, String socketName, String recipient) {
            return new DataInformation(11, getDataTypeId());
        }

        @Override
        public void deliverData(ByteBuffer data, String socketName, String sender) {
            // Records the text as socket/sender followed by the data, for example "ccm/peer: track
            // data".
            delivered.complete(socketName + "/" + sender + ": " + StandardCharsets.UTF_8.decode(data));
        }

        @Override
        public void transmissionComplete(boolean success, long transmissionId) {
            // Failures are ignored here, so a failed transfer shows up in the test as a timeout on
            // completed.
            if (success) {
                completed.complete(transmissionId);
            }
        }

        @Override
        public void cleanUpActiveTransmissions(Set<Long> ids) {
        }
    }
}
