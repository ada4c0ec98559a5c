package com.privivio.sitaware.commons.uilibrary;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document that accepts only integers in a specified range.
 */
public class IntegerRangeNumberDocument extends FieldLimitDocument {

    /** The min. */
    private final int min;

    /** The max. */
    private final int max;

    /**
     * Instantiates a new integer range number document.
     *
     * @param min the min
     * @param max the max
     */
    public IntegerRangeNumberDocument(int min, int max) {
        // Limit is the digit count of max, e.g. max 255 gives (int) 2.41 + 1 = 3.
        super((int) Math.log10(max) + 1);
        this.min = min;
        this.max = max;
    }

    /* (non-Javadoc)
     * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        try {
            String text = getText(0, getLength());
            // The check uses the text as it would read after the insertion, not just the inserted
            // chunk.
            text = text.substring(0, offset) + str + text.substring(offset, getLength());
            if (min < 0 && "-".equals(text)) {
                super.insertString(offset, str, attr);
                return;
            }
            int number = Integer.parseInt(text);

            // Intermediate values are checked only against the bound they move towards while
            // typing. With min 10, a first digit of 5 is accepted.
            if (number >= 0 ? number <= max : min <= number) {
                super.insertString(offset, str, attr);
            }

        } catch (NumberFormatException e) {
            // ignore 
        }
    }
}
