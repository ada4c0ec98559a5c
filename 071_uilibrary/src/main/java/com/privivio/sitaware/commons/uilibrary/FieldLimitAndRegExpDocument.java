package com.privivio.sitaware.commons.uilibrary;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document that limits the input length and only accepts inserted text matching a regular expression.
 */
public class FieldLimitAndRegExpDocument extends FieldLimitDocument {

    /** The pattern with which to check input. */
    private final Pattern pattern;

    /**
     * Instantiates a new field limit and reg exp document.
     *
     * @param limit the limit
     * @param regexp the regexp
     */
    public FieldLimitAndRegExpDocument(int limit, String regexp) {
        super(limit);
        // An invalid expression throws PatternSyntaxException here, at construction, not on input.
        pattern = Pattern.compile(regexp);
    }

    /* (non-Javadoc)
     * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
        // Only allow the string to be inserted if
        // it matches the pattern.
        if (str != null && pattern.matcher(str).matches()) {
            // matches() requires the whole inserted chunk to match, so pasted text is accepted or
            // dropped as a unit. Null is dropped silently, and the length limit is still enforced
            // by the superclass.
            super.insertString(offs, str, attributes);
        }
    }
}
