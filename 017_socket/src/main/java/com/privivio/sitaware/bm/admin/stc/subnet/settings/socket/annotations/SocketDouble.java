package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a SocketBase field as a double setting. Unlike SocketInteger and SocketLong, the defaults
 * for minValue and maxValue are the two infinities, so when no bounds are given every finite value
 * lies in range.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SocketDouble {
    /**
     * flag if the value should be displayed in UI
     * @return boolean if the value should display
     */
    boolean shouldDisplay() default true;

    /**
     * flag if the value should be required.
     *
     * @return boolean if the value should be required.
     */
    boolean isRequired() default true;

    /**
     * the min value for this field.
     *
     * @return double the min value for this field.
     */
    double minValue() default Double.NEGATIVE_INFINITY;

    /**
     * the max value for this field.
     *
     * @return double the max value for this field.
     */
    double maxValue() default Double.POSITIVE_INFINITY;

    /**
     * the key to get the label value from resource bundle.
     *
     * @return String the key
     */
    String key();

    /**
     * the allowNull flag decides if the config properties are allowed to be null or not.
     */
    boolean allowNull() default false;
}
