package com.privivio.sitaware.commons.uilibrary;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document that accepts only numbers that can be parsed as integers.
 */
public class IntegerNumberDocument extends FieldLimitDocument {

    /** If this is set to true, negative values can be input. */
    boolean acceptNegativeValues = false;

    /**
     * Creates an instance of the document with value limit.
     *
     * @param limit the maximum number of digits allowed
     */
    public IntegerNumberDocument(int limit) {
        super(limit);
    }
    
    /**
     * Creates an instance of the document with value limit.
     * 
     * @param limit the maximum number of digits allowed
     * @param acceptNegativeValues if true, allows input of negative values
     */
    public IntegerNumberDocument(int limit, boolean acceptNegativeValues) {
        super(limit);
        this.acceptNegativeValues = acceptNegativeValues;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        try {
            // Any string starting with "-" at offset 0 is inserted without being parsed.
            if (acceptNegativeValues && offset == 0 && str.startsWith("-")) {
                // Number can accept negative values, and user tries to input minus char at offset 0:
                super.insertString(offset, str, attr);
                return;
            } 
            
            // Parsed only as a check; the result is discarded. Empty or non-numeric chunks throw
            // and are silently dropped, and the digit limit is applied by the superclass.
            Integer.parseInt(str);
            super.insertString(offset, str, attr);
        } catch (NumberFormatException e) {
            // ignore 
        }
    }


}
