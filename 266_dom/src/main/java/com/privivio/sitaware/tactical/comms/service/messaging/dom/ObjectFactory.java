package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.privivio.sitaware.tactical.comms.service.messaging.dom package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory
{

    private static final QName _DownloadInformation_QNAME = new QName("http://schemas.privivio.com/2011/products/downloadinformation-definition-v2", "DownloadInformation");
    private static final QName _ChatRoom_QNAME = new QName("http://schemas.privivio.com/2011/products/messaging-definition-v2", "ChatRoom");
    private static final QName _Message_QNAME = new QName("http://schemas.privivio.com/2011/products/messaging-definition-v2", "Message");
    /**
     * This one QName serves the Message, Attachment and Receivers ExtraData elements. Only the
     * scope passed to JAXBElement tells them apart.
     */
    private static final QName _MessageExtraData_QNAME = new QName("http://schemas.privivio.com/2011/products/messaging-definition-v2", "ExtraData");
    private static final QName _DownloadInformationExtraData_QNAME = new QName("", "ExtraData");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.privivio.sitaware.tactical.comms.service.messaging.dom
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link ExtendedDownloadInformation }
     */
    public ExtendedDownloadInformation createExtendedDownloadInformation()
    {
        return new ExtendedDownloadInformation();
    }

    /**
     * Create an instance of {@link CustomAttributeEntryDownloadInformationEntry }
     */
    public CustomAttributeEntryDownloadInformationEntry createCustomAttributeEntryDownloadInformationEntry()
    {
        return new CustomAttributeEntryDownloadInformationEntry();
    }

    /**
     * Create an instance of {@link ExternalMessageIdEntry }
     */
    public ExternalMessageIdEntry createExternalMessageIdEntry()
    {
        return new ExternalMessageIdEntry();
    }

    /**
     * Create an instance of {@link ArrayOfCustomAttributes }
     */
    public ArrayOfCustomAttributes createArrayOfCustomAttributes()
    {
        return new ArrayOfCustomAttributes();
    }

    /**
     * Create an instance of {@link Attachments }
     */
    public Attachments createAttachments()
    {
        return new Attachments();
    }

    /**
     * Create an instance of {@link MessageExtensionPoint2 }
     */
    public MessageExtensionPoint2 createMessageExtensionPoint2()
    {
        return new MessageExtensionPoint2();
    }

    /**
     * Create an instance of {@link ArrayOfAttachmentCompressionTypesAndReferences }
     */
    public ArrayOfAttachmentCompressionTypesAndReferences createArrayOfAttachmentCompressionTypesAndReferences()
    {
        return new ArrayOfAttachmentCompressionTypesAndReferences();
    }

    /**
     * Create an instance of {@link Message }
     */
    public Message createMessage()
    {
        // Returns an empty Message. Required fields such as Sender, Receivers, Priority, Subject
        // and MessageText stay null until the caller sets them.
        return new Message();
    }

    /**
     * Create an instance of {@link MessageKey }
     */
    public MessageKey createMessageKey()
    {
        return new MessageKey();
    }

    /**
     * Create an instance of {@link CustomAttributeEntry }
     */
    public CustomAttributeEntry createCustomAttributeEntry()
    {
        return new CustomAttributeEntry();
    }

    /**
     * Create an instance of {@link DownloadInformation }
     */
    public DownloadInformation createDownloadInformation()
    {
        return new DownloadInformation();
    }

    /**
     * Create an instance of {@link LocalizedString }
     */
    public LocalizedString createLocalizedString()
    {
        return new LocalizedString();
    }

    /**
     * Create an instance of {@link Attachment }
     */
    public Attachment createAttachment()
    {
        return new Attachment();
    }

    /**
     * Create an instance of {@link ExtensionPoint }
     */
    public ExtensionPoint createExtensionPoint()
    {
        return new ExtensionPoint();
    }

    /**
     * Create an instance of {@link MessageExtensionPoint3 }
     */
    public MessageExtensionPoint3 createMessageExtensionPoint3()
    {
        return new MessageExtensionPoint3();
    }

    /**
     * Create an instance of {@link ArrayOfExternalMessageIds }
     */
    public ArrayOfExternalMessageIds createArrayOfExternalMessageIds()
    {
        return new ArrayOfExternalMessageIds();
    }

    /**
     * Create an instance of {@link DownloadInformationKey }
     */
    public DownloadInformationKey createDownloadInformationKey()
    {
        return new DownloadInformationKey();
    }

    /**
     * Create an instance of {@link AttachmentExtensionPoint }
     */
    public AttachmentExtensionPoint createAttachmentExtensionPoint()
    {
        return new AttachmentExtensionPoint();
    }

    /**
     * Create an instance of {@link Receiver }
     */
    public Receiver createReceiver()
    {
        return new Receiver();
    }

    /**
     * Create an instance of {@link AttachmentCompressionTypeAndReference }
     */
    public AttachmentCompressionTypeAndReference createAttachmentCompressionTypeAndReference()
    {
        return new AttachmentCompressionTypeAndReference();
    }

    /**
     * Create an instance of {@link ChatRoom }
     */
    public ChatRoom createChatRoom()
    {
        return new ChatRoom();
    }

    /**
     * Create an instance of {@link ChatRoomExtensionPoint1 }
     */
    public ChatRoomExtensionPoint1 createChatRoomExtensionPoint1()
    {
        return new ChatRoomExtensionPoint1();
    }

    /**
     * Create an instance of {@link ChatRooms }
     */
    public ChatRooms createChatRooms()
    {
        return new ChatRooms();
    }

    /**
     * Create an instance of {@link MessageExtensionPoint }
     */
    public MessageExtensionPoint createMessageExtensionPoint()
    {
        return new MessageExtensionPoint();
    }

    /**
     * Create an instance of {@link Receivers }
     */
    public Receivers createReceivers()
    {
        return new Receivers();
    }

    /**
     * Create an instance of {@link ArrayOfCustomAttributesDownloadInformation }
     */
    public ArrayOfCustomAttributesDownloadInformation createArrayOfCustomAttributesDownloadInformation()
    {
        return new ArrayOfCustomAttributesDownloadInformation();
    }

    /**
     * Create an instance of {@link ExtensionPointDownloadInformation }
     */
    public ExtensionPointDownloadInformation createExtensionPointDownloadInformation()
    {
        return new ExtensionPointDownloadInformation();
    }

    /**
     * Create an instance of {@link Participant }
     */
    public Participant createParticipant()
    {
        return new Participant();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadInformation }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/downloadinformation-definition-v2", name = "DownloadInformation")
    public JAXBElement<DownloadInformation> createDownloadInformation(DownloadInformation value)
    {
        // This is a global declaration (scope null), so this wrapper lets DownloadInformation be
        // marshalled as a root element.
        return new JAXBElement<DownloadInformation>(_DownloadInformation_QNAME, DownloadInformation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChatRoom }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", name = "ChatRoom")
    public JAXBElement<ChatRoom> createChatRoom(ChatRoom value)
    {
        // Global ChatRoom element. Wrapping through here gives the object its element name when it
        // is marshalled at the top level.
        return new JAXBElement<ChatRoom>(_ChatRoom_QNAME, ChatRoom.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Message }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", name = "Message")
    public JAXBElement<Message> createMessage(Message value)
    {
        // Global Message element. MessageValidator wraps each message through this before
        // validating it against the XSD.
        return new JAXBElement<Message>(_Message_QNAME, Message.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", name = "ExtraData", scope = Message.class)
    public JAXBElement<byte[]> createMessageExtraData(byte[] value)
    {
        // Scoping to Message.class limits this declaration to ExtraData inside Message. It matches
        // the @XmlElementRef on Message.extraData.
        return new JAXBElement<byte[]>(_MessageExtraData_QNAME, byte[].class, Message.class, (value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     */
    @XmlElementDecl(namespace = "", name = "ExtraData", scope = DownloadInformation.class)
    public JAXBElement<byte[]> createDownloadInformationExtraData(byte[] value)
    {
        // This uses the empty-namespace QName, so it must stay in step with the declaration's
        // namespace "".
        return new JAXBElement<byte[]>(_DownloadInformationExtraData_QNAME, byte[].class, DownloadInformation.class, (value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", name = "ExtraData", scope = Attachment.class)
    public JAXBElement<byte[]> createAttachmentExtraData(byte[] value)
    {
        // Same QName as Message's ExtraData. JAXB separates them only by the Attachment scope.
        return new JAXBElement<byte[]>(_MessageExtraData_QNAME, byte[].class, Attachment.class, (value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", name = "ExtraData", scope = Receivers.class)
    public JAXBElement<byte[]> createReceiversExtraData(byte[] value)
    {
        // Same QName again, here scoped to Receivers. Changing the shared QName affects all three
        // elements.
        return new JAXBElement<byte[]>(_MessageExtraData_QNAME, byte[].class, Receivers.class, (value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", name = "ExtraData", scope = MessageKey.class)
    public JAXBElement<byte[]> createMessageKeyExtraData(byte[] value)
    {
        return new JAXBElement<byte[]>(_MessageExtraData_QNAME, byte[].class, MessageKey.class, (value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", name = "ExtraData", scope = Receiver.class)
    public JAXBElement<byte[]> createReceiverExtraData(byte[] value)
    {
        return new JAXBElement<byte[]>(_MessageExtraData_QNAME, byte[].class, Receiver.class, (value));
    }
}
