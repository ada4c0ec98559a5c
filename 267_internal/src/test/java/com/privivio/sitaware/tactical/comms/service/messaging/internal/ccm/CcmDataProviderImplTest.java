/*
 * Starts the framework and messaging service through MessagingStcActivatorTest's helpers, then
 * takes the CCM data provider registered alongside. It sends one plain message and one whose
 * attachment carries only a reference to another STC's file, asks the provider about recipient
 * BRAVO on "HF1", and checks that the first is listed as available and the second as unavailable.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.attachment.MessagingServiceStreaming;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest;

import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/**
 * The messaging service's CCM data provider, as the messaging activator registers it (behind the licensed STC core, see
 * MessagingStcActivatorTest): its data information for an HF recipient lists a message without attachments as available
 * and one whose attachment this STC has not downloaded as unavailable, each with its key, sender and receivers.
 */
class CcmDataProviderImplTest {

    @Test
    void aMessageWhoseAttachmentIsNotDownloadedIsListedAsUnavailable(@TempDir Path dir) throws Exception {
        // Kept so the message DCS objects can be inspected; this test asserts only on the
        // provider's answer.
        Map<NetworkServiceId, Map<UUID, MessageDcsObject>> dcsObjects = new ConcurrentHashMap<>();
        Framework framework = MessagingStcActivatorTest.startFramework(dir, "");
        try {
            BundleContext context = framework.getBundleContext();
            MessagingServiceStreaming messaging = MessagingStcActivatorTest.startMessaging(context, dcsObjects);
            // The provider is registered by the messaging activator, so await blocks until it
            // appears.
            CcmDataProvider provider = context.getService(await(context, CcmDataProvider.class));

            Message text = messaging.sendMessage(message("Contact front", null));
            Attachment remote = new Attachment();
            remote.setFileName("plan.txt");
            remote.setContentType("text/plain");
            // The attachment has a name, type and reference but no content, so nothing of it is
            // held locally.
            remote.setAttachmentReference("plan.txt of another STC");
            Message withAttachment = messaging.sendMessage(message("See plan", remote));

            // Queries with an empty map and false for the "HF1" link and receiver "BRAVO"; both
            // sent messages name BRAVO as receiver.
            DataInformation information = provider.getDataInformation(Map.of(), false, "HF1", "BRAVO");
            assertEquals(1, information.getAvailableData().length);
            // The item is a text form of the entry; the test only needs it to contain the sent
            // message's key.
            assertTrue(information.getAvailableData()[0].getItem().contains(text.getKey().getValue()));
            assertEquals(1, information.getUnavailableData().length);
            String unavailable = information.getUnavailableData()[0].getItem();
            // Each check passes the item as the failure message so a mismatch shows the whole
            // text.
            assertTrue(unavailable.contains("\"messageKey\":\"" + withAttachment.getKey().getValue() + "\""), unavailable);
            assertTrue(unavailable.contains("\"sender\":\"ALPHA\"") && unavailable.contains("[\"BRAVO\"]"), unavailable);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a message from ALPHA to BRAVO; the attachment list is created only when an attachment
     * is given, so a null leaves the message without one.
     */
    private static Message message(String body, Attachment attachment) {
        Message message = new Message();
        message.setSender("ALPHA");
        message.setMessageText(body);
        Receiver receiver = new Receiver();
        receiver.setName("BRAVO");
        message.setReceivers(new Receivers());
        message.getReceivers().getReceiver().add(receiver);
        if (attachment != null) {
            message.setAttachments(new Attachments());
            message.getAttachments().getAttachment().add(attachment);
        }
        return message;
    }
}
