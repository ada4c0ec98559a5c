/*
 * Transfer object for one short text message sent or received through the messaging service. It
 * holds a key, a type label, the sender, the receivers, send and expiry times in epoch
 * milliseconds, a read-confirmation flag, a priority, attachments, custom attributes, opaque extra
 * bytes, a subject, the text and the head of a chain of extension points. It is a Jackson bean
 * with unknown properties ignored and a Swagger description for each field. The class enforces
 * none of the constraints its annotations describe, such as the sender length or having at least
 * one receiver. It stores and returns every field exactly as given.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Class for serialization of sitaware tactical comms domain model of message.
 *
 */
@ApiModel(description = "The Message DTO is defining the Domain Model Object used for sending a short text message. The Message must have a defined SchemaVersion, a global unique MessageKey and at least one receiver.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

    /**
     * Left null on outgoing messages by the convention described above; nothing here generates or
     * checks it, so a received message carries whatever key its JSON held.
     */
    @ApiModelProperty("Unique key for the message. When sending the key should not be set, as the key will be created and set by the message service.")
    private MessageKey key;

    @ApiModelProperty(
            value = "Optional field which can hold a custom string, which can e.g. be used for message identification. By convention clients should prefix the MessageType string with an ID identifying the client application e.g. 'MyClientApp#Regular Message'.",
            example = "'Messaging - message' - default chat message."
    )
    private String messageType;

    /**
     * The 1 to 64 character limit is not enforced here; the constructor and setSender accept any
     * string, including null or empty.
     */
    @ApiModelProperty(
            value = "The sender of the message. The Sender must be a string with a length between 1 and 64 characters.",
            example = "61A"
    )
    private String sender;

    /**
     * A chat room entry is a type prefix such as '#CR:' followed by the room name, while a bare
     * string such as '61A' is a call sign; nothing in this class parses or checks these forms.
     */
    @ApiModelProperty(
            value = "The receivers of the message. The individual receiver can be a call sign or a chat room. " +
                    "In case sending a message to a chat room, a prefix must indicate the type of chat room followed by the name of the chat room.",
            example = "'61A', '#CR:Regular Chat Room', '#CS:Static Chat Room', '#CP:Protected Chat Room', '#CC:Classified Chat Room', '#CD:Classified Protected Chat Room'."
    )
    private Receivers receivers;

    /**
     * Primitive long in epoch milliseconds, so a value missing from the JSON deserializes to 0,
     * which is the epoch itself.
     */
    @ApiModelProperty("The sending time of the message in MS epoch.")
    private long sendTime;

    /**
     * An absolute time, not a duration: for a message sent at 1,000,000 ms that should live one
     * hour, set 4,600,000 (send time plus 3,600,000 ms). A missing value reads as 0.
     */
    @ApiModelProperty("The absolute time of expiry for the message in MS epoch. When a message is expired it will distributed be deleted from STC.")
    private long expirationTime;

    /**
     * Primitive flag, so it reads as false when absent from the JSON.
     */
    @ApiModelProperty("The message requires the receiver to confirm reading the message, using the read receipt functionality.")
    private boolean confirmRead;

    /**
     * Free text: the four named values are a convention, and any other string passes through
     * unchanged.
     */
    @ApiModelProperty(
            value = "The priority of the message. The priority affects how the message is displayed in the user interface. The priority should be confined to the following values: {'Routine', 'Priority', 'Immediate', 'Flash'}",
            example = "Routine"
    )
    private String priority;

    @ApiModelProperty("File attachments, linked to this message that can be subsequently downloaded by the receiver. When sending the message, the binary attachment content must be included. On the receiver side, the attachment content will be empty, allowing the receiver to download the content on demand using different endpoints.")
    private Attachments attachments;

    @ApiModelProperty("An array of custom attributes, which is a simple mechanic allowing to extend the messaging model with simple key/value pairs.")
    private ArrayOfCustomAttributes arrayOfCustomAttributes;

    /**
     * Jackson writes byte arrays as Base64 strings and reads them back from Base64; the array is
     * stored and returned without copying.
     */
    @ApiModelProperty("Internal field holding forward compatibility data.")
    private byte[] extraData;

    @ApiModelProperty("The subject field is no longer used for chat messages. It used to be an email like subject. It is now used by internal system messages.")
    private String subject;

    @ApiModelProperty("The textual content of the message.")
    private String messageText;

    /**
     * Head of a chain: MessageExtensionPoint holds messageOverride and MessageExtensionPoint2,
     * which holds the classification and MessageExtensionPoint3. Any link may be null, so check
     * each step when reading, for example getExtension().getExtension().getClassification().
     */
    @ApiModelProperty("Extensions to the Message model, which can be used to set additional attributes which was not in the original model, such as classification, external ids, override priority etc.")
    private MessageExtensionPoint extension;

    /**
     * Positional constructor with fourteen parameters, five of them String (messageType, sender,
     * priority, subject, messageText) and two of them long (sendTime, expirationTime). Swapped
     * arguments of the same type still compile, so match the order carefully.
     */
    public Message(MessageKey key, String messageType, String sender, Receivers receivers, long sendTime, long expirationTime, boolean confirmRead, String priority, Attachments attachments, ArrayOfCustomAttributes arrayOfCustomAttributes, byte[] extraData, String subject, String messageText, MessageExtensionPoint extension) {
        this.key = key;
        this.messageType = messageType;
        this.sender = sender;
        this.receivers = receivers;
        this.sendTime = sendTime;
        this.expirationTime = expirationTime;
        this.confirmRead = confirmRead;
        this.priority = priority;
        this.attachments = attachments;
        this.arrayOfCustomAttributes = arrayOfCustomAttributes;
        this.extraData = extraData;
        this.subject = subject;
        this.messageText = messageText;
        this.extension = extension;
    }

    /**
     * Used by Jackson: the long fields start at 0, confirmRead at false and the rest at null until
     * the setters run.
     */
    public Message() {
    }

    public MessageKey getKey() {
        return key;
    }

    public void setKey(MessageKey value) {
        this.key = value;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String value) {
        this.messageType = value;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String value) {
        this.sender = value;
    }

    public Receivers getReceivers() {
        return receivers;
    }

    public void setReceivers(Receivers value) {
        this.receivers = value;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long value) {
        this.sendTime = value;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long value) {
        this.expirationTime = value;
    }

    /**
     * Jackson maps this is-prefixed boolean getter to the property confirmRead.
     */
    public boolean isConfirmRead() {
        return confirmRead;
    }

    public void setConfirmRead(boolean value) {
        this.confirmRead = value;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String value) {
        this.priority = value;
    }

    public Attachments getAttachments() {
        return attachments;
    }

    public void setAttachments(Attachments value) {
        this.attachments = value;
    }

    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        this.subject = value;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String value) {
        this.messageText = value;
    }

    public MessageExtensionPoint getExtension() {
        return extension;
    }

    public void setExtension(MessageExtensionPoint value) {
        this.extension = value;
    }

}
