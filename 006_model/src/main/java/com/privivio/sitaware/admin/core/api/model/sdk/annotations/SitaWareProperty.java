package com.privivio.sitaware.admin.core.api.model.sdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for fields in AddonProperties and its subtypes
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SitaWareProperty {
    /**
     * The proeprty label resource
     */
    String labelResource();

    /**
     * The property description resource
     */
    String descriptionResource() default "";

    /**
     * Annotation for properties that uniquely identify the object
     */
    boolean isUniqueIdentifier() default false;

    /**
     * Annotation for advanced properties
     */
    boolean isAdvanced() default false;

    /**
     * Annotation for readOnly fields
     */
    boolean isReadOnly() default false;

    /**
     * Annotation for fields that should be required
     */
    boolean isRequired() default false;

    /**
     * Display order of the property on the form
     */
    int displayOrder() default 0;

    /**
     * Annotation for required fields that are already sorted in a particular manner (Don't have to be sorted again)
     */
    boolean isAlreadySorted() default false;

    /**
     * The property editor types. If not given, it will try to set proper editor based on the field's type
     */
    SitaWarePropertyType propertyType() default SitaWarePropertyType.Text;

    /**
     * Minimum character length for inputs of type text
     */
    int minLength() default 0;

    /**
     * Maximum character length for inputs of Text type
     */
    int maxLength() default Integer.MAX_VALUE;

    /**
     * The fixed length for inputs of Text type
     */
    int length() default -1;

    /**
     * The Minimum value for input of type Integer
     */
    double lowerBoundValue() default 0.;

    /**
     * The Maximum value for input of type Integer
     */
    double upperBoundValue() default Integer.MAX_VALUE;

    /**
     * Custom regex pattern for input of type Text.
     */
    String pattern() default "";

    /**
     * Annotation for set license file to fields
     */
    String featureLicense() default "";

    /**
     * Identification for the field that can proceed or not the validation when it is left empty
     */
    boolean requiredValidationErrorEnabled() default true;

}
