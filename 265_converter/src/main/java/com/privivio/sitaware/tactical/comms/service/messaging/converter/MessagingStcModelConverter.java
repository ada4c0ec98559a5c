/*
 * Converts messaging data in both directions between two object models: the dom types, which use
 * JAXBElement wrappers for extra data and XMLGregorianCalendar times, and the rest model types,
 * which use plain byte arrays and long times. The public methods take messages, attachments,
 * change sets, download information, chat rooms and receiver/password pairs. Each one walks its
 * nested structure by handing every sub-part to a private converter for that type, and most types
 * have one converter per direction. Every method returns null for null input and builds new
 * container objects. Objects held in extension "any" lists are added as they are, so both models
 * refer to the same instances. The class has no fields, so calls share no state and need no
 * particular order.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.converter;

import com.privivio.sitaware.tactical.comms.rest.lib.XmlDateConverter;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfExternalMessageIds;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentCompressionTypeAndReference;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntryDownloadInformationEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.LocalizedString;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Participant;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfAttachmentCompressionTypesAndReferences;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfCustomAttributesDownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.AttachmentExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.AttachmentIdentifier;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoomExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ExtendedDownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ExtensionPointDownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ExternalMessageIdEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.PasswordTuple;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ReceiverPasswordTuple;
import com.privivio.sitaware.tactical.comms.service.messaging.rest.ExtendedMessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.rest.dto.MessageChangeSetV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.bind.JAXBElement;

/**
 *
 * Class converts between the SOAP (dom) messaging model and the REST messaging model.
 */
public class MessagingStcModelConverter {
    
    /**
     * Builds a dom Message from a REST message one field at a time. Nested parts (custom
     * attributes, attachments, the extension chain, key and receivers) go through the REST-to-dom
     * helpers below. Each helper returns null for a missing part, so an absent part stays null in
     * the result instead of becoming an empty container. Long times become calendars through
     * XmlDateConverter, and the message extra data bytes are wrapped in a JAXBElement by
     * convertExtraDataRestToSoap.
     */
    public Message convertRestMessage(final com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message restMessage) {

        if(restMessage == null) {
            return null;    
        }
        
       
        Message oldMessage = new Message();

        oldMessage.setArrayOfCustomAttributes(convertRestArrayOfCustomAttributes(restMessage.getArrayOfCustomAttributes()));
        oldMessage.setAttachments(convertRestAttachments(restMessage.getAttachments()));
        oldMessage.setConfirmRead(restMessage.isConfirmRead());
        // Expiration and send times go through the same long-to-calendar conversion in
        // XmlDateConverter, which also decides how an absent time is represented.
        oldMessage.setExpirationTime(XmlDateConverter
                .convertLongToXMLGregorianCalendar(restMessage.getExpirationTime()));
        oldMessage.setExtension(convertRestMessageExtensionPoint(restMessage.getExtension()));
        oldMessage.setExtraData(convertExtraDataRestToSoap(restMessage.getExtraData()));
        oldMessage.setKey(convertRestMessageKey(restMessage.getKey()));
        oldMessage.setMessageText(restMessage.getMessageText());
        oldMessage.setMessageType(restMessage.getMessageType());
        // The priority string is matched to a PriorityType constant by fromValue. A string that
        // convertSoapMessage produced with value() therefore maps back to the same constant.
        oldMessage.setPriority(convertRestPriority(restMessage.getPriority()));
        oldMessage.setReceivers(convertRestReceivers(restMessage.getReceivers()));
        oldMessage.setSender(restMessage.getSender());
        oldMessage.setSendTime(XmlDateConverter.convertLongToXMLGregorianCalendar(restMessage.getSendTime()));
        oldMessage.setSubject(restMessage.getSubject());

        return oldMessage;
    }

    /**
     * Copies the receivers' extra data and then each receiver in list order. A null element in the
     * REST list becomes a null element in the dom list, because convertRestReceiver returns null
     * for it, so both lists keep the same size and positions.
     */
    private Receivers convertRestReceivers(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Receivers receivers) {

        if(receivers==null) {
            return null;
        }

        Receivers soapReceivers = new Receivers();
        soapReceivers.setExtraData(convertExtraDataRestToSoap(receivers.getExtraData()));
        for(Receiver receiver : receivers.getReceiver()) {
             soapReceivers.getReceiver().add(convertRestReceiver(receiver));
        }

        return soapReceivers;
    }

    /**
     * Only the receiver name is carried across; no other field of the REST receiver is read.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver convertRestReceiver(Receiver receiver) {

        if (receiver == null) {
            return null;
        }
        com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver oldReceiver = new com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver();
        oldReceiver.setName(receiver.getName());

        return oldReceiver;
    }

    /**
     * The key's single value is copied into a new dom MessageKey, so the two key objects are
     * separate but hold the same value.
     */
    private MessageKey convertRestMessageKey(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageKey key) {

        if(key==null) {
            return null;
        }
        MessageKey messageKey = new MessageKey();
        messageKey.setValue(key.getValue());

        return messageKey;
    }

    /**
     * First link of the REST-to-dom extension chain MessageExtensionPoint, MessageExtensionPoint2,
     * MessageExtensionPoint3, ExtensionPoint. Each level copies its own fields and passes its
     * nested extension to the next converter, and a null at any level ends the chain there. The
     * extra data at this level is handed over directly, without the JAXBElement wrapping used for
     * message extra data.
     */
    private MessageExtensionPoint convertRestMessageExtensionPoint(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageExtensionPoint extension) {

        if(extension==null) {
            return null;
        }
        MessageExtensionPoint soapMessageExtensionPoint = new MessageExtensionPoint();
        soapMessageExtensionPoint.setExtraData(extension.getExtraData());
        soapMessageExtensionPoint.setMessageOverride(extension.isMessageOverride());
        soapMessageExtensionPoint.setExtension(convertRestMessageExtensionPoint2(extension.getExtension()));

        return soapMessageExtensionPoint;
    }

    /**
     * Second level of the chain: copies classification and extra data, then passes the nested
     * extension on to the third-level converter.
     */
    private MessageExtensionPoint2 convertRestMessageExtensionPoint2(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageExtensionPoint2 extensionPoint2) {

        if(extensionPoint2==null) {
            return null;
        }
        MessageExtensionPoint2 mep2 = new MessageExtensionPoint2();
        mep2.setClassification(extensionPoint2.getClassification());
        mep2.setExtraData(extensionPoint2.getExtraData());
        mep2.setExtension(convertRestMessageExtensionPoint3(extensionPoint2.getExtension()));

        return mep2;
    }

    /**
     * Third level of the chain: adds the external message ids and ends the chain in a generic
     * ExtensionPoint whose any-content is copied by reference.
     */
    private MessageExtensionPoint3 convertRestMessageExtensionPoint3(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageExtensionPoint3 extension) {

        if(extension == null) {
            return null;
        }
          MessageExtensionPoint3 mep3 = new MessageExtensionPoint3();
          mep3.setExtraData(extension.getExtraData());
          mep3.setExternalMessageIds(convertRestArrayOfExternalMessageIds(extension.getArrayOfExternalMessageIds()));
          mep3.setExtension(convertRestExtensionPoint(extension.getExtension()));

        return mep3;
    }

    /**
     * Converts the external id entries one by one in list order. A null entry stays a null entry,
     * so positions match between the two lists.
     */
    private ArrayOfExternalMessageIds convertRestArrayOfExternalMessageIds(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfExternalMessageIds arrayOfExternalMessageIds) {

        if(arrayOfExternalMessageIds==null) {
            return null;
        }
        ArrayOfExternalMessageIds messageIds = new ArrayOfExternalMessageIds();
        for(ExternalMessageIdEntry entry : arrayOfExternalMessageIds.getExternalMessageIdEntries()) {
            messageIds.getExternalMessageIdEntries().add(convertRestExternalMessageIdEntry(entry));
        }

        return messageIds;
    }

    /**
     * Copies type, id and extra data. The entry's own extension reuses convertRestExtensionPoint,
     * so an entry can carry any-content of its own, separate from the message chain.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry convertRestExternalMessageIdEntry(ExternalMessageIdEntry restEntry) {

        if(restEntry==null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry soapEnntry = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry();
        soapEnntry.setType(restEntry.getType());
        soapEnntry.setId(restEntry.getId());
        soapEnntry.setExtraData(restEntry.getExtraData());
        soapEnntry.setExtension(convertRestExtensionPoint(restEntry.getExtension()));

        return soapEnntry;
    }

    /**
     * Each object in the REST any list is added unchanged to a new dom ExtensionPoint. Both models
     * then hold the same instances, so changing one of those objects later shows up on both sides.
     */
    private ExtensionPoint convertRestExtensionPoint(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ExtensionPoint extension) {

        if(extension==null) {
            return null;
        }
        ExtensionPoint soapExtension = new ExtensionPoint();
        for(Object o : extension.getAny()) {
            soapExtension.getAny().add(o);
        }

        return soapExtension;
    }

    /**
     * Converts each attachment in list order through convertRestAttachment. A null attachment
     * element becomes a null element in the dom list.
     */
    private Attachments convertRestAttachments(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Attachments attachments) {

        if(attachments==null) {
            return null;
        }
        Attachments oldAttachments = new Attachments();
        for(Attachment attachment : attachments.getAttachment()) {
            oldAttachments.getAttachment().add(convertRestAttachment(attachment));
        }

        return oldAttachments;
    }

    /**
     * Converts a REST attachment into a new dom attachment. It is also reached from
     * convertSoapAttachmentDataStatuses with attachments that only have content type, reference
     * and extension set. In that case every other field is converted from whatever a newly
     * constructed REST Attachment holds.
     */
    public com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment convertRestAttachment(final Attachment restAttachment) {

        if (restAttachment == null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment oldAttachment = new com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment();
        
        // Custom attributes are converted first into a new dom array. A REST array with no entry
        // list still yields an empty dom array rather than null.
        ArrayOfCustomAttributes oldArrayOfCustomAttributes = convertRestArrayOfCustomAttributes(restAttachment.getArrayOfCustomAttributes());
        oldAttachment.setArrayOfCustomAttributes(oldArrayOfCustomAttributes);
        oldAttachment.setAttachmentReference(restAttachment.getAttachmentReference());
        oldAttachment.setContentType(restAttachment.getContentType());
        oldAttachment.setDisplayName(restAttachment.getDisplayName());
        oldAttachment.setExtension(convertRestAttachmentExtensionPoint(restAttachment.getExtension()));
        oldAttachment.setExtraData(convertExtraDataRestToSoap(restAttachment.getExtraData()));
        oldAttachment.setFile(restAttachment.getFile());
        oldAttachment.setFileName(restAttachment.getFileName());
        // The file date travels as a long in the REST model and as a calendar in the dom model;
        // XmlDateConverter does the conversion.
        oldAttachment.setFileDate(XmlDateConverter.convertLongToXMLGregorianCalendar(restAttachment.getFileDate()));
        oldAttachment.setFileSizeInBytes(restAttachment.getFileSizeInBytes());

        return oldAttachment;
    }


    /**
     * Converts a dom attachment into a REST attachment through a single constructor, so the
     * argument order must follow that constructor: display name, content type, file, custom
     * attributes, extra data, reference, file name, size, date, extension. Several of these are
     * Strings, so swapping two of them, for example display name and content type, would still
     * compile and would silently put values into the wrong fields.
     */
    public Attachment convertSoapAttachment(final com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment soapAttachment) {

        if (soapAttachment == null) {
            return null;
        }
        return new Attachment(
            soapAttachment.getDisplayName(),
            soapAttachment.getContentType(),
            soapAttachment.getFile(),
            convertSoapArrayOfCustomAttributes(soapAttachment.getArrayOfCustomAttributes()),
            convertExtraDataSoapToRest(soapAttachment.getExtraData()),
            soapAttachment.getAttachmentReference(),
            soapAttachment.getFileName(),
            soapAttachment.getFileSizeInBytes(),
            XmlDateConverter.convertXMLGregorianCalendarToLong(soapAttachment.getFileDate()),
            convertSoapAttachmentExtensionPoint(soapAttachment.getExtension())
        );

    }

    /**
     * Unwraps a dom JAXBElement into plain bytes. A null wrapper gives null, and a wrapper whose
     * value is null also gives null through getValue.
     */
    private byte[] convertExtraDataSoapToRest(JAXBElement<byte[]> extraData) {
        
        if(extraData == null) {
            return null;
        }
        
        return extraData.getValue();
    }
    
    /**
     * Converts a dom attachment extension to REST. The compression list and the generic extension
     * are converted separately and passed to the constructor in that order. The generic extension
     * resolves to the ExtensionPoint overload of convertSoapMessageExtensionPoint, because the dom
     * attachment extension holds a plain ExtensionPoint.
     */
    private AttachmentExtensionPoint convertSoapAttachmentExtensionPoint(com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint soapExtension) {

        if(soapExtension==null) {
            return null;
        }
        
        return new AttachmentExtensionPoint(
            convertSoapArrayOfAttachmentCompressionTypesAndReferences(soapExtension.getArrayOfAttachmentCompressionTypesAndReferences()),
            convertSoapMessageExtensionPoint(soapExtension.getExtension())
        );

    }
      
    /**
     * A dom array whose inner list is null is treated as empty: the result is an empty REST array,
     * not null. Each pair is rebuilt from compression type and reference in that constructor
     * order, and the list order is kept.
     */
    private ArrayOfAttachmentCompressionTypesAndReferences convertSoapArrayOfAttachmentCompressionTypesAndReferences(
            com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfAttachmentCompressionTypesAndReferences soapArrayOfAttachmentCompressionTypesAndReferences) {

        if (soapArrayOfAttachmentCompressionTypesAndReferences == null) {
            return null;
        }

        ArrayOfAttachmentCompressionTypesAndReferences restArrayOfAttachmentCompressionTypesAndReferences = new ArrayOfAttachmentCompressionTypesAndReferences();
        if(soapArrayOfAttachmentCompressionTypesAndReferences.getAttachmentCompressionTypesAndReferences() != null) {
            for (AttachmentCompressionTypeAndReference soapAttachmentCompressionTypeAndReference : soapArrayOfAttachmentCompressionTypesAndReferences.getAttachmentCompressionTypesAndReferences()) {
                com.privivio.sitaware.tactical.comms.service.messaging.model.rest.AttachmentCompressionTypeAndReference restAttachmentCompressionTypeAndReference = new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.AttachmentCompressionTypeAndReference(soapAttachmentCompressionTypeAndReference.getCompressionType(), soapAttachmentCompressionTypeAndReference.getReference());
                restArrayOfAttachmentCompressionTypesAndReferences.getListAttachmentCompressionTypesAndReferences().add(restAttachmentCompressionTypeAndReference);
            }
        }
        
        return restArrayOfAttachmentCompressionTypesAndReferences;
    
    }  
    
    /**
     * Converts dom custom attributes to REST with the same null-list rule: a missing inner list
     * gives an empty REST array. Each key/value pair becomes a new REST entry through the
     * constructor, appended in source order.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfCustomAttributes convertSoapArrayOfCustomAttributes(
            com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributes soapArrayOfCustomAttributes) {

        if (soapArrayOfCustomAttributes == null) {
            return null;
        }
        
        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfCustomAttributes restArrayOfCustomAttributes = new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfCustomAttributes(); 
        if (soapArrayOfCustomAttributes.getCustomAttributeEntry() != null) {
            for (CustomAttributeEntry customAttributeEntry : soapArrayOfCustomAttributes.getCustomAttributeEntry()) {
                com.privivio.sitaware.tactical.comms.service.messaging.model.rest.CustomAttributeEntry restCustomAttributeEntry = new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.CustomAttributeEntry(customAttributeEntry.getKey(), customAttributeEntry.getValue());
                restArrayOfCustomAttributes.getCustomAttributeEntries().add(restCustomAttributeEntry);
            }
        }
        
        return restArrayOfCustomAttributes;
    }
    
    /**
     * Wraps bytes for the dom model. A new ObjectFactory is created on every call. Whether the
     * owner is a message, a receivers list, an attachment or download information, the bytes are
     * always wrapped by createAttachmentExtraData, so all of these wrappers carry that one element
     * name.
     */
    private JAXBElement<byte[]> convertExtraDataRestToSoap(byte[] extraData) {

        if(extraData == null) {
            return null;
        }

        ObjectFactory factory = new ObjectFactory();
        return factory.createAttachmentExtraData(extraData);
    }

    /**
     * Converts a REST attachment extension to dom. The dom compression array is created at the
     * start but is attached only when the REST side has one. A REST extension with a present but
     * empty list therefore gives an empty dom array, while a missing list leaves the dom field as
     * the new object has it. The generic extension is handled the same way: it is created only
     * when the REST side has one.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint convertRestAttachmentExtensionPoint(AttachmentExtensionPoint extension) {

        if (extension == null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint oldAttachmentExtensionPoint = new com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint();

        com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfAttachmentCompressionTypesAndReferences oldArrayOfAttachmentCompressionTypesAndReferences = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfAttachmentCompressionTypesAndReferences();

        if (extension.getExtension() != null) {
            com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ExtensionPoint extensionPoint = extension.getExtension();
            // The ExtensionPoint has to be set before the loop, because the loop adds objects
            // through getExtension().getAny(). With the order reversed, getExtension() would still
            // return the unset value when the first object is added.
            oldAttachmentExtensionPoint.setExtension(new ExtensionPoint());

            for (Object object : extensionPoint.getAnyObjects()) {
                oldAttachmentExtensionPoint.getExtension().getAny().add(object);
            }

        }
        if (extension.getArrayOfAttachmentCompressionTypesAndReferences() != null) {
            ArrayOfAttachmentCompressionTypesAndReferences arrayOfAttachmentCompressionTypesAndReferences = extension.getArrayOfAttachmentCompressionTypesAndReferences();

            // Each REST pair is copied field by field into a new dom pair, and list order is kept.
            // The REST list is iterated without a null check, so the REST array has to provide a
            // list here.
            for (com.privivio.sitaware.tactical.comms.service.messaging.model.rest.AttachmentCompressionTypeAndReference attachmentCompressionTypeAndReference : arrayOfAttachmentCompressionTypesAndReferences.getListAttachmentCompressionTypesAndReferences()) {

                AttachmentCompressionTypeAndReference oldAttachmentCompressionTypeAndReference = new AttachmentCompressionTypeAndReference();
                oldAttachmentCompressionTypeAndReference.setCompressionType(attachmentCompressionTypeAndReference.getCompressionType());
                oldAttachmentCompressionTypeAndReference.setReference(attachmentCompressionTypeAndReference.getReference());
                oldArrayOfAttachmentCompressionTypesAndReferences.getAttachmentCompressionTypesAndReferences().add(oldAttachmentCompressionTypeAndReference);
            }
            oldAttachmentExtensionPoint.setArrayOfAttachmentCompressionTypesAndReferences(oldArrayOfAttachmentCompressionTypesAndReferences);
        }

        return oldAttachmentExtensionPoint;
    }

    /**
     * Converts REST custom attributes to dom. A null inner list gives an empty dom array, and each
     * key/value pair becomes a new dom entry in source order.
     */
    private ArrayOfCustomAttributes convertRestArrayOfCustomAttributes(final com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfCustomAttributes arrayOfCustomAttributes) {

        if (arrayOfCustomAttributes == null) {
            return null;
        }

        ArrayOfCustomAttributes oldArrayOfCustomAttributes = new ArrayOfCustomAttributes();
        if (arrayOfCustomAttributes.getCustomAttributeEntries() != null) {
            for (com.privivio.sitaware.tactical.comms.service.messaging.model.rest.CustomAttributeEntry customAttributeEntry : arrayOfCustomAttributes.getCustomAttributeEntries()) {
                CustomAttributeEntry oldCustomAttributeEntry = new CustomAttributeEntry();
                oldCustomAttributeEntry.setKey(customAttributeEntry.getKey());
                oldCustomAttributeEntry.setValue(customAttributeEntry.getValue());
                oldArrayOfCustomAttributes.getCustomAttributeEntry().add(oldCustomAttributeEntry);
            }
        }

        return oldArrayOfCustomAttributes;
    }
    
    /**
     * Converts a dom message to REST through a 14-argument constructor, in this order: key, type,
     * sender, receivers, send time, expiration time, confirm-read flag, priority, attachments,
     * custom attributes, extra data, subject, text, extension. Several neighbouring arguments
     * share a type, so that order has to match the REST Message constructor exactly.
     */
    public com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message convertSoapMessage(final Message soapMessage) {
              
        if (soapMessage == null) {
            return null;
        }

        // The priority enum is passed on as its value() string, and the null check keeps a missing
        // priority as null instead of calling value() on null.
        return new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message(
            convertSoapMessageKey(soapMessage.getKey()),
            soapMessage.getMessageType(),
            soapMessage.getSender(),
            convertSoapReceivers(soapMessage.getReceivers()),
            XmlDateConverter.convertXMLGregorianCalendarToLong(soapMessage.getSendTime()),
            XmlDateConverter.convertXMLGregorianCalendarToLong(soapMessage.getExpirationTime()),
            soapMessage.isConfirmRead(),
            soapMessage.getPriority() != null ? soapMessage.getPriority().value() : null,
            convertSoapAttachments(soapMessage.getAttachments()), convertSoapArrayOfCustomAttributes(soapMessage.getArrayOfCustomAttributes()),
            convertExtraDataSoapToRest(soapMessage.getExtraData()),
            soapMessage.getSubject(), soapMessage.getMessageText(),
            convertSoapMessageExtensionPoint(soapMessage.getExtension())
        );
    }
    
    /**
     * Maps a REST priority string back to the dom enum through PriorityType.fromValue, the inverse
     * of the value() call made in convertSoapMessage.
     */
    private PriorityType convertRestPriority(String priority) {

        if(priority == null) {
            return null;
        }
        return PriorityType.fromValue(priority);
               
    }
    
    /**
     * Converts dom receivers to REST: each receiver in list order, then the unwrapped extra data.
     * A null receiver element stays a null element, so positions are kept.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Receivers convertSoapReceivers(
            Receivers soapReceivers) {
        if (soapReceivers == null) {
            return null;
        }
        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Receivers restReceivers = new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Receivers();
        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver soapReceiver : soapReceivers.getReceiver()) {
            restReceivers.getReceiver().add(convertSoapReceiver(soapReceiver));
        }
        restReceivers.setExtraData(convertExtraDataSoapToRest(soapReceivers.getExtraData()));

        return restReceivers;
    }
    
    /**
     * Only the receiver name is copied into the new REST receiver, mirroring convertRestReceiver.
     */
    private Receiver convertSoapReceiver(
            com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver soapReceiver) {
        
        if(soapReceiver == null) {
            return null;
        }
        
        Receiver receiver = new Receiver();
        receiver.setName(soapReceiver.getName());
        
        return receiver;
        
    }
    
    
    /**
     * The dom key's value is passed to the REST MessageKey constructor.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageKey convertSoapMessageKey(
            MessageKey key) {
        
        if (key == null) {
            return null;
        }

        return new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageKey(key.getValue());
    }
    
    /**
     * dom-to-REST side of the extension chain, built through constructors in the order extra data,
     * message-override flag, nested extension. The name convertSoapMessageExtensionPoint has three
     * overloads: this one takes a MessageExtensionPoint, the one further down takes a dom
     * ExtensionPoint, and the last one takes a REST ExtensionPoint and returns dom. Java picks the
     * overload from the argument's declared type.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageExtensionPoint convertSoapMessageExtensionPoint(
            MessageExtensionPoint extension) {
        if (extension == null) {
            return null;
        }
        return new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageExtensionPoint(
                extension.getExtraData(),
                extension.isMessageOverride(),
                convertSoapMessageExtensionPoint2(extension.getExtension()));

    }

    /**
     * Second level, dom to REST. The constructor order is extra data, classification, nested
     * extension; only the constructor parameters decide which value lands in which field.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageExtensionPoint2 convertSoapMessageExtensionPoint2(
            MessageExtensionPoint2 extension) {
        
        if (extension == null) {
            return null;
        }
        
        return new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageExtensionPoint2(
                extension.getExtraData(), 
                extension.getClassification(), 
                convertSoapMessageExtensionPoint3(extension.getExtension()));

    }
    
    /**
     * Third level, dom to REST: extra data, converted external ids, then the nested extension. For
     * that last argument, the overload is chosen from the declared type of the dom getter.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageExtensionPoint3 convertSoapMessageExtensionPoint3(
            MessageExtensionPoint3 extension) {
        
        if (extension == null) {
            return null;
        }
        
        return new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.MessageExtensionPoint3(
                extension.getExtraData(), 
                convertSoapArrayOfExternalMessageIds(extension.getExternalMessageIds()),     
                convertSoapMessageExtensionPoint(extension.getExtension()));
    }
    
    /**
     * Converts dom external id entries to REST in order. A null element stays null through
     * convertSoapExternalMessageIdEntry.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfExternalMessageIds convertSoapArrayOfExternalMessageIds(
            ArrayOfExternalMessageIds externalMessageIds) {
        
        if(externalMessageIds == null) {
            return null;
        }
        
        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfExternalMessageIds ids = new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ArrayOfExternalMessageIds();
        
        for(com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry entry : externalMessageIds.getExternalMessageIdEntries()) {
             ids.getExternalMessageIdEntries().add(convertSoapExternalMessageIdEntry(entry));
        }
        
        return ids;
    }
    
    /**
     * The constructor order is extra data, type, id, extension. Type and id are both passed
     * positionally, so the order matters here.
     */
    private ExternalMessageIdEntry convertSoapExternalMessageIdEntry(com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry entry) {
        
        if(entry == null) {
            return null;
        }
        
        return new ExternalMessageIdEntry(entry.getExtraData(), entry.getType(), entry.getId(), convertSoapMessageExtensionPoint(entry.getExtension()));
    }
        
   /**
    * Converts a dom chat room extension to REST, in the constructor order classification, name,
    * prefix, postfix, password-protected flag, static flag, custom attributes, extension. The
    * reverse method, convertRestChatRoomExtensionPoint1, sets these values by name instead, so the
    * two methods do not have to list them in the same order.
    */
   private ChatRoomExtensionPoint1 convertSoapChatRoomExtensionPoint1(
            com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1 extension) {

        if (extension == null) {
            return null;
        }

        return new ChatRoomExtensionPoint1(
                extension.getClassificationValue(),
                extension.getName(),
                extension.getPrefix(),
                extension.getPostfix(),
                extension.isPasswordProtected(),
                extension.isStaticChatRoom(),
                convertSoapArrayOfCustomAttributes(extension.getArrayOfCustomAttributes()),
                convertSoapMessageExtensionPoint(extension.getExtension()));
    }  
   
   /**
    * Each dom attachment goes through the full convertSoapAttachment. A null element becomes a
    * null REST element, which keeps positions aligned.
    */
   private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Attachments convertSoapAttachments(
            Attachments soapAttachments) {

        if (soapAttachments == null) {
            return null;
        }
        
        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Attachments restAttachments = new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Attachments();
        
        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment soapAttachment : soapAttachments.getAttachment()) {
            restAttachments.getAttachment().add(convertSoapAttachment(soapAttachment));
        }
            
        return restAttachments;
    }
    
    /**
     * Builds a map from the receiver/password tuple list. Entries with a null key are dropped, and
     * for a repeated key the later entry replaces the earlier one, because HashMap.put overwrites.
     * Example: [("a",x),(null,y),("a",z)] gives {"a"=z}. The list is walked as raw Map.Entry, and
     * the key and value are cast, so an element, key or value of another type throws
     * ClassCastException at run time.
     */
    public Map<String, byte[]> convertListEntryToMap(ReceiverPasswordTuple receiverPasswordTuples) {
        if (receiverPasswordTuples == null) {
            return null;
        }

        Map<String, byte[]> map = new HashMap<>();

        for (Map.Entry entry : receiverPasswordTuples.getReceiverPasswordTuplesList()) {

            if (entry.getKey() != null) {
                map.put((String) entry.getKey(), (byte[]) entry.getValue());
            }
        }
        return map;
    }

    /**
     * Inverse of convertListEntryToMap: each map entry becomes a PasswordTuple appended to the
     * list in the map's own iteration order. There is no null-key filter on this side, so a null
     * key in the map ends up in a tuple, and convertListEntryToMap would drop it again on the way
     * back.
     */
    public ReceiverPasswordTuple convertReceiverPasswordTuplesToMap(Map<String, byte[]> mapReceiverPasswordTuples) {
        if (mapReceiverPasswordTuples == null) {
            return null;
        }

        ReceiverPasswordTuple receiverPasswordTuple = new ReceiverPasswordTuple();
        for (Entry<String, byte[]> entry : mapReceiverPasswordTuples.entrySet()) {
            PasswordTuple passwordTuple = new PasswordTuple(entry.getKey(), entry.getValue());
            receiverPasswordTuple.getReceiverPasswordTuplesList().add(passwordTuple);
        }
        return receiverPasswordTuple;
    }

    /**
     * Collects the map's own Entry objects into a new ArrayList; no new pairs are made. The result
     * has exactly as many elements as the map, in the map's iteration order.
     */
    public Collection<Map.Entry<String, byte[]>> convertMapToListEntry(Map<String, byte[]> receiverPasswordTuples) {
        if (receiverPasswordTuples == null) {
            return null;
        }

        Collection<Map.Entry<String, byte[]>> collection = new ArrayList<>();

        for (Entry<String, byte[]> entry : receiverPasswordTuples.entrySet()) {
            collection.add(entry);
        }

        return collection;
    }

    /**
     * Converts a dom extended change set to REST. First the unauthorised chat rooms are converted
     * one at a time in iteration order, then the messages are converted as a list, and finally the
     * token is copied. The room list is a new ArrayList even when the source has no rooms.
     */
    public ExtendedMessageChangeSet convertSoapExtendedMessageChangeSet(com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet oldExtendedMessageChangeSet) {
        if (oldExtendedMessageChangeSet == null) {
            return null;
        }

        ExtendedMessageChangeSet extendedMessageChangeSet = new ExtendedMessageChangeSet();

        com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom oldChatRoom;
        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom chatRoom;

        List<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom> chatRooms = new ArrayList<>();
        // The loop relies on the dom set providing a collection of unauthorised rooms. A null room
        // inside it becomes a null entry, because convertChatRoom returns null for it.
        Iterator<com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom> iterator = oldExtendedMessageChangeSet.getUnauthorisedChatRooms().iterator();

        while (iterator.hasNext()) {
            oldChatRoom = iterator.next();
            chatRoom = convertChatRoom(oldChatRoom);
            chatRooms.add(chatRoom);
        }

        extendedMessageChangeSet.setUnauthorisedChatRooms(chatRooms);
        extendedMessageChangeSet.setMessages(convertSoapMessages(oldExtendedMessageChangeSet.getMessages()));
        extendedMessageChangeSet.setToken(oldExtendedMessageChangeSet.getToken());

        return extendedMessageChangeSet;
    }

    /**
     * Same room and message conversion as convertSoapExtendedMessageChangeSet, but the result is
     * built through a constructor in the order rooms, messages, messaging token, more-data flag.
     * The token here is read from getMessagingToken.
     */
    public MessageChangeSetV2 convertSoapMessageChangeSetV2(com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2 soapMessageChangeSetV2) {
        if (soapMessageChangeSetV2 == null) {
            return null;
        }
        com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom oldChatRoom;
        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom chatRoom;

        List<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom> chatRooms = new ArrayList<>();
        Iterator<com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom> iterator = soapMessageChangeSetV2.getUnauthorisedChatRooms().iterator();

        while (iterator.hasNext()) {
            oldChatRoom = iterator.next();
            chatRoom = convertChatRoom(oldChatRoom);
            chatRooms.add(chatRoom);
        }

        return new MessageChangeSetV2(chatRooms, convertSoapMessages(soapMessageChangeSetV2.getMessages()), soapMessageChangeSetV2.getMessagingToken(), soapMessageChangeSetV2.hasMoreData());
    }

    /**
     * REST-to-dom mirror of convertSoapExtendedMessageChangeSet: rooms go through
     * convertRestChatRoom, messages through convertRestMessages, and the token is copied as is.
     */
    public com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet convertRestExtendedMessageChangeSet(ExtendedMessageChangeSet restExtendedMessageChangeSet) {
        if (restExtendedMessageChangeSet == null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet extendedMessageChangeSet = new com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet();

        com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom chatRoom;
        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom oldChatRoom;

        List<com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom> chatRooms = new ArrayList<>();
        Iterator<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom> iterator = restExtendedMessageChangeSet.getUnauthorisedChatRooms().iterator();

        while (iterator.hasNext()) {
            oldChatRoom = iterator.next();
            chatRoom = convertRestChatRoom(oldChatRoom);
            chatRooms.add(chatRoom);
        }

        extendedMessageChangeSet.setUnauthorisedChatRooms(chatRooms);
        extendedMessageChangeSet.setMessages(convertRestMessages(restExtendedMessageChangeSet.getMessages()));
        extendedMessageChangeSet.setToken(restExtendedMessageChangeSet.getToken());

        return extendedMessageChangeSet;
    }

    /**
     * Converts each dom message with convertSoapMessage and keeps the collection's iteration
     * order. A null message becomes a null element, so the result always has as many elements as
     * the input.
     */
    public List<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message> convertSoapMessages(Collection<Message> messages) {
        if (messages == null) {
            return null;
        }

        List<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message> messageCollection = new ArrayList<>();

        Iterator<Message> iterator = messages.iterator();
        Message oldMessage;

        while (iterator.hasNext()) {
            oldMessage = iterator.next();
            messageCollection.add(convertSoapMessage(oldMessage));
        }

        return messageCollection;
    }
    
    /**
     * Converts each REST message with convertRestMessage, in iteration order. As in the other
     * direction, null elements are kept as nulls and the sizes match.
     */
    public List<Message> convertRestMessages(Collection<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message> restMessages) {
        if (restMessages == null) {
            return null;
        }
        List<Message> messageCollection = new ArrayList<>();
        Iterator<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message> iterator = restMessages.iterator();
        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message restMessage;

        while (iterator.hasNext()) {
            restMessage = iterator.next();
            messageCollection.add(convertRestMessage(restMessage));
        }
        return messageCollection;
    }


    /**
     * Converts a dom chat room to REST. The third constructor argument is passed as null, so this
     * converter never fills that REST field. Participants are added afterwards through
     * getParticipants(), which has to return a non-null, modifiable list, and only each
     * participant's name is copied.
     */
    private ChatRoom convertChatRoom(com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom oldChatRoom) {

        if (oldChatRoom == null) {
            return null;
        }

        ChatRoom chatRoom = new ChatRoom(oldChatRoom.getName(),
                oldChatRoom.isExpired(),
                null,
                convertSoapChatRoomExtensionPoint1(oldChatRoom.getExtension()),
                oldChatRoom.getPassword());

        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Participant p;

        for (Participant oldParticipant : oldChatRoom.getParticipants()) {
            p = new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Participant();
            p.setName(oldParticipant.getName());
            chatRoom.getParticipants().add(p);
        }

        return chatRoom;
    }

    /**
     * Converts a REST chat room to dom, copying name, password, expired flag, extension and
     * participant names. Participants get no other field on either side of the conversion.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom convertRestChatRoom(ChatRoom restChatRoom) {

        if (restChatRoom == null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom oldChatRoom = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom();
        oldChatRoom.setName(restChatRoom.getName());
        oldChatRoom.setPassword(restChatRoom.getPassword());
        oldChatRoom.setExpired(restChatRoom.isExpired());
        oldChatRoom.setExtension(convertRestChatRoomExtensionPoint1(restChatRoom.getExtension()));

        Participant oldP;
        for (com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Participant p : restChatRoom.getParticipants()) {
            oldP = new Participant();
            oldP.setName(p.getName());
            oldChatRoom.getParticipants().add(oldP);
        }

        return oldChatRoom;
    }

    /**
     * Overload from a dom ExtensionPoint to a REST one. Objects in the any list are added
     * unchanged in iteration order, so both models share the same instances.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ExtensionPoint convertSoapMessageExtensionPoint(ExtensionPoint oldExtensionPoint) {
        if (oldExtensionPoint == null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ExtensionPoint extensionPoint = new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ExtensionPoint();

        Iterator iterator = oldExtensionPoint.getAny().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            extensionPoint.getAnyObjects().add(obj);
        }

        return extensionPoint;
    }

    /**
     * Converts each dom attachment fully through convertSoapAttachment, then keeps only content
     * type, reference and the converted extension as an AttachmentIdentifier. The result has one
     * identifier per input attachment, in iteration order.
     */
    public Collection<AttachmentIdentifier> convertRestAttachmentStatuses(Collection<com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment> attachments) {

        if (attachments == null) {
            return null;
        }

        Collection<AttachmentIdentifier> attachmentData = new ArrayList<>();
        Attachment restAttachment;

        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment attachment : attachments) {
            restAttachment = convertSoapAttachment(attachment);
            attachmentData.add(new AttachmentIdentifier(restAttachment.getContentType(), restAttachment.getAttachmentReference(), restAttachment.getExtension()));
        }

        return attachmentData;
    }

    /**
     * Single-attachment form of the identifier conversion. Only the extension is converted;
     * content type and reference are read directly from the dom attachment.
     */
    public AttachmentIdentifier convertSoapAttachmentToIdentifier(com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment attachment) {

        if (attachment == null) {
            return null;
        }

        return new AttachmentIdentifier(attachment.getContentType(), attachment.getAttachmentReference(), convertSoapAttachmentExtensionPoint(attachment.getExtension()));
    }

    /**
     * Public collection form, dom to REST. Each element is passed to the private single-item
     * method of the same name, and Java picks the right overload from the element type. Order is
     * kept.
     */
    public Collection<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadInformation> convertRestDownloadInformation(Collection<DownloadInformation> oldDownloadInformation) {

        if (oldDownloadInformation == null) {
            return null;
        }
        
        Collection<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadInformation> downloadInformation = new ArrayList<>();

        for (DownloadInformation oldDownloadInfo : oldDownloadInformation) {
            downloadInformation.add(convertRestDownloadInformation(oldDownloadInfo));
        }

        return downloadInformation;
    }
    
    /**
     * Public collection form, REST to dom, which uses the matching private single-item overload.
     * Null elements become null elements in the result.
     */
    public Collection<DownloadInformation> convertSoapDownloadInformation(Collection<com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadInformation> restDownloadInformation) {

        if (restDownloadInformation == null) {
            return null;
        }
        Collection<DownloadInformation> downloadInformations = new ArrayList<>();

        for (com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadInformation oldDownloadInformation : restDownloadInformation) {
            downloadInformations.add(convertSoapDownloadInformation(oldDownloadInformation));
        }

        return downloadInformations;
    }

    /**
     * Converts dom download information to REST through a constructor in the order reference,
     * status, downloaded bytes, custom data, file size, extra data bytes, extension. The status is
     * mapped by its string: the dom enum's value() is looked up with the REST
     * DownloadStatus.fromValue, so both enums must have matching string values. The extra data is
     * unwrapped inline, with a null check.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadInformation convertRestDownloadInformation(DownloadInformation oldDownloadInformation) {
        if (oldDownloadInformation == null) {
            return null;
        }

        return new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadInformation(
                oldDownloadInformation.getAttachmentReference(),
                oldDownloadInformation.getDownloadStatus() != null
                        ? DownloadStatus.fromValue(oldDownloadInformation.getDownloadStatus().value()) : null,
                oldDownloadInformation.getDownloadedBytes(),
                convertRestArrayOfCustomAttributesDownloadInformation(oldDownloadInformation.getArrayOfCustomData()),
                oldDownloadInformation.getFileSize(),
                oldDownloadInformation.getExtraData() != null
                        ? oldDownloadInformation.getExtraData().getValue() : null,
                convertRestExtendedDownloadInformation(oldDownloadInformation.getExtension()));
    }

    /**
     * REST-to-dom counterpart, built with setters. The status goes the other way by string, using
     * the REST value() and the dom fromValue, and the extra data bytes are wrapped through
     * convertExtraDataRestToSoap.
     */
    private DownloadInformation convertSoapDownloadInformation(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadInformation restDownloadInformation) {
        if (restDownloadInformation == null) {
            return null;
        }
        
        DownloadInformation downloadInformation = new DownloadInformation();
        downloadInformation.setFileSize(restDownloadInformation.getFileSize());
        downloadInformation.setDownloadedBytes(restDownloadInformation.getDownloadedBytes());
        downloadInformation.setArrayOfCustomData(convertSoapArrayOfCustomAttributesDownloadInformation(restDownloadInformation.getArrayOfCustomData()));
        downloadInformation.setAttachmentReference(restDownloadInformation.getAttachmentReference());
        downloadInformation.setDownloadStatus(restDownloadInformation.getDownloadStatus() != null
                ? com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus.fromValue(restDownloadInformation.getDownloadStatus().value()) : null);
        downloadInformation.setExtraData(convertExtraDataRestToSoap(restDownloadInformation.getExtraData()));
        downloadInformation.setExtension(convertRestExtendedDownloadInformation(restDownloadInformation.getExtension()));

        return downloadInformation;
    }

    /**
     * The name convertRestExtendedDownloadInformation is overloaded for both directions, and this
     * overload goes from dom to REST. The converted extension point goes into the constructor, and
     * the extended statuses are then appended in order. A null status entry becomes a null
     * element.
     */
    private ExtendedDownloadInformation convertRestExtendedDownloadInformation(com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtendedDownloadInformation oldExtendedDownloadInformation) {
        if (oldExtendedDownloadInformation == null) {
            return null;
        }
        ExtendedDownloadInformation extendedDownloadInformation = new ExtendedDownloadInformation(
                convertRestExtensionPointDownloadInformation(oldExtendedDownloadInformation.getExtension()));
        
        for (LocalizedString localizedString : oldExtendedDownloadInformation.getExtendedStatus()) {
            extendedDownloadInformation.getExtendedStatus().add(convertRestLocalizedString(localizedString));
        }

        return extendedDownloadInformation;
    }
    
    /**
     * Overload from REST to dom. Note that the REST extension is read with getExtensionPoint,
     * while the dom side uses setExtension. The localized statuses are converted element by
     * element in order.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtendedDownloadInformation convertRestExtendedDownloadInformation(ExtendedDownloadInformation restExtendedDownloadInformation) {
        if (restExtendedDownloadInformation == null) {
            return null;
        }
        com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtendedDownloadInformation extendedDownloadInformation = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtendedDownloadInformation();
        extendedDownloadInformation.setExtension(convertSoapExtensionPointDownloadInformation(restExtendedDownloadInformation.getExtensionPoint()));
        
        for (com.privivio.sitaware.tactical.comms.service.messaging.model.rest.LocalizedString localizedString : restExtendedDownloadInformation.getExtendedStatus()) {
            extendedDownloadInformation.getExtendedStatus().add(convertSoapLocalizedString(localizedString));
        }
        
        return extendedDownloadInformation;
    }
    
    /**
     * Copies the any-content of the dom download extension point into a new REST one. The objects
     * are added unchanged, so both sides hold the same instances.
     */
    private ExtensionPointDownloadInformation convertRestExtensionPointDownloadInformation(com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPointDownloadInformation oldExtensionPointDownloadInformation) {
        if (oldExtensionPointDownloadInformation == null) {
            return null;
        }
        
        ExtensionPointDownloadInformation extensionPointDownloadInformation = new ExtensionPointDownloadInformation();
        Iterator iterator = oldExtensionPointDownloadInformation.getAny().iterator();
        
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            extensionPointDownloadInformation.getAnyObjects().add(obj);
        }
        
        return extensionPointDownloadInformation;
    }
    
    /**
     * Reverse copy from REST to dom, with the same by-reference handling of each object.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPointDownloadInformation convertSoapExtensionPointDownloadInformation(ExtensionPointDownloadInformation oldExtensionPointDownloadInformation) {
        if (oldExtensionPointDownloadInformation == null) {
            return null;
        }
        
        com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPointDownloadInformation extensionPointDownloadInformation = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPointDownloadInformation();
        Iterator iterator = oldExtensionPointDownloadInformation.getAnyObjects().iterator();
        
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            extensionPointDownloadInformation.getAny().add(obj);
        }
        return extensionPointDownloadInformation;
    }

    /**
     * The REST LocalizedString constructor takes text first and locale second.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.LocalizedString convertRestLocalizedString(LocalizedString oldLocalizedString) {
        if (oldLocalizedString == null) {
            return null;
        }
        
        return new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.LocalizedString(oldLocalizedString.getText(), oldLocalizedString.getLocale());
    }
    
    /**
     * Sets locale and text on a new dom LocalizedString, the mirror of convertRestLocalizedString.
     */
    private LocalizedString convertSoapLocalizedString(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.LocalizedString oldLocalizedString) {
        if (oldLocalizedString == null) {
            return null;
        }
        
        LocalizedString localizedString = new LocalizedString();
        localizedString.setLocale(oldLocalizedString.getLocale());
        localizedString.setText(oldLocalizedString.getText());
        
        return localizedString;
    }

    /**
     * Converts dom custom download attributes to REST, appending entries in source order. The dom
     * list is read with getCustomDataEntryDownloadInformation, and the REST list with
     * getListCustomDataEntryDownloadInformation.
     */
    private ArrayOfCustomAttributesDownloadInformation convertRestArrayOfCustomAttributesDownloadInformation(com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributesDownloadInformation oldArrayOfCustomAttributesDownloadInformation) {
        if (oldArrayOfCustomAttributesDownloadInformation == null) {
            return null;
        }

        ArrayOfCustomAttributesDownloadInformation arrayOfCustomAttributesDownloadInformation = new ArrayOfCustomAttributesDownloadInformation();

        for (CustomAttributeEntryDownloadInformationEntry oldCustomAttributeEntryDownloadInformationEntry : oldArrayOfCustomAttributesDownloadInformation.getCustomDataEntryDownloadInformation()) {
            arrayOfCustomAttributesDownloadInformation.getListCustomDataEntryDownloadInformation().add(convertRestCustomAttributeEntryDownloadInformationEntry(oldCustomAttributeEntryDownloadInformationEntry));
        }

        return arrayOfCustomAttributesDownloadInformation;
    }
    
    /**
     * Reverse direction, REST to dom. Each entry goes through
     * convertSoapCustomAttributeEntryDownloadInformationEntry, and null entries stay null.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributesDownloadInformation convertSoapArrayOfCustomAttributesDownloadInformation(ArrayOfCustomAttributesDownloadInformation restArrayOfCustomAttributesDownloadInformation) {
        if (restArrayOfCustomAttributesDownloadInformation == null) {
            return null;
        }
        
        com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributesDownloadInformation arrayOfCustomAttributesDownloadInformation = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributesDownloadInformation();

        for (com.privivio.sitaware.tactical.comms.service.messaging.model.rest.CustomAttributeEntryDownloadInformationEntry oldCustomAttributeEntryDownloadInformationEntry : restArrayOfCustomAttributesDownloadInformation.getListCustomDataEntryDownloadInformation()) {
            arrayOfCustomAttributesDownloadInformation.getCustomDataEntryDownloadInformation().add(convertSoapCustomAttributeEntryDownloadInformationEntry(oldCustomAttributeEntryDownloadInformationEntry));
        }

        return arrayOfCustomAttributesDownloadInformation;
    }

    /**
     * The key and value are passed, in that order, to the REST entry constructor.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.model.rest.CustomAttributeEntryDownloadInformationEntry convertRestCustomAttributeEntryDownloadInformationEntry(CustomAttributeEntryDownloadInformationEntry oldCustomAttributeEntryDownloadInformationEntry) {
        if (oldCustomAttributeEntryDownloadInformationEntry == null) {
            return null;
        }

        return new com.privivio.sitaware.tactical.comms.service.messaging.model.rest.CustomAttributeEntryDownloadInformationEntry(oldCustomAttributeEntryDownloadInformationEntry.getKey(), oldCustomAttributeEntryDownloadInformationEntry.getValue());
    }
    
    /**
     * Copies key and value onto a new dom entry with setters.
     */
    private CustomAttributeEntryDownloadInformationEntry convertSoapCustomAttributeEntryDownloadInformationEntry(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.CustomAttributeEntryDownloadInformationEntry oldCustomAttributeEntryDownloadInformationEntry) {
        if (oldCustomAttributeEntryDownloadInformationEntry == null) {
            return null;
        }
        
        CustomAttributeEntryDownloadInformationEntry customAttributeEntryDownloadInformationEntry = new CustomAttributeEntryDownloadInformationEntry();
        customAttributeEntryDownloadInformationEntry.setKey(oldCustomAttributeEntryDownloadInformationEntry.getKey());
        customAttributeEntryDownloadInformationEntry.setValue(oldCustomAttributeEntryDownloadInformationEntry.getValue());
        
        return customAttributeEntryDownloadInformationEntry;
    }

    /**
     * Overload taking a collection of dom rooms. The other convertSoapChatRooms overload takes a
     * Set of names, and Java picks between them from the argument's declared type. A set of dom
     * rooms matches this overload.
     */
    public Collection<ChatRoom> convertSoapChatRooms(Collection<com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom> oldChatRooms) {
        if (oldChatRooms == null) {
            return null;
        }
        
        Collection<ChatRoom> chatRooms = new ArrayList<>();
        
        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom oldChatRoom : oldChatRooms) {
            chatRooms.add(convertChatRoom(oldChatRoom));
    }

        return chatRooms;
    }

    /**
     * Converts each REST room with convertRestChatRoom, keeping iteration order and null elements.
     */
    public Collection<com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom> convertRestChatRooms(Collection<ChatRoom> restChatRooms) {
        if (restChatRooms == null) {
            return null;
        }
        Collection<com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom> chatRooms = new ArrayList<>();
        for (ChatRoom restChatRoom : restChatRooms) {
            chatRooms.add(convertRestChatRoom(restChatRoom));
        }
        return chatRooms;

    }
    
    /**
     * Builds a dom room for each name, with only the name set, and collects them into a HashSet. A
     * null name produces a null element, of which a HashSet holds at most one.
     */
    public Set<com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom> convertSoapChatRooms(Set<String> newChatNames) {
        if (newChatNames == null) {
            return null;
        }
        Set<com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom> chatRooms = new HashSet<>();
        for (String newChatRoom : newChatNames) {
            chatRooms.add(convertChatRoom(newChatRoom));
        }
        return chatRooms;
    }
    
    /**
     * Collects the room names into a HashSet, so rooms that share a name collapse into one entry.
     * Example: two rooms both named "ops" give {"ops"}, so the result can be smaller than the
     * input.
     */
    public Set<String> convertSoapChatRoomsToSet(Set<com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom> soapChatRooms) {
        if (soapChatRooms == null) {
            return null;
        }
        Set<String> chatRoomsNames = new HashSet<>();
        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom soapChatRoom : soapChatRooms) {
            chatRoomsNames.add(soapChatRoom.getName());
        }
        return chatRoomsNames;
    }
    
    /**
     * Creates a dom room that carries only the given name. Every other field keeps the value a
     * newly constructed dom ChatRoom has.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom convertChatRoom(String chatRoomName) {
        if (chatRoomName == null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom chatRoom = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom();
        chatRoom.setName(chatRoomName);

        return chatRoom;
    }
    
    /**
     * Overload from a REST ExtensionPoint to a dom one, used for the chat room extension in
     * convertRestChatRoomExtensionPoint1. The objects are added unchanged, in order.
     */
    private ExtensionPoint convertSoapMessageExtensionPoint(com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ExtensionPoint newExtension) {
        if (newExtension == null) {
            return null;
        }
        
        ExtensionPoint extensionPoint = new ExtensionPoint();

        Iterator iterator = newExtension.getAnyObjects().iterator();
        
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            extensionPoint.getAny().add(obj);
        }

        return extensionPoint;
    }
    
    /**
     * Turns identifiers back into dom attachments in two steps. Each identifier first becomes a
     * REST Attachment with only content type, reference and extension set, and that is then
     * converted through convertRestAttachment. A null identifier becomes a null REST attachment,
     * and then a null dom attachment, because convertRestAttachment returns null for it.
     */
    public Collection<com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment> convertSoapAttachmentDataStatuses(Collection<AttachmentIdentifier> attachments) {

        if (attachments == null) {
            return null;
        }

        Collection<com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment> soapAttachments = new ArrayList<>();

        Collection<Attachment> restAttachments = convertAttachmentsData(attachments);
        for (Attachment attachment : restAttachments) {
            soapAttachments.add(convertRestAttachment(attachment));
        }
        return soapAttachments;
    }

    private Collection<Attachment> convertAttachmentsData(Collection<AttachmentIdentifier> attachments) {

        if (attachments == null) {
            return null;
        }

        Collection<Attachment> restAttachments = new ArrayList<>();
        Iterator<AttachmentIdentifier> iterator = attachments.iterator();

        AttachmentIdentifier data;
        while (iterator.hasNext()) {
            data = iterator.next();
            restAttachments.add(convertAttachmentData(data));
        }

        return restAttachments;
    }

    /**
     * Fills a newly constructed REST Attachment from an identifier. Each of the three values is
     * set only when it is not null, so a missing value leaves the default of the new Attachment in
     * place. The extension object is set as is, so the identifier and the attachment share it.
     */
    public Attachment convertAttachmentData(AttachmentIdentifier attachmentIdentifier) {
        if (attachmentIdentifier == null) {
            return null;
        }
        Attachment soapAttachment = new Attachment();

        if (attachmentIdentifier.getContentType() != null) {
            soapAttachment.setContentType(attachmentIdentifier.getContentType());
        }
        if (attachmentIdentifier.getAttachmentReference() != null) {
            soapAttachment.setAttachmentReference(attachmentIdentifier.getAttachmentReference());
        }
        if (attachmentIdentifier.getExtension() != null) {
            soapAttachment.setExtension(attachmentIdentifier.getExtension());
        }

        return soapAttachment;
    }

    /**
     * Converts a REST chat room extension to dom. The four string fields are set only when they
     * are not null, so missing values keep the new dom object's defaults. Both flags are always
     * copied. The extension goes through the overload that takes a REST ExtensionPoint, and the
     * custom attributes go through convertRestArrayOfCustomAttributes.
     */
    public com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1 convertRestChatRoomExtensionPoint1(ChatRoomExtensionPoint1 restChatRoomExtensionPoint) {

        if (restChatRoomExtensionPoint == null) {
            return null;
        }
        com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1 soapChatRoomExtensionPoint = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1();
        if (restChatRoomExtensionPoint.getName() != null) {
            soapChatRoomExtensionPoint.setName(restChatRoomExtensionPoint.getName());
        }
        if (restChatRoomExtensionPoint.getPostfix() != null) {
            soapChatRoomExtensionPoint.setPostfix(restChatRoomExtensionPoint.getPostfix());
        }
        if (restChatRoomExtensionPoint.getPrefix() != null) {
            soapChatRoomExtensionPoint.setPrefix(restChatRoomExtensionPoint.getPrefix());
        }
        if (restChatRoomExtensionPoint.getClassificationValue() != null) {
            soapChatRoomExtensionPoint.setClassificationValue(restChatRoomExtensionPoint.getClassificationValue());
        }
        soapChatRoomExtensionPoint.setPasswordProtected(restChatRoomExtensionPoint.isPasswordProtected());
        soapChatRoomExtensionPoint.setStaticChatRoom(restChatRoomExtensionPoint.isStaticChatRoom());
        soapChatRoomExtensionPoint.setExtension(convertSoapMessageExtensionPoint(restChatRoomExtensionPoint.getExtension()));

        soapChatRoomExtensionPoint.setArrayOfCustomAttributes(convertRestArrayOfCustomAttributes(restChatRoomExtensionPoint.getArrayOfCustomAttributes()));

        return soapChatRoomExtensionPoint;
    }
}
