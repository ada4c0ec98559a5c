package com.privivio.sitaware.bm.messaging.util;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;

import java.util.regex.Pattern;

/**
 * Utils class with methods for text processing and validation
 * for address book views.
 */
public class AddressBookUtils {

    /**
     * Matches '#', then 'c' or 'C', then one ASCII letter, then ':', for example "#cX:" or "#CA:".
     */
    public static final Pattern TO_FIELD_FILTER_REGEX = Pattern.compile("\\#[cC][a-zA-Z]\\:");

    /**
     * Validates the text in the text field and displays the validation
     * message, if it is not valid.
     * <p>
     * If the field has text, the validation message states that it contains an illegal sequence.
     * </p>
     *
     * @param textField Field to be validated.
     * @return whether the text field is valid after validation.
     */
    public static boolean validateText(LabeledTextField textField) {
        // The message depends only on whether the field has any text, including whitespace.
        // textField.validate() below decides whether the field counts as valid.
        if(hasText(textField.getValue())) {
            textField.setValidationMessage(R.R.getString("ContactsDialog.IllegalSequence"));
        } else {
            // An empty or null value clears any earlier validation message.
            textField.setValidationMessage("");
        }
        textField.validate();
        return textField.isValid();
    }

    /**
     * Checks if the provided text is not empty.
     * @param textField String containing the possible text of the field.
     * @return <code>true</code> if there is text or {@code false}
     * if the text is <code>null</code> or empty.
     */
    private static boolean hasText(String textField) {
        return textField != null && (0 < textField.length());
    }



}
