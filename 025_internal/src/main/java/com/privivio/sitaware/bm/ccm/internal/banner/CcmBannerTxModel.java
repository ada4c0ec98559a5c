/*
 * Sorts transmissions by kind: it keeps the most recent chat message and the most recent data
 * message and collects every attachment message in arrival order. The setters are private, so
 * addTransmission is the only way to change the state, and the getters return the stored objects
 * directly.
 */
package com.privivio.sitaware.bm.ccm.internal.banner;

import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmDataMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;

import java.util.ArrayList;
import java.util.List;

class CcmBannerTxModel {
    private CcmChatMessage chatMsg;
    private CcmDataMessage dataMsg;
    /**
     * Created in the constructor, so the getter never returns null.
     */
    private List<CcmAttachmentMessage> attachmentMsgList;

    public CcmBannerTxModel() {
        this.attachmentMsgList = new ArrayList<>();
    }

    CcmChatMessage getChatMsg() {
        return chatMsg;
    }

    private void setChatMsg(CcmChatMessage chatMsg) {
        this.chatMsg = chatMsg;
    }

    CcmDataMessage getDataMsg() {
        return dataMsg;
    }

    private void setDataMsg(CcmDataMessage dataMsg) {
        this.dataMsg = dataMsg;
    }

    List<CcmAttachmentMessage> getAttachmentMsgList() {
        return attachmentMsgList;
    }

    private void setAttachmentMsg(CcmAttachmentMessage attachmentMsg) {
        attachmentMsgList.add(attachmentMsg);
    }

    /**
     * A later chat or data message replaces the earlier one. Attachments are appended, duplicates
     * included, and any other transmission type is ignored.
     */
    void addTransmission(Transmission transmission) {
        if (transmission instanceof CcmChatMessage) {
            setChatMsg((CcmChatMessage) transmission);
        } else if (transmission instanceof CcmDataMessage) {
            setDataMsg((CcmDataMessage) transmission);
        } else if (transmission instanceof CcmAttachmentMessage) {
            setAttachmentMsg((CcmAttachmentMessage) transmission);
        }
    }
}
