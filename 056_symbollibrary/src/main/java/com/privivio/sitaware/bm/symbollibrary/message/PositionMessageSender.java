package com.privivio.sitaware.bm.symbollibrary.message;

import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.SendPositionItem;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.UUID;

/**
 * PositionMessage creator. The component serves for placing the selected
 * object's position in the message field and sending the message to the
 * recipient(s).
 */
public class PositionMessageSender {

    /**
     * Bundle that supplies the fallback text used when a message is built without a position.
     */
    private static final ResourceBundleReader rbr = new ResourceBundleReader(PositionMessageSender.class.getClassLoader(), "Messages");
    /**
     * Defines type of message used for presenting position messages.
     */
    public static final String MESSAGE_TYPE = "Position - message";
    /**
     * Placeholder in message templates. String.replace swaps every occurrence, so a template may
     * hold it more than once.
     */
    private static final String POSITION_TOKEN = "%POSITION%";

    private final UserInformation userInformation;
    private final GeoTools geoTools;
    private Messaging messaging;

    public PositionMessageSender(UserInformation userInformation, GeoTools geoTools, Messaging messaging) {
        this.userInformation = userInformation;
        this.geoTools = geoTools;
        this.messaging = messaging;
    }

    /**
     * Sends message preparing it from the supplied shape model object. The
     * send message item contains message template.
     *
     * @param selectedObject for which the message should be created
     * @param item containing message template
     * @return created message
     */
    public Message sendMessage(ShapeModelObject selectedObject, SendPositionItem item) {
        // selectedObject must not be null. Its position may be null, which gives the fallback
        // text.
        return sendMessage(selectedObject.getPosition(), item);
    }

    /**
     * Sends message preparing it from the given position. The send message item
     * contains message template.
     *
     * @param item containing message template
     * @return created message
     */
    public Message sendMessage(GisPoint position, SendPositionItem item) {
        // Stays null and nothing is composed while no Messaging is set, so callers must handle a
        // null return.
        Message message = null;
        Messaging messaging = getMessaging();
        if (messaging != null) {
            message = createMessage(position, item.getMessageContent());
            messaging.composeMessage(message);
        }
        return message;
    }

    /**
     * Sends message preparing it from the given position and message template.
     *
     * @param messageTemplate the message template
     * @return created message
     */
    public Message sendMessage(GisPoint position, String messageTemplate) {
        Message message = null;
        Messaging messaging = getMessaging();
        if (messaging != null) {
            message = createMessage(position, messageTemplate);
            messaging.composeMessage(message);
        }
        return message;
    }

    /**
     * Sets Messaging instance to be used for message delivery.
     *
     * @param messaging messaging API reference
     */
    public void setMessaging(Messaging messaging) {
        this.messaging = messaging;
    }

    /**
     * Returns information whether the component can send messages.
     *
     */
    public boolean canSendMessage() {
        // Reflects the current field only. A later setMessaging(null) makes sendMessage return
        // null again.
        return (messaging != null);
    }

    public GeoTools getGeoTools() {
        return geoTools;
    }

    /**
     * Each call gets a fresh random UUID key, so two sends of the same position are separate
     * messages. The subject is blank, and the receivers come from createReceivers() rather than
     * being filled in here.
     */
    private Message createMessage(GisPoint position, String messageTemplate) {
        ObjectFactory objectFactory = new ObjectFactory();
        Message message = objectFactory.createMessage();

        MessageKey messageKey = objectFactory.createMessageKey();
        messageKey.setValue(UUID.randomUUID().toString());

        message.setKey(messageKey);
        message.setMessageType(MESSAGE_TYPE);
        message.setPriority(PriorityType.ROUTINE);
        message.setSender(userInformation.getCallSign().getCallSignString());

        message.setReceivers(objectFactory.createReceivers());
        message.setSubject("");
        message.setMessageText(getMessageText(position, messageTemplate));
        return message;
    }

    /**
     * messageTemplate must not be null, because replace is called on it. A null position, or a
     * null textual form of it, falls back to the localized "no position" text.
     */
    private String getMessageText(GisPoint position, String messageTemplate) {
        String positionString = null;
        if (position != null) {
            positionString = geoTools.getTextualRepresentation(position);
        }
        return messageTemplate.replace(POSITION_TOKEN, positionString != null
                ? positionString : rbr.getString("Position.Message.NoPositionAvailable"));
    }

    private Messaging getMessaging() {
        return messaging;
    }
}
