package com.privivio.sitaware.bm.settings.internal.util;

import com.privivio.sitaware.admin.core.api.model.hotbutton.MessageRecipient;
import com.privivio.sitaware.bm.messaging.classification.Classified;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.ArrayList;
import java.util.List;

public class HotButtonsUtils {

    /**
     * Create a string with comma separated list of names of the {@link ProviderAddress} list
     * @param contacts List of {@link ProviderAddress} to convert
     * @return String with comma separated list of names
     */
    public static String getCallSignStringFrom(List<ProviderAddress> contacts) {
        StringBuilder sb = new StringBuilder();
        for (ProviderAddress contact : contacts) {
            // Contacts with an empty name are left out of the string.
            if (!contact.getName().equals("")) {
                sb.append(contact.getName());
                // The separator is left out when this contact equals the last list element.
                if (!contact.equals(contacts.get(contacts.size() - 1))) {
                    sb.append(", ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Create a string with comma separated list of the given call signs
     * @param callSigns List of call signs to convert
     * @return String with comma separated list of call signs
     */
    public static String getCallSignString(List<String> callSigns) {
        StringBuilder sb = new StringBuilder();
        for (String callsign : callSigns) {
            if (!callsign.equals("")) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(callsign);
            }
        }
        return sb.toString();
    }
    
    /**
     * Convert string of comma or semicolon separated names/refs/callsigns to a list of strings
     */
    public static List<String> convertStringToContacts(String receiversString) {
        List<String> receivers = new ArrayList<>();
        // An empty input gives an empty list.
        if (!receiversString.isEmpty()) {
            // Splits on commas and semicolons alike. Pieces are trimmed and blank ones dropped, so
            // "A, ;B" gives [A, B].
            for (String to : receiversString.split("[,;]")) {
                String receiver = to.trim();
                if (!receiver.isEmpty()) {
                    receivers.add(receiver);
                }
            }
        }
        return receivers;
    }

    /**
     * Convert a list of contacts to a list of {@link MessageRecipient}`s
     * @param contacts List of {@link ProviderAddress}`s to convert
     * @return List of {@link MessageRecipient}`s
     */
    public static List<MessageRecipient> toMessageRecipients(List<ProviderAddress> contacts) {
        // A null list is rejected. An empty list gives an empty result.
        ArgumentValidation.assertNotNull("contacts", contacts);

        List<MessageRecipient> classifiedRecipients = new ArrayList<>();
        for (ProviderAddress contact : contacts) {
            MessageRecipient classifiedRecipient = new MessageRecipient();
            // Classification is read only after the check passes, so the cast and holder are
            // valid. Otherwise it stays null.
            classifiedRecipient.setClassification(isClassifiedRecipient(contact)
                    ? ((Classified) contact).getClassification().getClassificationId() : null);
            classifiedRecipient.setName(contact.getName());
            classifiedRecipients.add(classifiedRecipient);
        }
        return classifiedRecipients;
    }

    /**
     * True only for a Classified contact whose holder and classification id are both non-null.
     */
    public static final boolean isClassifiedRecipient(ProviderAddress contact) {
        ArgumentValidation.assertNotNull("Contact cannot be null", contact);

        boolean classifiedContact = contact instanceof Classified;
        if (!classifiedContact) {
            return false;
        }

        ClassificationHolder classificationHolder = ((Classified) contact).getClassification();
        if (classificationHolder == null || classificationHolder.getClassificationId() == null) {
            return false;
        }

        return true;
    }
}
