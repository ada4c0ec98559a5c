package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * interface for marking a SocketBase object field with @SocketBandwidth to validate
 * input has correct values (min and max value and if its required).
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SocketBandwidth {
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
     * the bandwidth min value.
     * 
     * @return int the bandwidth min value.
     */
    int minValue() default 0;

    /**
     * the bandwidth max value.
     * 
     * @return int the bandwidth max value.
     */
    int maxValue() default Integer.MAX_VALUE;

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
