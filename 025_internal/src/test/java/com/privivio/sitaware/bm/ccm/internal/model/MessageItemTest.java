package com.privivio.sitaware.bm.ccm.internal.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * A cloned message has listeners of its own: a listener added to the clone, or a change of one of the clone's
 * attachments, reaches the clone's listeners and not the original's, and the other way round.
 */
class MessageItemTest {

    @Test
    void aCloneAndItsAttachmentsNotifyOnlyTheClonesListeners() throws Exception {
        MessageItem original = new MessageItem();
        original.setAttachments(List.of(new AttachmentItem()));
        List<String> heard = new CopyOnWriteArrayList<>();
        original.addListener((item, params) -> heard.add("original"));
        MessageItem clone = original.clone();
        heard.clear();

        clone.addListener((item, params) -> heard.add("clone"));
        assertEquals(List.of("clone"), heard);

        heard.clear();
        clone.getAttachments().get(0).setDownloadPercentCompleted(0.5);
        assertEquals(List.of("clone"), heard);

        heard.clear();
        original.getAttachments().get(0).setDownloadPercentCompleted(0.5);
        assertEquals(List.of("original"), heard);
    }
}
