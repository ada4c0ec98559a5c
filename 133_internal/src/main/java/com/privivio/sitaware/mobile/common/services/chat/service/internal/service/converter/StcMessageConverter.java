/*
 * Turns an incoming STC DOM Message into the SDK TextMessage. The sender call sign becomes an
 * Address of type DEFAULT, and each STC attachment goes through
 * StcAttachmentConverter.toAttachment. Each receiver name is resolved by the caller-supplied
 * function, so this class holds no lookup state beyond the attachment converter.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter;

import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class StcMessageConverter {

    private final StcAttachmentConverter stcAttachmentConverter;

    @Inject
    public StcMessageConverter(StcAttachmentConverter stcAttachmentConverter) {
        this.stcAttachmentConverter = stcAttachmentConverter;
    }

    /**
     * The lists keep the STC order of attachments and receivers. The message must have attachment
     * and receiver containers, a key and a send time, because each is dereferenced without a null
     * check. The send time is stored as epoch milliseconds.
     */
    public TextMessage toTextMessage(Message stcMessage, Function<String, Address> receiverMapperFn) {
        Address sender = toAddressFromCallSign(stcMessage.getSender());

        List<Attachment> attachments = stcMessage.getAttachments().getAttachment().stream()
                .map(stcAttachmentConverter::toAttachment)
                .collect(Collectors.toList());

        List<Address> receivers = stcMessage.getReceivers().getReceiver().stream()
                .map(Receiver::getName)
                .map(receiverMapperFn)
                .collect(Collectors.toList());

        TextMessage message = new TextMessage();
        message.setSender(sender);
        message.setAttachments(attachments);
        message.setMessageKey(stcMessage.getKey().getValue());
        message.setReceivers(receivers);
        message.setSendTime(stcMessage.getSendTime().toGregorianCalendar().getTimeInMillis());
        return message;
    }


    /**
     * Creates a Address from given callSign
     *
     * @param callSign The callSign to convert into a Address
     * @return The Address created from the callSign
     */
    private Address toAddressFromCallSign(String callSign){
        return new Address(callSign, "DEFAULT");
    }


}
