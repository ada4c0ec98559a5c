/*
 * Builds a Message for a plan directly from the message ObjectFactory. createMessage sets the key,
 * type, priority and sender, turns the static PlanSendController.selectedContacts into receivers,
 * and can turn the plan into an order. It then attaches the plan file, read into memory. It also
 * writes the prefix-free recipient names to PlanSendController.recipientsString. createMessage
 * stores planInfo in a field, so createAttachments and createMessageSubject work only after it has
 * run.
 */
package com.privivio.sitaware.bm.plans.manager.internal.plansending;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.StringJoiner;
import java.util.UUID;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanSendHelper {

    private static final int BUFF_SIZE = 4096;

    /**
     * Resource keys and the logger name are those of PlanSendController, so the subject and error
     * texts match what that class shows.
     */
    private static final ResourceManager RM = new ResourceManager(PlanSendController.class);

    private static final Logger logger = LoggerFactory.getLogger(PlanSendController.class);

    private PlanInfo planInfo;

    /**
     * Creates a message carrying the plan as attachment, addressed to the selected contacts.
     *
     * @return created message
     */
    public Message createMessage(boolean orderAndLock, UserInformation userInformation, PlanService planService, PlanManager planManager, PlanInfo planInfo) {
        ObjectFactory of = new ObjectFactory();
        this.planInfo = planInfo;
        Message message = of.createMessage();
        MessageKey messageKey = of.createMessageKey();
        // A random UUID gives each message a distinct key.
        messageKey.setValue(UUID.randomUUID().toString());

        message.setKey(messageKey);
        message.setMessageType(MessageType.REGULAR.toString());
        message.setPriority(PriorityType.ROUTINE);
        message.setSender(userInformation.getCallSign().getCallSignString());

        Receivers receiversList = of.createReceivers();

        StringJoiner joiner = new StringJoiner(", ");
        // Receivers keep the full names, prefixes included, while the joined display string strips
        // them. With contacts 'A' and 'B' the string becomes 'A, B'; an empty selection gives no
        // receivers and an empty string.
        for (ProviderAddress recipient : PlanSendController.selectedContacts) {
            Receiver receiver = of.createReceiver();
            receiver.setName(recipient.getName());
            receiversList.getReceiver().add(receiver);
            joiner.add(getNameWithoutPrefix(recipient));
        }
        PlanSendController.recipientsString = joiner.toString();
        message.setReceivers(receiversList);

        // This runs before createAttachments, so the plan file is created after the plan becomes
        // an order.
        if (orderAndLock) {
            planService.transitionPlanToOrder(planInfo);
            planManager.refreshPlanTree(planInfo);
        }

        message.setAttachments(createAttachments(planService, of));

        message.setSubject(createMessageSubject());

        message.setMessageText("");
        return message;
    }

    /*
     * Get name from Receiver without chat room type prefix.
     */
    String getNameWithoutPrefix(ProviderAddress recipient) {
        String name = recipient.getName();
        // Only the first matching chat room prefix is removed, once; replaceFirst treats it as a
        // regular expression. A name with no matching prefix is returned unchanged.
        for (int i = 0; i < MessagingConstants.ChatRoomType.values().length; i++) {
            String prefix = MessagingConstants.ChatRoomType.values()[i].value();
            if (name.startsWith(prefix)) {
                return name.replaceFirst(prefix, "");
            }
        }
        return name;
    }

    /**
     * Copies the file into memory through a 4096-byte buffer. The stream is closed in finally even
     * when a read fails, and the IOException goes to the caller.
     */
    byte[] readAttachment(File file) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream in = null;

        try {
            in = new FileInputStream(file);

            byte[] buff = new byte[BUFF_SIZE];

            int cnt = 0;
            while ((cnt = in.read(buff)) != -1) {
                baos.write(buff, 0, cnt);
            }
        } finally {
            if (in != null)
                in.close();
        }

        return baos.toByteArray();
    }

    String createMessageSubject() {
        String subject = RM.getString("PlanSendController.MessageSubject");
        String format = MessageFormat.format(subject, planInfo.getOriginator());
        return format.substring(0, format.length() > 30 ? 30 : format.length());
    }

    Attachments createAttachments(PlanService planService, ObjectFactory of) {
        Attachment attachment = new Attachment();
        attachment.setContentType("application/x-sw-plan");

        File planInfoFile = planService.createPlanFile(planInfo);
        attachment.setDisplayName(planInfo.getName());
        attachment.setFileName(planInfoFile.getName());
        XMLGregorianCalendar date = MessageUtil.convertDate(new Date(planInfoFile.lastModified()));
        attachment.setFileDate(date);
        attachment.setFileSizeInBytes(planInfoFile.length());
        attachment.setAttachmentReference("file:///" + planInfoFile.getAbsolutePath());

        // A read failure shows an error alert and is logged, but the attachment is still returned
        // without file content, so the message is built anyway.
        try {
            attachment.setFile(readAttachment(planInfoFile));
        } catch (IOException e) {
            UIAlerts.showAlert(RM.getString("PlanSendController.SendingErrorMessage"),
                    UIAlerts.ALERT_TYPE.ERROR);
            logger.error("Error creating plan message attachment." + e);
        }

        Attachments attachments = of.createAttachments();
        attachments.getAttachment().add(attachment);
        return attachments;
    }

}
