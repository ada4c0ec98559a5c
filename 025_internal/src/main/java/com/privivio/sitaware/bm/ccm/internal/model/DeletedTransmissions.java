/*
 * Records ids of deleted transmissions as the JAXB root element deletedTransmissions. Chat
 * messages are recorded by their own id, while data and attachment messages are recorded by their
 * parent transmission id.
 */
package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmDataMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "deletedTransmissions")
public class DeletedTransmissions {

    private List<Long> deletedIdList = new ArrayList<>();

    public void addDeletedTransmissions(List<Transmission> transmissions) {

        for(Transmission tx : transmissions) {
            Long id = getId(tx);
            // Skips null ids and ids already present, keeping the list free of duplicates; a chat
            // with id 5 and an attachment whose parent is 5 add a single 5.
            if(id != null && !deletedIdList.contains(id)) {
                deletedIdList.add(id);
            }
        }
    }

    public List<Long> getDeletedIdList() {
        return deletedIdList;
    }

    /**
     * The given list is used as is, so any duplicates already in it are kept.
     */
    public void setDeletedIdList(List<Long> deletedIdList) {
        this.deletedIdList = deletedIdList;
    }

    public static Long getId(Transmission transmission) {
        if(transmission instanceof CcmChatMessage) {
            return transmission.getTransmissionId();
        } else if(transmission instanceof CcmDataMessage) {
            return ((CcmDataMessage) transmission).getParentTransmissionId();
        } else if(transmission instanceof CcmAttachmentMessage) {
            return ((CcmAttachmentMessage) transmission).getParentTransmissionId();
        } else {
            // Other transmission types give null, so addDeletedTransmissions ignores them.
            return null;
        }
    }
}
