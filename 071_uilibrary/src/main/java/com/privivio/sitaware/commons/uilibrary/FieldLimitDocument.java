package com.privivio.sitaware.commons.uilibrary;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that accepts input only up to a maximum number of characters.
 */
public class FieldLimitDocument extends PlainDocument {

    /** The maximum number of characters. */
    private final int limit;

    /**
     * Creates an instance of the document with a length limit.
     *
     * @param limit the maximum number of characters allowed
     */
    public FieldLimitDocument(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str != null && getLength() + str.length() <= limit) {
            super.insertString(offset, str, attr);
        }
    }
}
