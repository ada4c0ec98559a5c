package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.List;

/**
 * Class for encapsulating a list of messages along with a list of files associated with those messages.
 * 
 *
 */
public class MessageAndFileSet {
    private final List<MessageDcsObject> messages;
    private final List<CcmFileData> files;

    /**
     * Both lists are stored and returned as given, without copying, so callers share and can
     * modify the same instances.
     */
    public MessageAndFileSet(List<MessageDcsObject> messages, List<CcmFileData> files) {
        this.messages = messages;
        this.files = files;
    }

    public List<MessageDcsObject> getMessages() {
        return messages;
    }

    public List<CcmFileData> getFiles() {
        return files;
    }
}
