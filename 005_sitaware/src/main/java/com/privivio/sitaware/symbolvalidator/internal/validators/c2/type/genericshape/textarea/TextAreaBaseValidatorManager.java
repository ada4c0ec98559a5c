package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.textarea;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.base.GenericShapeBaseValidatorManager;

/**
 * Text area symbols get the generic shape validators plus the text area name check.
 */
public class TextAreaBaseValidatorManager extends GenericShapeBaseValidatorManager {
    /**
     * Constructor.
     * Add instances of validators to the internal list of the validator manager.
     */
    public TextAreaBaseValidatorManager() {
        // Appended after the inherited generic shape validators.
        validators.add(new TextAreaValidator());
    }
    
}
