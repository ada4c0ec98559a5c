package com.privivio.sitaware.admin.core.api.model.sdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for class, not field, allowing addon wizards to hide fields programmatically
 * Only fields matching the two string arrays given as parameters remain visible.
 * The rest will be hidden.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AddonProperty {
    boolean hideProperties() default false;

    /**
     * Both name arrays have no default, so every use of this annotation must list them, even when
     * hideProperties stays false.
     */
    String[] headerFieldNames();
    
    String[] creatingFieldNames();
}
